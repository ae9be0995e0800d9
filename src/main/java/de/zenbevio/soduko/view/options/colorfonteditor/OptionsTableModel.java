/*
 * Supplies the nine-row, five-column model behind the color and font options table. Each row holds
 * a localized description, the value of a color option, the value of a font option, and two sample
 * cells for the unfocused and focused previews. The sample cells are ViewCellQueryImpl objects
 * with fixed contents, so a renderer can draw a grid, given, fixed, valid, memo, invalid or
 * possibility-count cell without a running game. Edits are written to the options manager rather
 * than into the cells. Values come back only through optionsChanged, which finds cells by option
 * key in a map built once in the constructor.
 */
package de.zenbevio.soduko.view.options.colorfonteditor;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.ViewCellQuery;
import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer0;
import de.zenbevio.soduko.view.options.CellViewOptionsModel;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

public class OptionsTableModel extends AbstractTableModel implements SodukoConstants, LocalizeListener,
		OptionsChangeListener {
	static final int KEY = 0;

	static final int NAME = 1;

	private LocalizeManager localizeManager = null;

	private OptionsManager optionsManager = null;

	private CellRenderer0 renderer = null;

	private int supportLevel = 2;

	/**
	 * One pair per table row, first the unfocused and then the focused sample, and only the second
	 * of each pair has wasLastSelected set. Row 3 is given, row 4 is fixed, rows 2 to 5 are valid,
	 * row 6 has memos and row 8 has possibilities. This field must stay declared above data,
	 * because data's initializer reads this.queries and instance initializers run in source order;
	 * declared below it, those preview cells would hold null.
	 */
	private ViewCellQuery[][] queries = {
			{new ViewCellQueryImpl(0, false, false, false, false, false, false),
					new ViewCellQueryImpl(0, false, false, false, false, false, false)},
			{new ViewCellQueryImpl(0, false, false, false, false, false, false),
					new ViewCellQueryImpl(0, false, false, false, true, false, false)},
			{new ViewCellQueryImpl(3, false, false, true, false, false, false),
					new ViewCellQueryImpl(4, false, false, true, true, false, false)},
			{new ViewCellQueryImpl(5, true, false, true, false, false, false),
					new ViewCellQueryImpl(6, true, false, true, true, false, false)},
			{new ViewCellQueryImpl(7, false, true, true, false, false, false),
					new ViewCellQueryImpl(8, false, true, true, true, false, false)},
			{new ViewCellQueryImpl(9, false, false, true, false, false, false),
					new ViewCellQueryImpl(1, false, false, true, true, false, false)},
			{new ViewCellQueryImpl(0, false, false, false, false, false, true),
					new ViewCellQueryImpl(0, false, false, false, true, false, true)},
			{new ViewCellQueryImpl(2, false, false, false, false, false, false),
					new ViewCellQueryImpl(3, false, false, false, true, false, false)},
			{new ViewCellQueryImpl(0, false, false, false, false, true, false),
					new ViewCellQueryImpl(0, false, false, false, true, true, false)}
	};

	/**
	 * Maps option keys to the color and font cells so that optionsChanged can find them. Cells
	 * built with a null key all share the single null key, and the last one put replaces the
	 * earlier ones.
	 */
	private HashMap<String, CellViewOptionsModel> dataMap = null;

	// Data for the table
	private CellViewOptionsModel[][] data = {
			{new CellViewOptionsModel(GRID_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(GRID_COLOR, null, true),// Color
					new CellViewOptionsModel(null, null, false),// Font of Value
					new CellViewOptionsModel(this.queries[0][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[0][1], false)// focus
			},
			{new CellViewOptionsModel(NONFOCUS_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(NONFOCUS_COLOR, null, true),// Color
					new CellViewOptionsModel(null, null, false),// Font of Value
					new CellViewOptionsModel(this.queries[1][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[1][1], false)// focus
			},
			{new CellViewOptionsModel(FOCUS_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(FOCUS_COLOR, null, true),// Color
					new CellViewOptionsModel(null, null, false),// Font of Value
					new CellViewOptionsModel(this.queries[2][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[2][1], false)// focus
			},
			{new CellViewOptionsModel(GIVENS_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(GIVENS_COLOR, null, true),// Color
					new CellViewOptionsModel(GIVENS_FONT, null, true),// Font of Value
					new CellViewOptionsModel(this.queries[3][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[3][1], false)// focus
			},
			{new CellViewOptionsModel(FIXED_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(FIXED_COLOR, null, true),// Color
					new CellViewOptionsModel(null, null, false),// Font of Value
					new CellViewOptionsModel(this.queries[4][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[4][1], false)// focus
			},
			{new CellViewOptionsModel(VALID_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(VALID_COLOR, null, true),// Color
					new CellViewOptionsModel(VALID_FONT, null, true),// Font of Value
					new CellViewOptionsModel(this.queries[5][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[5][1], false)// focus
			},
			{new CellViewOptionsModel(MEMO_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(null, null, false),// Color
					new CellViewOptionsModel(null, null, false),// Font of Value
					new CellViewOptionsModel(this.queries[6][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[6][1], false)// focus
			},
			{new CellViewOptionsModel(INVALID_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(INVALID_COLOR, null, true),// Color
					new CellViewOptionsModel(null, null, false),// Font of Value
					new CellViewOptionsModel(this.queries[7][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[7][1], false)// focus
			},
			{new CellViewOptionsModel(POSSIBILITY_COUNT_DESCRIPTION, null, false),// Description
					new CellViewOptionsModel(POSSIBILITY_COLOR, null, true),// Color
					new CellViewOptionsModel(POSSIBILITY_FONT, null, true),// Font of Value
					new CellViewOptionsModel(this.queries[8][0], false),// nonfocus
					new CellViewOptionsModel(this.queries[8][1], false)// focus
			}
	};

	/**
	 * Create the table model
	 *
	 */
	public OptionsTableModel(final LocalizeManager localizeManager, final OptionsManager optionsManager,
			final CellRenderer0 renderer) {
		int row;
		int column;

		this.localizeManager = localizeManager;
		this.optionsManager = optionsManager;
		this.renderer = renderer;

		// Registering with both managers keeps the description column in step with the locale and
		// the color and font cells in step with the option values.
		localizeManager.addLocalizeListener(this);
		optionsManager.addOptionsChangeListener(this);

		// Create map for update
		this.dataMap = new HashMap<String, CellViewOptionsModel>();

		// Only columns 1 and 2 are mapped, because those are the only cells whose values come from
		// the options manager.
		for (row = 0; row < this.data.length; row++) {
			for (column = 1; column < 3; column++) {
				this.dataMap.put(this.data[row][column].getKey(), this.data[row][column]);
			}
		}

		// Running this here means the description column holds text before any locale change event
		// arrives.
		localizeView();
	}

	@Override
	public int getColumnCount() {
		// Every row has five cells, so the length of row 0 gives the column count.
		return this.data[0].length;
	}

	@Override
	public int getRowCount() {
		return this.data.length;
	}

	@Override
	public Object getValueAt(final int row, final int col) {
		return this.data[row][col].getValue();
	}

	@Override
	public Class getColumnClass(final int col) {
		return this.data[0][col].getValue().getClass();
	}

	@Override
	public boolean isCellEditable(final int row, final int col) {
		// Editability is read per cell; setSupportLevel changes it only for the invalid color cell
		// and the possibility color and font cells.
		return this.data[row][col].isEditable();
	}

	@Override
	public void setValueAt(final Object value, final int row, final int col) {
		// The cell itself is not updated here. The displayed value changes only when
		// optionsChanged receives this key and copies the value back in from the options manager.
		this.optionsManager.putValue(this.data[row][col].getKey(), value);
	}

	@Override
	public void localeChanged(final EventObject event) {
		localizeView();
	}

	private void localizeView() {
		int row = 0;
		int column = 0;
		String key = null;

		// only the first column
		for (row = 0; row < this.data.length; row++) {
			key = this.data[row][column].getKey();

			// Cells with a null key are skipped, so they keep their current value and fire no
			// update.
			if (key != null) {
				// The localized object is stored directly as the cell value, and an update is
				// fired for each cell separately.
				this.data[row][column].setValue(this.localizeManager.getObject(this.data[row][column].getKey()));
				fireTableCellUpdated(row, column);
			}
		}
	}

	/**
	 * Somebody changed the options
	 *
	 * @see de.zenbevio.soduko.view.options.manager.OptionsChangeListener#optionsChanged(de.zenbevio.soduko.view.options.manager.OptionChangeEvent)
	 */
	@Override
	public void optionsChanged(final OptionChangeEvent event) {
		CellViewOptionsModel cvom = null;
		Collection<String> keys = event.getKeys();

		for (String key : keys) {
			// Keys that are not in the map find nothing and are skipped, so options this table
			// does not show are ignored.
			cvom = this.dataMap.get(key);

			if (cvom != null) {
				cvom.setValue(this.optionsManager.getValue(key));
			}
		}

		// The whole table is refreshed, even when none of the keys matched.
		fireTableDataChanged();
	}

	/**
	 * Set the support level and update which cells are editable
	 *
	 * @param supportLevel
	 */
	public void setSupportLevel(final int supportLevel) {
		// For example, level 1 makes the invalid color editable and locks the possibility color
		// and font, while level 2 unlocks all three.
		this.supportLevel = supportLevel;

		switch (supportLevel) {
		case 0:
			this.data[7][1].setEditable(false);// Invalid
			this.data[8][1].setEditable(false);// Possibilities
			this.data[8][2].setEditable(false);// Possibilities
			break;
		case 1:
			this.data[7][1].setEditable(true);// Invalid
			this.data[8][1].setEditable(false);// Possibilities
			this.data[8][2].setEditable(false);// Possibilities
			break;
		case 2:
			this.data[7][1].setEditable(true);// Invalid
			this.data[8][1].setEditable(true);// Possibilities
			this.data[8][2].setEditable(true);// Possibilities
			break;
		// A level outside 0 to 2 is still stored, but every editable flag stays as it was.
		default:
			break;
		}

		fireTableDataChanged();
	}

	/**
	 * A sample cell with fixed contents for the preview columns, answering the queries a cell
	 * renderer makes. Only the constructor arguments differ between instances.
	 */
	public class ViewCellQueryImpl implements ViewCellQuery {
		private boolean isGiven = false;

		private boolean isFixed = false;

		private boolean isValid = false;

		private int symbol = 5;

		private boolean wasLastSelected = false;

		/**
		 * The same four possibilities are reported for every sample cell unless setPossibilities
		 * replaces them.
		 */
		private int[] possibilities = new int[] {1, 5, 6, 9};

		private boolean hasPossibilities = false;

		/**
		 * Index 0 stands for digit 1 and index 8 for digit 9, in both memo arrays.
		 */
		private boolean[] memos = new boolean[9];

		private boolean[] memosValid = new boolean[9];

		private boolean hasMemos = false;

		public ViewCellQueryImpl(final int symbol, final boolean isGiven, final boolean isFixed, final boolean isValid,
				final boolean wasLastSelected, final boolean hasPossibilities, final boolean hasMemos) {
			// Every sample cell gets memos 1, 2, 5, 6, 7 and 9, of which only 1, 2, 6 and 9 are
			// marked as possible below.
			this.memos[0] = true;// 1
			this.memos[1] = true;// 2
			this.memos[4] = true;// 5
			this.memos[5] = true;// 6
			this.memos[6] = true;// 7
			this.memos[8] = true;// 9

			this.memosValid[0] = true;// 1
			this.memosValid[1] = true;// 2
			this.memosValid[5] = true;// 6
			this.memosValid[8] = true;// 9

			this.symbol = symbol;
			this.isGiven = isGiven;
			this.isFixed = isFixed;
			this.isValid = isValid;
			this.wasLastSelected = wasLastSelected;
			this.hasPossibilities = hasPossibilities;
			this.hasMemos = hasMemos;
		}

		@Override
		public void setCellQuery(final CellQuery cellQuery) {
			// Not needed
		}

		@Override
		public void setLastSelected(final boolean lastSelected) {
			this.wasLastSelected = lastSelected;
		}

		@Override
		public boolean wasLastSelected() {
			return this.wasLastSelected;
		}

		@Override
		public boolean isPossible(final int possibility) {
			// The argument is 1-based: 6 reads memosValid[5], which is true. A value of 0, or
			// anything above 9, throws ArrayIndexOutOfBoundsException.
			return this.memosValid[possibility - 1];
		}

		@Override
		public boolean isValid() {
			return this.isValid;
		}

		@Override
		public boolean isGiven() {
			return this.isGiven;
		}

		@Override
		public boolean isMemo(final int memo) throws RegelverletzungException {
			// Uses the same 1-based indexing as isPossible: 7 reads memos[6], which is true, while
			// 0 throws ArrayIndexOutOfBoundsException.
			return this.memos[memo - 1];
		}

		@Override
		public boolean isFixed() {
			return this.isFixed;
		}

		@Override
		public int getSymbolMask() {
			// No masks are modeled, so both mask methods report 0 for every sample cell.
			return 0;
		}

		@Override
		public int getMask() {
			return 0;
		}

		/**
		 * @see de.zenbevio.soduko.view.ViewCellQuery#getPossibilities()
		 */
		@Override
		public int[] getPossibilities() {
			// Returns the stored array itself, so a caller's changes to it show in later renders
			// of this cell.
			return this.possibilities;
		}

		@Override
		public int getSymbol() {
			return this.symbol;
		}

		public boolean[] getMemos() {
			// Like getPossibilities, this hands out the internal array rather than a copy.
			return this.memos;
		}

		public void setSymbol(final int symbol) {
			this.symbol = symbol;
		}

		public void setFixed(final boolean isFixed) {
			this.isFixed = isFixed;
		}

		public void setGiven(final boolean isGiven) {
			this.isGiven = isGiven;
		}

		public void setValid(final boolean isValid) {
			this.isValid = isValid;
		}

		public void setPossibilities(final int[] possibilities) {
			this.possibilities = possibilities;
		}

		public boolean isHasMemos() {
			return this.hasMemos;
		}

		public void setHasMemos(final boolean hasMemos) {
			this.hasMemos = hasMemos;
		}

		public boolean isHasPossibilities() {
			return this.hasPossibilities;
		}

		public void setHasPossibilities(final boolean hasPossibilities) {
			this.hasPossibilities = hasPossibilities;
		}
	}
}
