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
 * This class is the default renderer for Color class objects in the soduko
 * game.
 * 
 * @see de.zenbevio.soduko.view.options.colorfonteditor.ColorEditor
 *      ColorEditor
 */
public class ColorRenderer extends JPanel implements TableCellRenderer,
		LocalizeListener, SodukoConstants {

	private LocalizeManager localizeManager = null;
	private JButton button = null;
	/**
	 * At level 2, the default, every row shows its color. Below 2 row 8 is blank, and below 1 row
	 * 7 is blank as well.
	 */
	private int supportLevel = 2;

	public ColorRenderer(LocalizeManager lm) {

		localizeManager = lm;
		localizeManager.addLocalizeListener(this);

		button = new JButton();
		// The button stays opaque so that it covers the colored panel behind it.
		button.setOpaque(true);

		add(button);
	}

	/**
	 * The background of the cell editors cell is set here. With hint support
	 * level none or standard, some colors are not supported.
	 */
	public Component getTableCellRendererComponent(final JTable table,
			Object colorObject, final boolean isSelected,
			final boolean hasFocus, final int row, final int col) {

		// Rows 8 and 7 are shown without a color below the matching hint
		// support level
		if (supportLevel < 2 && row == 8)
			colorObject = null;

		if (supportLevel < 1 && row == 7)
			colorObject = null;

		// One panel is returned for every cell, so each branch sets visibility and both colors.
		// Otherwise the state of the previous cell would carry over.
		if (colorObject != null) {

			Color color = (Color) colorObject;

			// The button is visible as soon, as he has a color
			button.setVisible(true);
			// ... and the panel takes the color
			setBackground(color);
			setForeground(color);
		}

		else {

			// Without a color the button is invisible
			button.setVisible(false);
			// ... and the panel is white
			setForeground(Color.WHITE);
			setBackground(Color.WHITE);
		}

		return this;
	}

	public void localeChanged(final EventObject localeEvent) {

		// The button text is set only here, so it stays empty until the first locale event
		// arrives.
		button.setText(localizeManager.getString(CHOOSE_DESCRIPTION));
	}

	public void setSupportLevel(final int newSupportLevel) {
		// The new level takes effect the next time the table paints its cells.
		supportLevel = newSupportLevel;
	}
}
