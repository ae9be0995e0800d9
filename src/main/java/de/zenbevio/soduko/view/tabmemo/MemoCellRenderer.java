package de.zenbevio.soduko.view.tabmemo;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.view.CellRenderer;
import de.zenbevio.soduko.view.options.manager.OptionsManager;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTable;

/**
 * Shows one candidate digit of the selected board cell as an oval dot. Each of the nine table
 * positions stands for one digit.
 */
public class MemoCellRenderer extends CellRenderer {

	public MemoCellRenderer(OptionsManager om) {
		super(om);
		// The dot sits on the default layer, and subclasses add further labels on higher layers
		// above it.
		add(createMemoLabel(), JLayeredPane.DEFAULT_LAYER);
	}

	/**
	 * erzeugt die MemoLabel für diese Klasse
	 * @return Label, welches angezeigt wird, wenn der Kandidat
	 * noch in der Zelle steht
	 */
	protected JComponent createMemoLabel() {
       int xPos = 0, yPos = 0, width = 30, height = 30;
       JComponent retVal = null;
       // Anzeige liegt 1x1 Zellenbereich als Oval über dem
       // Tabellenwert
       memoLabel = new MemoLabel();
       // The label covers the whole 30x30 cell, and MemoLabel shrinks the dot inside these bounds.
       memoLabel.setBounds(xPos, yPos, width, height);
       retVal = memoLabel;
       return retVal;
   }

	/**
	 * Label für Memowert des entsprechenden Feldes
	 */
	protected JLabel memoLabel = null;

	/**
	 * Die Zelle des Spielfeldes soll einen Memowert anzeigen
	 * Wird das Memolabel angezeigt, so wird der Memowert nicht nochmals
	 * als Tabellenzelle angezeigt und umgekehrt
	 */
	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		this.setOpaque(true);
		if (hasFocus) {
			setBackground(focusBackgroundColor);
		} else {
			setBackground(nonFocusBackgroundColor);
		}

		CellQuery cell = (CellQuery) value;
		boolean isSet = false;
		if (cell != null) {
			try {
				// A null cell or a rule exception leaves isSet false, so the dot stays hidden.
				isSet = cell.isMemo(getResponsibleValue(row, column));
			} catch (RegelverletzungException e) {
				// Irgendwas ist hier schlimm schief gelaufen!
				e.printStackTrace();
			}
		}

		// Label anzeigen?
		if (isSet) {
	     	memoLabel.setForeground(valuesValidForeground);
	    } else {
	     	// Memo Punkt nicht anzeigen, also Farbe = Hintergrundfarbe
		     if (hasFocus) {
		       	// The label stays in place. Painting it in the cell's background colour hides the
		       	// dot without removing the component.
		       	memoLabel.setForeground(focusBackgroundColor);
		       	memoLabel.setBackground(focusBackgroundColor);
		     } else {
		       	memoLabel.setForeground(nonFocusBackgroundColor);
		       	memoLabel.setBackground(nonFocusBackgroundColor);
		     }
	    }
		return this;
	}

    /**
     * Wert berechnen, für den nach dem Spalten- und Zeilenindex dieser
     * Zelle der Memocheckbox gesetzt wird
     */
    protected int getResponsibleValue(int row, int column) {
    	// Maps the 3x3 position to the digits 1 to 9 row by row: row 0, column 0 gives 1; row 1,
    	// column 2 gives 6; row 2, column 2 gives 9. MemoTableModel.setValueAt uses the same
    	// formula.
    	return (row * 3 + column + 1);
    }
 }
