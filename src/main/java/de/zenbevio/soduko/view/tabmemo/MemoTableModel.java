package de.zenbevio.soduko.view.tabmemo;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.model.SudokuEvent;
import de.zenbevio.soduko.model.SudokuListener;

import javax.swing.table.AbstractTableModel;

/**
 * 3x3 model for one board cell. Every position returns the same CellQuery, and the renderers
 * derive the digit from row and column.
 */
public class MemoTableModel extends AbstractTableModel implements
		SudokuListener {
	/**
	 * aktuelle Zeile in der Soduko Tabelle
	 */
	private int sodukoRow = -1;

	/**
	 * aktuelle Spalte in der Soduko Tabelle
	 */
	private int sodukoColumn = -1;

	/**
	 * Spieldaten des Zellenfelds
	 */
	private CellQuery cell = null;

	/**
	 * Referenz auf Spieldaten
	 */
	private Game game = null;

	public int getRowCount() {
		return 3;
	}

	public int getColumnCount() {
		return 3;
	}

	/**
	 * Tabelle leeren, Daten gelten nicht mehr
	 */
	public void clear() {
		cell = null;
		sodukoRow = -1;
		sodukoColumn = -1;
		fireTableDataChanged();
	}

	/**
	 * Klasse, Typ der Spalte
	 */
	public Class<?> getColumnClass(int column) {
		return Boolean.class;
	}

	public boolean isCellEditable(int row, int column) {
		if (cell != null) {
			return !cell.isGiven();
		}
		return false;
	}

    public Object getValueAt(int row, int column) {
    	return cell;
    }

    /**
     * Invertiert für diese Zelle den Wert
     */
    public void setValueAt(Object ignored, int row, int column) {
    	// Nothing is toggled without a cell or for a given cell. The passed value is always
    	// ignored.
    	if (cell == null)
    		return;
    	if (cell.isGiven())
    		return;

    	// Must match getResponsibleValue in MemoCellRenderer: row 1, column 0 is digit 4.
    	int value = 1 + row * 3 + column;
    	try {
    		// game must be set through setGame before any edit reaches this point.
    		game.setMemo(sodukoRow, sodukoColumn,
    					 value, !cell.isMemo(value));
    	} catch (RegelverletzungException e1) {
    		e1.printStackTrace();
    	}
    }

    /**
     * Alle Zellen geändert
     */
    public void fireTableDataChanged() {
    	// Sends nine single-cell updates instead of the base class's whole-table event.
    	int row, column;
        for (row = 0; row < 3; row++) {
        	for (column = 0; column < 3; column++) {
        		fireTableCellUpdated(row, column);
        	}
        }
    }

    /**
     * Referenz zum aktuellen Spielfeld
     * @param game
     */
    public void setGame(Game game) {
    	this.game = game;
    	// Each call registers this model again with the passed game.
    	game.addSudokuListener(this);
    }

	public void spielfeldChanged(SudokuEvent event) {
		// Alle Zellen mit Daten neu lesen
		fireTableDataChanged();
	}

	/**
	 * Die Daten (CellQuery) der aktuellen Tabellenzelle
	 * @param sodukoRow
	 * @param sodukoColumn
	 * @param cell
	 */
	public void setCell(int sodukoRow, int sodukoColumn, CellQuery cell) {
		this.sodukoRow = sodukoRow;
		this.sodukoColumn = sodukoColumn;
		this.cell = cell;
		fireTableDataChanged();
	}
}
