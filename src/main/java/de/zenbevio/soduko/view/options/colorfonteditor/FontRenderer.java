package de.zenbevio.soduko.view.options.colorfonteditor;

import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.Color;
import java.awt.Component;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * This class is the default renderer for Font class objects in the SoDuKo game.
 * 
 * @see de.zenbevio.soduko.view.options.colorfonteditor.FontEditor FontEditor
 */
public class FontRenderer extends JPanel implements TableCellRenderer,
		LocalizeListener, SodukoConstants {

	private LocalizeManager localizeManager = null;
	private JButton button = null;
	/**
	 * At level 2, the default, every row shows its button. Below 2, row 8 is blank.
	 */
	private int supportLevel = 2;

	public FontRenderer(LocalizeManager lm) {

		localizeManager = lm;
		localizeManager.addLocalizeListener(this);

		button = new JButton();
		button.setOpaque(true);

		add(button);
	}

	public Component getTableCellRendererComponent(final JTable table,
			Object fontObject, final boolean isSelected,
			final boolean hasFocus, final int row, final int col) {

		// Row 8 is shown without a font below the highest hint support level
		if (supportLevel < 2 && row == 8)
			fontObject = null;

		// The panel colors are not set in this branch, so they stay as they were last set for an
		// earlier cell.
		if (fontObject != null) {

			// The button is visible as soon, as he has a font
			button.setVisible(true);
		}

		else {

			button.setVisible(false);
			// One panel is returned for every cell, so the hidden case paints it white.
			setForeground(Color.WHITE);
			setBackground(Color.WHITE);
		}

		return this;
	}

	public void localeChanged(final EventObject localeEvent) {
		// The button text stays empty until the first locale event arrives.
		button.setText(localizeManager.getString(CHOOSE_DESCRIPTION));
	}

	public void setSupportLevel(final int newSupportLevel) {
		supportLevel = newSupportLevel;
	}
}
