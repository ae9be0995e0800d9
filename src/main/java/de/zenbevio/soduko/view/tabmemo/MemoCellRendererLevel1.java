package de.zenbevio.soduko.view.tabmemo;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * Adds a check on top of the base dot: a memo set for a digit that is no longer possible in the
 * cell is drawn in the invalid colour.
 */
public class MemoCellRendererLevel1 extends MemoCellRenderer {

	public MemoCellRendererLevel1(OptionsManager om) {
		super(om);
		// The method is final, so a subclass cannot redirect this setup while the object is still
		// being constructed.
		configureMemoCellRendererLevel1(null);
	}

	/**
	 * Farbe der Werteanzeige für ungültige Werte
	 */
	protected Color valuesInvalidForeground = null;

	/**
	 * Die Zelle des Spielfeldes soll einen Memowert anzeigen
	 * Wird das Memolabel angezeigt, so wird der Memowert nicht nochmals
	 * als Tabellenzelle angezeigt und umgekehrt
	 * Die Wertanzeige wird in invalid Foregroundcolor gesetzt, wenn der Wert
	 * nicht für dieses Feld gültig, der Memowert also ungültig ist
	 */
	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Runs first so the base colours are set. This method only overrides the foreground for
		// invalid memos.
		super.getTableCellRendererComponent(table,
				value,
				isSelected,
				hasFocus,
				row,
				column);

		CellQuery cell = (CellQuery) value;
		boolean isSet = false;
		int respVal = getResponsibleValue(row, column);
		if (cell != null) {
			try
			{
				isSet = cell.isMemo(respVal);
			} catch (RegelverletzungException e)
			{
				e.printStackTrace();
			}
		}
		if (isSet) {
			// cell is non-null here, because isSet only becomes true after isMemo succeeds on a
			// non-null cell.
			if (!cell.isPossible(respVal)) {
				memoLabel.setForeground(valuesInvalidForeground);
			}
		}
		return this;
	}

	/**
	 * Optionen hat sich geändert
	 *
	 */
	public void optionsChanged(OptionChangeEvent event) {
		super.optionsChanged(event);
		configureMemoCellRendererLevel1(event);
	}

	/**
	 * Optionsänderungen verarbeiten
	 *
	 */
	public final void configureMemoCellRendererLevel1(OptionChangeEvent event) {
		// Farbe für ungültige Werte
		if (event == null || event.isChanged(INVALID_COLOR)) {
			Color color = optionsManager.getColor(INVALID_COLOR);
			// If the option is missing, the previous colour is kept. On the first setup that is
			// null.
			if (color != null) {
				valuesInvalidForeground = color;
			}
		}
	}
}
