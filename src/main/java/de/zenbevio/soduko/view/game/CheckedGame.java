package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;

import java.awt.Toolkit;

/**
 * Decorator for <code>Game</code>, which checks params before delegating to the decoratee.<br>
 * On invalid parameters the method beeps and returns a default value.
 */
public class CheckedGame extends GameDecorator {

	/**
	 * Constructor with before created decoratee.
	 * 
	 * @param game
	 *            the decoratee.
	 */
	public CheckedGame(Game game) {
		super(game);
	}

	/**
	 * @see Game#insertValue(int, int, int)
	 */
	@Override
	public void insertValue(int row, int column, int newValue) throws RegelverletzungException {
		// Row and column must be 0..8 and the value 0..9; anything else only beeps and leaves the
		// model untouched.
		if (rowColumnOutOfRange(row, column) || (newValue < 0 || newValue > 9)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		// Given and fixed cells keep their value. The row and column were checked above, so these
		// queries get valid indices.
		if (game.isGiven(row, column) || game.isFixed(row, column)) {
			// do nothing on fix or given cells
			Toolkit.getDefaultToolkit().beep();

		} else {
			game.insertValue(row, column, newValue);
		}
	}

	/**
	 * @see Game#getValue(int, int)
	 */
	@Override
	public int getValue(int row, int column) {
		// -1 tells the caller the coordinates were out of range; the model is not asked.
		int retVal = -1;
		if (rowColumnOutOfRange(row, column)) {
			Toolkit.getDefaultToolkit().beep();

		} else {
			retVal = game.getValue(row, column);
		}
		return retVal;
	}

	/**
	 * @see Game#setMemo(int, int, int, boolean)
	 */
	@Override
	public void setMemo(int row, int column, int newValue, boolean set) throws RegelverletzungException {
		try {
			// Memos accept only symbols 1..9, so 0 is rejected here although insertValue accepts
			// it. Given cells are refused, but fixed cells are not checked. Any exception from the
			// model is printed and not passed to the caller.
			if (rowColumnOutOfRange(row, column) || game.isGiven(row, column)) {
				Toolkit.getDefaultToolkit().beep();

			} else if (newValue > 0 && newValue <= 9) {
				game.setMemo(row, column, newValue, set);

			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see Game#isMemo(int, int, int)
	 */
	@Override
	public boolean isMemo(int row, int column, int symbol) throws RegelverletzungException {
		boolean retVal = false;

		// Out-of-range coordinates, given cells and symbols outside 1..9 all answer false.
		if (rowColumnOutOfRange(row, column) || game.isGiven(row, column) || symbol <= 0 || symbol > 9) {
			Toolkit.getDefaultToolkit().beep();

		} else {
			try {
				retVal = game.isMemo(row, column, symbol);
				
			} catch (RegelverletzungException e) {
				e.printStackTrace();
			}
		}
		return retVal;
	}

	/**
	 * @see Game#setFixed(int, int, boolean)
	 */
	@Override
	public void setFixed(int row, int column, boolean fixed) {
		try {
			// Only a non-given cell that holds a non-zero value can be fixed or unfixed. The range
			// test comes first, so the model is never queried with bad indices.
			if (rowColumnOutOfRange(row, column) || game.isGiven(row, column)
					|| game.getValue(row, column) == 0) {
				Toolkit.getDefaultToolkit().beep();

			} else {
				game.setFixed(row, column, fixed);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see Game#isFixed(int, int)
	 */
	@Override
	public boolean isFixed(int row, int column) {
		boolean retVal = false;
		if (rowColumnOutOfRange(row, column)) {
			Toolkit.getDefaultToolkit().beep();

		} else {
			retVal = game.isFixed(row, column);
		}
		return retVal;
	}

	/**
	 * @see Game#getSuggestions(int, int)
	 */
	@Override
	public int[] getSuggestions(int row, int column) {
		int[] retVal = null;

		if (rowColumnOutOfRange(row, column)) {
			Toolkit.getDefaultToolkit().beep();

		} else {
			retVal = game.getSuggestions(row, column);
		}

		// never send null back
		if (retVal == null) {
			// A single element holding 0 stands in for "no suggestions" and for out-of-range
			// coordinates.
			retVal = new int[1];
		}
		return retVal;
	}

	/**
	 * @see Game#isGiven(int, int)
	 */
	@Override
	public boolean isGiven(int row, int column) {
		boolean retVal = false;
		if (rowColumnOutOfRange(row, column)) {
			Toolkit.getDefaultToolkit().beep();

		} else {
			retVal = game.isGiven(row, column);
		}
		return retVal;
	}

	/**
	 * @see Game#isPossible(int, int, int)
	 */
	@Override
	public boolean isPossible(int row, int column, int symbol) {
		boolean retVal = false;
		// Only the coordinates are checked here; the symbol goes to the model unchecked.
		if (rowColumnOutOfRange(row, column)) {
			Toolkit.getDefaultToolkit().beep();

		} else {
			retVal = game.isPossible(row, column, symbol);
		}
		return retVal;
	}

	/**
	 * @see Game#isValid(int, int)
	 */
	@Override
	public boolean isValid(int row, int column) {
		boolean retVal = false;
		if (rowColumnOutOfRange(row, column)) {
			Toolkit.getDefaultToolkit().beep();

		} else {
			retVal = game.isValid(row, column);
		}
		return retVal;
	}

	/**
	 * Checks, wether row and column are valid.
	 * 
	 * @param row
	 *            the wanted row.
	 * @param column
	 *            the wanted column.
	 * @return <code>true</code>, if row or column is out of valid range,
	 *         <code>false</code> odtherwise.
	 */
	protected boolean rowColumnOutOfRange(int row, int column) {
		// Valid indices are 0..8 for a 9x9 grid.
		return row < 0 || row >= 9 || column < 0 || column >= 9;
	}
}
