package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.model.SudokuListener;

/**
 * Basis decorator for the <code>Game</code>.<br>
 * All methods calls delegate to the decoratee.
 * 
 * @see Game
 */
public class GameDecorator implements Game {

	/**
	 * Reference to the wrapped model.
	 */
	protected Game game;

	/**
	 * Constructor with before created decoratee.
	 * 
	 * @param game
	 *            the decoratee.
	 */
	public GameDecorator(Game game) {
		// No null check; a null game fails on the first delegated call.
		this.game = game;
	}

	/**
	 * @see Game#insertValue(int, int, int)
	 */
	@Override
	public void insertValue(int row, int column, int value) throws RegelverletzungException {
		game.insertValue(row, column, value);
	}

	/**
	 * @see Game#insertGiven(int, int, int)
	 */
	@Override
	public void insertGiven(int row, int column, int symbol) throws RegelverletzungException {
		game.insertGiven(row, column, symbol);
	}

	/**
	 * @see Game#setMemo(int, int, int, boolean)
	 */
	@Override
	public void setMemo(int row, int column, int symbol, boolean set) throws RegelverletzungException {
		game.setMemo(row, column, symbol, set);
	}

	/**
	 * @see Game#isMemo(int, int, int)
	 */
	@Override
	public boolean isMemo(int row, int column, int symbol) throws RegelverletzungException {
		return game.isMemo(row, column, symbol);
	}

	/**
	 * @see Game#getGivens()
	 */
	@Override
	public int[][] getGivens() {
		return game.getGivens();
	}

	/**
	 * @see Game#getValue(int, int)
	 */
	@Override
	public int getValue(int row, int column) {
		return game.getValue(row, column);
	}

	/**
	 * @see Game#getZelle(int, int)
	 */
	@Override
	public CellQuery getZelle(int row, int column) {
		return game.getZelle(row, column);
	}

	/**
	 * @see Game#getSuggestions(int, int)
	 */
	@Override
	public int[] getSuggestions(int row, int column) {
		return game.getSuggestions(row, column);
	}

	/**
	 * @see Game#isSolved()
	 */
	@Override
	public boolean isSolved() {
		return game.isSolved();
	}

	/**
	 * @see Game#isPossible(int, int, int)
	 */
	@Override
	public boolean isPossible(int row, int column, int symbol) {
		return game.isPossible(row, column, symbol);
	}

	/**
	 * @see Game#isValid(int, int)
	 */
	@Override
	public boolean isValid(int row, int column) {
		return game.isValid(row, column);
	}

	/**
	 * @see Game#isGiven(int, int)
	 */
	@Override
	public boolean isGiven(int row, int column) {
		return game.isGiven(row, column);
	}

	/**
	 * @see Game#isFixed(int, int)
	 */
	@Override
	public boolean isFixed(int row, int column) {
		return game.isFixed(row, column);
	}

	/**
	 * @see Game#setFixed(int, int, boolean)
	 */
	@Override
	public void setFixed(int row, int column, boolean fixed) {
		game.setFixed(row, column, fixed);

	}

	/**
	 * @see Game#addSudokuListener(SudokuListener)
	 */
	@Override
	public void addSudokuListener(SudokuListener l) {
		// Listeners are registered with the decoratee, so they receive the events it fires.
		game.addSudokuListener(l);
	}

	/**
	 * @see Game#removeSudokuListener(SudokuListener)
	 */
	@Override
	public void removeSudokuListener(SudokuListener l) {
		game.removeSudokuListener(l);
	}
}
