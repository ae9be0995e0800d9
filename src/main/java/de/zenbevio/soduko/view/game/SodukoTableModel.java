package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.model.SudokuEvent;
import de.zenbevio.soduko.model.SudokuListener;
import de.zenbevio.soduko.view.ViewCellQuery;
import de.zenbevio.soduko.view.game.cellrenderer.CellRendererListener;

import javax.swing.table.AbstractTableModel;

/**
 * Tablemodel for class JTable.
 */
public class SodukoTableModel extends AbstractTableModel implements SudokuListener,
		CellRendererListener {

	/**
	 * Reference to the wrapped model.
	 */
	private Game game = null;

	/**
	 * View's CellQueries.
	 */
	private ViewCellQuery[][] cellQueries = null;

	/**
	 * All cells must be cleared for the last clicked one.
	 */
	private int lastRow = 0;
	private int lastColumn = 0;

	/**
	 * Side length of the grid; rows and columns both use it.
	 */
	private static final int SIZE = 9;

	/**
	 * Initializes the ViewCellQueries.
	 */
	private void createViewCellQueries() {
		// Each model cell is wrapped once. The wrapper adds the last-selected flag without
		// changing the model cell.
		cellQueries = new ViewCellQuery[SIZE][SIZE];
		for (int row = 0; row < cellQueries.length; row++) {
			for (int column = 0; column < cellQueries[row].length; column++) {
				ViewCellQuery cellQuery = new ViewCellQueryImpl();
				cellQuery.setCellQuery(game.getZelle(row, column));
				cellQueries[row][column] = cellQuery;
			}
		}
	}

	/**
	 * Constructor with game.
	 * 
	 * @param game
	 *            decoratee.
	 */
	public SodukoTableModel(Game game) {
		this.game = game;
		this.game.addSudokuListener(this);
		createViewCellQueries();
	}

	/**
	 * @return the row count, 9.
	 */
	@Override
	public int getRowCount() {
		return SIZE;
	}

	/**
	 * @return the column count, 9.
	 */
	@Override
	public int getColumnCount() {
		return SIZE;
	}

	/**
	 * Returns always <code>null</code>.
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int columnIndex) {
		return null;
	}

	/**
	 * Returns always <code>String.class</code>.
	 * 
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	/**
	 * Returns always <code>false</code>, no cell in this table is editable.
	 * 
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// The JTable never starts its own editing; changes reach the model through the Game calls.
		return false;
	}

	/**
	 * Returns a <code>ViewCellQuery</code> from table.
	 * 
	 * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return cellQueries[rowIndex][columnIndex];
	}

	/**
	 * Refresh all view cells.
	 * 
	 * @see javax.swing.table.AbstractTableModel#fireTableDataChanged()
	 */
	@Override
	public void fireTableDataChanged() {
		for (int row = 0; row < SIZE; row++) {
			for (int column = 0; column < SIZE; column++) {
				// Fires one update per cell, 81 in all, rather than a single table-wide event; the
				// table structure never changes.
				fireTableCellUpdated(row, column);
			}
		}
	}

	/**
	 * @see CellRendererListener#cellChanged(CellChangeEvent)
	 */
	@Override
	public void cellChanged(CellChangeEvent cce) {
		// When the selection moves to another cell, the previous cell is repainted to clear its
		// marker. The new cell is only flagged here, also when it is the first cell, 0/0.
		if ((lastRow != cce.getRow()) || (lastColumn != cce.getColumn())) {
			cellQueries[lastRow][lastColumn].setLastSelected(false);
			fireTableCellUpdated(lastRow, lastColumn);

			lastRow = cce.getRow();
			lastColumn = cce.getColumn();
		}
		cellQueries[lastRow][lastColumn].setLastSelected(true);
	}

	/**
	 * @see SudokuListener#spielfeldChanged(SudokuEvent)
	 */
	@Override
	public void spielfeldChanged(SudokuEvent evt) {
		// A model change moves the marker to the event's cell and then repaints all 81 cells.
		cellQueries[lastRow][lastColumn].setLastSelected(false);
		lastRow = evt.getZeile();
		lastColumn = evt.getSpalte();
		cellQueries[lastRow][lastColumn].setLastSelected(true);
		fireTableDataChanged();
	}

	/**
	 * The view's and model's CellQueries are to be visible in game but only for
	 * read access. That will be realized with inner classes (each instance
	 * contains a reference to the enclosing class instance).
	 */
	private class ViewCellQueryImpl implements ViewCellQuery {
		private CellQuery selectedCell = null;
		private boolean lastSelected = false;

		ViewCellQueryImpl() {
		}

		public void setCellQuery(CellQuery cq) {
			selectedCell = cq;
		}

		/**
		 * @see ViewCellQuery#setLastSelected(boolean)
		 */
		@Override
		public void setLastSelected(boolean wasLastSelected) {
			lastSelected = wasLastSelected;
		}

		/**
		 * @see ViewCellQuery#wasLastSelected()
		 */
		@Override
		public boolean wasLastSelected() {
			return lastSelected;
		}

		/**
		 * @see CellQuery#isPossible(int)
		 */
		@Override
		public boolean isPossible(int symbol) {
			return selectedCell.isPossible(symbol);
		}

		/**
		 * @see CellQuery#isValid()
		 */
		@Override
		public boolean isValid() {
			return selectedCell.isValid();
		}

		/**
		 * @see CellQuery#isGiven()
		 */
		@Override
		public boolean isGiven() {
			return selectedCell.isGiven();
		}

		/**
		 * @see CellQuery#isMemo(int)
		 */
		@Override
		public boolean isMemo(int symbol) throws RegelverletzungException {
			return selectedCell.isMemo(symbol);
		}

		/**
		 * @see CellQuery#isFixed()
		 */
		@Override
		public boolean isFixed() {
			return selectedCell.isFixed();
		}

		/**
		 * @see CellQuery#getSymbolMask()
		 */
		@Override
		public int getSymbolMask() {
			return selectedCell.getSymbolMask();
		}

		/**
		 * @see CellQuery#getMask()
		 */
		@Override
		public int getMask() {
			return selectedCell.getMask();
		}

		/**
		 * @see CellQuery#getPossibilities()
		 */
		@Override
		public int[] getPossibilities() {
			return selectedCell.getPossibilities();
		}

		/**
		 * @see CellQuery#getSymbol()
		 */
		@Override
		public int getSymbol() {
			return selectedCell.getSymbol();
		}

		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return selectedCell.toString();
		}
	}
}
