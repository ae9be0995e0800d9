package de.zenbevio.soduko.view.options.colorfonteditor;

import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The ColorEditor is the editor per default for Color class objects in the
 * SoDuKo game.
 * 
 * @see de.zenbevio.soduko.view.options.colorfonteditor.ColorRenderer
 *      ColorRenderer
 * 
 */
public class ColorEditor extends AbstractCellEditor implements TableCellEditor,
		ActionListener, SodukoConstants, LocalizeListener {

	private LocalizeManager localizeManager = null;
	private OptionsManager optionsManager = null;

	private JButton chooseButton = null;
	private ColorChooserDialog colorChooserDialog = null;
	private OptionsTableModel optionsTableModel = null;

	private Color currentColor = null;
	private String title = null;
	private String localizedTitle = null;
	private String pressedButtonText = null;

	private int actualRow = 0;

	public ColorEditor(LocalizeManager lm, OptionsManager om,
			OptionsTableModel otm) {

		localizeManager = lm;
		optionsManager = om;
		optionsTableModel = otm;

		localizeManager.addLocalizeListener(this);

		// The title is still null at this point. actionPerformed sets a new title before each
		// showing.
		colorChooserDialog = new ColorChooserDialog(null, title, true,
				localizeManager, optionsManager, this);

		chooseButton = new JButton();
		chooseButton.addActionListener(this);
	}

	/**
	 * This is the listener for the non transparent JButton in the editor part
	 * of the Color-Options table.
	 */
	public void actionPerformed(final ActionEvent ev) {

		if (optionsTableModel == null)
			return;

		// Column 0 of the edited row holds the option name, which becomes part of the dialog
		// title.
		Object selectedOption = optionsTableModel.getValueAt(actualRow, 0);

		// localizedTitle and pressedButtonText are filled only by localeChanged.
		title = localizedTitle + " - " + selectedOption;

		chooseButton.setBackground(currentColor);
		chooseButton.setText(pressedButtonText);
		colorChooserDialog.setCurrentColor(currentColor);
		colorChooserDialog.setTitle(title);

		// This call blocks until OK or Cancel, because the dialog is created modal. On OK the
		// dialog has already called setCellEditorValue.
		colorChooserDialog.setVisible(true);

		// The table then reads getCellEditorValue. That is the chosen color after OK, or the
		// unchanged color after Cancel.
		fireEditingStopped();
	}

	public Object getCellEditorValue() {
		return currentColor;
	}

	/**
	 * Set the editor value. The value is now the same as in the corresponding
	 * option version.
	 * 
	 * @param newCurrentColor
	 *            The new color value.
	 */
	public void setCellEditorValue(final Color newCurrentColor) {
		currentColor = newCurrentColor;
	}

	public Component getTableCellEditorComponent(final JTable table,
			final Object value, final boolean isSelected, final int row,
			final int column) {

		actualRow = row;
		// The cell value must be a Color or null, or this cast throws ClassCastException.
		currentColor = (Color) value;

		return chooseButton;
	}

	public void localeChanged(EventObject localeEvent) {

		localizedTitle = localizeManager.getString(COLOR_TITLE);
		pressedButtonText = localizeManager
				.getString(INUSE_DESCRIPTION);
	}
}
