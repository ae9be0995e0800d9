package de.zenbevio.soduko.view.options.colorfonteditor;

import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The FontEditor is the default editor for Font class objects in the SoDuKo
 * game.
 * 
 * @see de.zenbevio.soduko.view.options.colorfonteditor.FontRenderer
 *      FontRenderer
 * 
 */
public class FontEditor extends AbstractCellEditor implements TableCellEditor,
		ActionListener, SodukoConstants, LocalizeListener {

	private LocalizeManager localizeManager = null;
	private OptionsManager optionsManager = null;

	private JButton chooseButton = null;
	private FontChooserDialog fontChooserDialog = null;
	private OptionsTableModel optionsTableModel = null;

	private Font currentFont = null;
	private String title = null;
	private String localizedTitle = null;

	private int actualRow = 0;

	public FontEditor(LocalizeManager lm, OptionsManager om,
			OptionsTableModel otm) {

		localizeManager = lm;
		optionsManager = om;
		optionsTableModel = otm;

		localizeManager.addLocalizeListener(this);

		// The title is still null at this point. actionPerformed sets a new title before each
		// showing.
		fontChooserDialog = new FontChooserDialog(null, title, true,
				localizeManager, optionsManager, this);

		chooseButton = new JButton();
		chooseButton.addActionListener(this);
	}

	/**
	 * This is the listener for the non transparent JButton in the editor part
	 * of the Font-Options table.
	 */
	public void actionPerformed(final ActionEvent ev) {

		if (optionsTableModel == null)
			return;

		// Column 0 must hold a String, or this cast throws ClassCastException.
		String selectedOption = (String) optionsTableModel.getValueAt(
				actualRow, 0);

		title = localizedTitle + " - " + selectedOption;

		// currentFont must not be null here, because setCurrentFont reads its name, style and
		// size.
		fontChooserDialog.setCurrentFont(currentFont);
		fontChooserDialog.setTitle(title);

		// This call blocks until OK or Cancel, because the dialog is modal. On OK the new font has
		// already been stored through setCellEditorValue.
		fontChooserDialog.setVisible(true);

		// The table then reads getCellEditorValue. That is the new font after OK, or the unchanged
		// font after Cancel.
		fireEditingStopped();
	}

	public Object getCellEditorValue() {
		return currentFont;
	}

	/**
	 * Set the editor value. The value is now the same as in the corresponding
	 * option version.
	 * 
	 * @param newCurrentFont
	 *            The new Font value
	 */
	public void setCellEditorValue(final Font newCurrentFont) {
		currentFont = newCurrentFont;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		actualRow = row;
		// The cell value must be a Font or null, or this cast throws ClassCastException.
		currentFont = (Font) value;

		return chooseButton;
	}

	public void localeChanged(EventObject localeEvent) {
		localizedTitle = localizeManager.getString(FONT_TITLE);
		// The button text and title are set only here, so they stay empty until the first locale
		// event arrives.
		chooseButton
				.setText(localizeManager.getString(INUSE_DESCRIPTION));
	}
}
