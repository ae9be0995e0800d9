/*
 * Drives the options dialog opened through File > Options and checks that its changes reach the
 * running application's views, menus, stored options and look and feel. Each test starts with an
 * English application and the dialog already open. Pages are chosen by tree row, and buttons are
 * found by their action's ResourceKey, so the same calls work after the language changes. Colour
 * and font choices go through the options table's chooser buttons, and the dialogs they open are
 * answered in advance. openDialog must be called again after Ok or Cancel closes the dialog,
 * because it is what sets the dialog field.
 */
package de.zenbevio.soduko.view.options;

import de.zenbevio.soduko.view.game.GameWindowFixture;
import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer2;
import de.zenbevio.soduko.view.options.colorfonteditor.OptionsTable;
import de.zenbevio.soduko.view.tabsupport.TabSupportLevel;
import de.zenbevio.util.resources.LocaleItem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;

/**
 * File > Options: the pages of the options dialog and how their changes reach the application.
 */
public class OptionsDialogTest extends GameWindowFixture {

	/**
	 * Holds the showing options dialog; only openDialog assigns it.
	 */
	private OptionsDialog dialog = null;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		createApplication(Locale.ENGLISH);
		openDialog();
	}

	private void openDialog() throws Exception {
		clickMenu("Menu.File.Options");
		// The loop keeps the last showing OptionsDialog, so a dialog closed earlier, which no
		// longer shows, is passed over.
		for (Window window : Window.getWindows()) {
			if (window instanceof OptionsDialog && window.isShowing()) {
				dialog = (OptionsDialog) window;
			}
		}
		assertNotNull(dialog);
	}

	/**
	 * The tests use row 0 for language and look and feel, row 1 for the colour and font table with
	 * its support level slider, and row 2 for the start-up editor.
	 */
	private void page(int row) throws Exception {
		onEdt(() -> find(dialog, JTree.class).setSelectionRow(row));
	}

	private void button(String key) throws Exception {
		// Matching on the ResourceKey rather than the button text is what lets
		// button("Options.Apply") still find Apply once the labels are German.
		onEdt(() -> find(dialog, JButton.class,
				b -> b.getAction() != null && key.equals(b.getAction().getValue("ResourceKey"))).doClick());
	}

	/** Clicks the chooser button of an options table cell; the dialog it opens is answered. */
	private void choose(OptionsTable table, int row, int column, Answer answer) throws Exception {
		// The answer is registered before the click because the chooser dialog opens during
		// doClick.
		answerDialogs(answer);
		onEdt(() -> {
			table.editCellAt(row, column);
			((JButton) table.getEditorComponent()).doClick();
		});
	}

	private static Answer okWith(Answer change) {
		// Applies the given change to the chooser, then confirms it with the button labelled OK.
		return chooser -> {
			change.answer(chooser);
			find(chooser, JButton.class, b -> "OK".equals(b.getText())).doClick();
		};
	}

	/**
	 * The label of a preview cell that shows its symbol, as its renderer draws it; the renderer
	 * is shared with the painting, so this runs on the event dispatch thread.
	 */
	private JLabel preview(JTable table, int row, int column, String symbol) throws Exception {
		// The one-element array carries the result out of the lambda; foreground and font are
		// copied into a fresh label so that later painting cannot alter what the caller asserts
		// on.
		JLabel[] preview = new JLabel[1];
		onEdt(() -> {
			JLabel label = find((java.awt.Container) table.getCellRenderer(row, column).getTableCellRendererComponent(
					table, table.getValueAt(row, column), false, false, row, column), JLabel.class,
					l -> l.getText().trim().equals(symbol));
			preview[0] = new JLabel();
			preview[0].setForeground(label.getForeground());
			preview[0].setFont(label.getFont());
		});
		return preview[0];
	}

	public void testColourFontSupportLevelAndToolTips() throws Exception {
		page(1);
		OptionsTable table = find(dialog, OptionsTable.class);
		// Row 5 is the valid values row: its colour is set in column 1, and column 3 previews it
		// with the symbol 9.
		choose(table, 5, 1, okWith(chooser -> find(chooser, JColorChooser.class).setColor(Color.GREEN)));
		assertEquals(Color.GREEN, table.getValueAt(5, 1));
		assertEquals(Color.GREEN, preview(table, 5, 3, "9").getForeground()); // valid values
		// The size box is the combo whose last item is "25", so this picks the largest size;
		// column 4 previews the givens row with it.
		choose(table, 3, 2, okWith(chooser -> ((JComboBox<?>) find(chooser, JComboBox.class,
				box -> "25".equals(box.getItemAt(box.getItemCount() - 1)))).setSelectedItem("25")));
		assertEquals(25, ((Font) table.getValueAt(3, 2)).getSize());
		assertEquals(25, preview(table, 3, 4, "6").getFont().getSize()); // givens

		JSlider slider = find(dialog, JSlider.class);
		// The slider sets the support level: at 0, row 7 is locked and column 3 loses its
		// CellRenderer2; at 2, rows 7 and 8 become editable.
		onEdt(() -> slider.setValue(0));
		assertFalse(table.isCellEditable(7, 1)); // invalid values are not shown at level 0
		assertFalse(table.getColumnModel().getColumn(3).getCellRenderer() instanceof CellRenderer2);
		onEdt(() -> slider.setValue(2));
		assertTrue(table.isCellEditable(7, 1));
		assertTrue(table.isCellEditable(8, 2));
		assertTrue(table.getColumnModel().getColumn(4).getCellRenderer() instanceof CellRenderer2);

		// The tooltip is asked for at a point 5 pixels inside the header cell of column 1.
		java.awt.Rectangle colour = table.getTableHeader().getHeaderRect(1);
		assertEquals("Choose a colour", table.getTableHeader().getToolTipText(new MouseEvent(table.getTableHeader(),
				MouseEvent.MOUSE_MOVED, 0, 0, colour.x + 5, colour.y + 5, 0, false)));
	}

	private JTable sudokuTable() {
		// Matching on the view's own table model separates the sudoku grid from any other table in
		// the view.
		return find(app.getActualView(), JTable.class, t -> t.getModel() == app.getActualView().getTableModel());
	}

	public void testApplyOkCancelRestoreDefaultsUndoRedo() throws Exception {
		page(1);
		OptionsTable table = find(dialog, OptionsTable.class);
		// This changes only the dialog's table; the grid stays black until Apply.
		onEdt(() -> table.setValueAt(Color.GREEN, 0, 1)); // grid colour, as the editor stores it
		assertEquals(Color.BLACK, sudokuTable().getGridColor());
		button("Options.Apply");
		assertEquals(Color.GREEN, optionsManager.getColor("Grid.Color"));
		assertEquals(Color.GREEN, sudokuTable().getGridColor());

		// Undo and Redo act on the dialog's table values, here switching between black and green.
		button("Menu.Edit.Undo");
		assertEquals(Color.BLACK, table.getValueAt(0, 1));
		button("Menu.Edit.Redo");
		assertEquals(Color.GREEN, table.getValueAt(0, 1));

		onEdt(() -> table.setValueAt(Color.RED, 0, 1));
		// Cancel drops the red edit: after reopening, both the table and the stored option still
		// hold the applied green.
		button("Options.Cancel");
		assertFalse(dialog.isShowing());
		openDialog();
		assertEquals(Color.GREEN, table.getValueAt(0, 1));
		assertEquals(Color.GREEN, optionsManager.getColor("Grid.Color"));

		// Restore defaults puts black back into the table, and Ok applies it to the grid and
		// closes the dialog.
		button("Options.RestoreDefaults");
		assertEquals(Color.BLACK, table.getValueAt(0, 1));
		button("Options.Ok");
		assertFalse(dialog.isShowing());
		assertEquals(Color.BLACK, sudokuTable().getGridColor());
	}

	private void chooseLanguage(Locale locale) throws Exception {
		// The language box is recognised by its LocaleItem entries; if no entry has the locale,
		// the selection stays as it was.
		JComboBox<?> languages = find(dialog, JComboBox.class, box -> box.getItemAt(0) instanceof LocaleItem);
		onEdt(() -> {
			for (int i = 0; i < languages.getItemCount(); i++) {
				if (((LocaleItem) languages.getItemAt(i)).getLocale().equals(locale)) {
					languages.setSelectedIndex(i);
				}
			}
		});
	}

	public void testLanguageAndLookAndFeel() throws Exception {
		page(0);
		chooseLanguage(Locale.GERMANY);
		button("Options.Apply");
		assertEquals("Datei", app.getJMenuBar().getMenu(0).getText());
		assertEquals("Optionen", dialog.getTitle());
		chooseLanguage(Locale.ENGLISH); // a second change relabels again
		button("Options.Apply");
		assertEquals("File", app.getJMenuBar().getMenu(0).getText());
		assertEquals("Soduko Help", menuItem("Menu.Help.Soduko").getText()); // the last one relabelled
		assertEquals("Options", dialog.getTitle());

		String nimbus = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
		// The look and feel box is recognised by ListItem entries whose values are class names.
		JComboBox<?> looks = find(dialog, JComboBox.class, box -> box.getItemAt(0) instanceof ListItem);
		onEdt(() -> {
			for (int i = 0; i < looks.getItemCount(); i++) {
				if (nimbus.equals(((ListItem) looks.getItemAt(i)).getValue())) {
					looks.setSelectedIndex(i);
				}
			}
		});
		button("Options.Apply");
		assertEquals(nimbus, UIManager.getLookAndFeel().getClass().getName());
		// Nimbus builds on Synth, so Synth UI classes show that existing components were updated
		// and not only the UIManager setting.
		assertTrue(app.getJMenuBar().getUI().getClass().getName().contains("Synth"));
		assertTrue(find(dialog, JTree.class).getUI().getClass().getName().contains("Synth"));
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
		// the other tests run in the look and feel the program starts with
		onEdt(() -> UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()));
	}

	public void testStartUpSettingsShapeNewViews() throws Exception {
		page(2);
		StartUpEditor startUp = find(dialog, StartUpEditor.class);
		onEdt(() -> {
			// Level 3, hide and input are set here; the new level 3 game below must start with all
			// three.
			find(startUp, JSlider.class).setValue(3);
			find(startUp, JRadioButton.class, b -> "hide".equals(b.getActionCommand())).doClick();
			find(startUp, JRadioButton.class, b -> "input".equals(b.getActionCommand())).doClick();
		});
		button("Options.Ok");
		clickMenu("Menu.File.New.Level3");
		assertEquals(3, app.getActualView().getSupportLevel());
		// level 3 from its start: the possibility count shows, and the checkbox that hides it
		assertTrue(((CellRenderer2) grid().getColumnModel().getColumn(0).getCellRenderer()).isShowPossibilityCount());
		assertTrue(find(find(app.getActualView(), TabSupportLevel.class), JCheckBox.class).isVisible());
		// Hiding gives a width of 396 here, while the show choice below gives 610.
		assertEquals(396, app.getActualView().getWidth());
		// The input choice turns off the standard cursor, and the standard choice below turns it
		// back on.
		assertFalse(app.getActualView().isUseStandardCursor());

		openDialog();
		onEdt(() -> {
			find(startUp, JRadioButton.class, b -> "show".equals(b.getActionCommand())).doClick();
			find(startUp, JRadioButton.class, b -> "standard".equals(b.getActionCommand())).doClick();
		});
		button("Options.Ok");
		clickMenu("Menu.File.New.Level3");
		assertEquals(610, app.getActualView().getWidth());
		assertTrue(app.getActualView().isUseStandardCursor());
	}

	public void testOptionsLastAfterRestart() throws Exception {
		page(1);
		OptionsTable table = find(dialog, OptionsTable.class);
		onEdt(() -> table.setValueAt(Color.GREEN, 0, 1));
		page(0);
		chooseLanguage(Locale.GERMANY);
		page(2);
		onEdt(() -> find(find(dialog, StartUpEditor.class), JRadioButton.class,
				b -> "hide".equals(b.getActionCommand())).doClick());
		button("Options.Ok");
		// Ok saves the options to this file under the test home directory.
		assertTrue(new File(home, "de/zenbevio/soduko/Options.opt").isFile());

		tearDown();
		createApplication(null); // as the next start does it: with the saved options
		// The grid colour, German labels and the 396 width stored by the hide choice all come back
		// from the saved file.
		assertEquals(Color.GREEN, optionsManager.getColor("Grid.Color"));
		assertEquals("Datei", app.getJMenuBar().getMenu(0).getText());
		assertEquals(396, (int) optionsManager.getInteger("Soduko.X.Size"));
		assertEquals(Color.GREEN, sudokuTable().getGridColor());
	}
}
