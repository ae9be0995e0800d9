package de.zenbevio.soduko.view.tabmemo;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Adds a small label in the top left corner that shows the position's digit while it is still
 * among the cell's possibilities.
 */
public class MemoSuggestionCellRenderer extends MemoCellRendererLevel1 implements
		TableCellRenderer {

	/**
	 * Schrift für den suggestion-Kandidaten.
	 */
	private Font suggestionFont = null;

	/**
	 * Farbe für den suggestion-Kandidaten.
	 */
	private Color suggestionColor = null;

	/**
	 * Konstruktor der Klasse
	 */
	public MemoSuggestionCellRenderer(OptionsManager om) {
		super(om);
		// Runs before the label exists, so it only stores font and colour, and
		// createSuggestionLabel applies them afterwards. The configure method therefore checks the
		// label for null.
		configureMemoSuggestionRenderer(null);
		// PALETTE_LAYER lies above the dot's DEFAULT_LAYER, so the digit is drawn over the oval.
		add(createSuggestionLabel(), JLayeredPane.PALETTE_LAYER);
	}

	/**
	 * Die Zelle des Spielfeldes soll einen Memowert anzeigen Wird das
	 * Memolabel angezeigt, so wird der Memowert nicht nochmals als
	 * Tabellenzelle angezeigt und umgekehrt
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		// For a null value the label keeps its previous text.
		if (value != null) {
			CellQuery zellquery = (CellQuery) value; // Aktuelle Zelle

			// Für diese Zelle gültige Vorgaben
			int vorgaben[] = zellquery.getPossibilities();

			// Ist der Wert unter den Vorgaben, wird er angezeigt,
			// andernfalls bleibt die Anzeige leer
			String suggestionValue = "";

			int expected = getResponsibleValue(row, column);
			if (vorgaben != null) {
				// Only the first expected entries are checked: for digit 5 these are indices 0 to
				// 4. A null array leaves the text empty.
				for (int i = 0; i < expected && i < vorgaben.length; i++) {
					if (vorgaben[i] == expected) {
						// The text is the digit with a leading space, for example " 5".
						suggestionValue = " " + expected;
						break;
					}
				}
			}
			suggestionLabel.setText(suggestionValue);
		}
		return this;
	}

	/**
	 * erzeugt das SuggestionLabel für diese Klasse
	 *
	 * @return Label, welches angezeigt wird, wenn der Kandidat
	 *         noch in der Zelle steht
	 */
	protected JComponent createSuggestionLabel() {
		// A 10x10 box at (2,2) inside the 30x30 cell.
		int xPos = 2, yPos = 2, width = 10, height = 10;

		// Anzeige an die linke obere Ecke setzen
		suggestionLabel = new JLabel();
		suggestionLabel.setBounds(xPos, yPos, width, height);

		suggestionLabel.setFont(suggestionFont);
		suggestionLabel.setForeground(suggestionColor);

		return suggestionLabel;
	}

	/**
	 * Label für den Vorschlagswert des entsprechenden Feldes
	 */
	private JLabel suggestionLabel = null;

	/**
	 * Optionen hat sich geändert
	 *
	 */
	public void optionsChanged(OptionChangeEvent event) {
		super.optionsChanged(event);
		configureMemoSuggestionRenderer(event);
	}

	/**
	 * Optionsänderungen verarbeiten
	 *
	 */
	public final void configureMemoSuggestionRenderer(OptionChangeEvent event) {
		// für den Suggestion Kandidaten
		if (event == null || event.isChanged(SUGGESTION_COLOR)) {
			Color color = optionsManager.getColor(SUGGESTION_COLOR);
			if (color != null) {
				suggestionColor = color;
				if (suggestionLabel != null) {
					suggestionLabel.setForeground(suggestionColor);
				}
			}
		}
		if (event == null || event.isChanged(SUGGESTION_FONT)) {
			Font font = optionsManager.getFont(SUGGESTION_FONT);
			if (font != null) {
				suggestionFont = font;
				if (suggestionLabel != null) {
					suggestionLabel.setFont(suggestionFont);
				}
			}
		}
	}
}
