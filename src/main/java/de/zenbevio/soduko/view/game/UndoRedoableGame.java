package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.model.commands.InsertGiven;
import de.zenbevio.soduko.model.commands.InsertValue;
import de.zenbevio.soduko.model.commands.SetFixed;
import de.zenbevio.soduko.model.commands.SetMemo;
import de.zenbevio.util.undoredo.Command;
import de.zenbevio.util.undoredo.UndoRedoHandler;

/**
 * Undo/Redo decorator for the <code>Game</code>.<br>
 * Most effects on the model will be saved on an <code>UndoRedoHandler</code>
 * for further undo/redo operations.
 * 
 * @see Game
 * @see InsertValue
 * @see InsertGiven
 * @see SetMemo
 * @see SetFixed
 * @see UndoRedoHandler
 */
public class UndoRedoableGame extends GameDecorator {
	/**
	 * Reference to the undo/redo handler.
	 */
	private UndoRedoHandler urha = null;

	/**
	 * Constructor with before created decoratee.
	 * 
	 * @param game
	 *            the decoratee.
	 * @param urha
	 *            the undo/redo handler.
	 */
	public UndoRedoableGame(Game game, UndoRedoHandler urha) {
		super(game);
		this.urha = urha;
	}

	/**
	 * @see Game#insertValue(int, int, int)
	 */
	@Override
	public void insertValue(int row, int column, int newValue) throws RegelverletzungException {
		// The old value is captured before the change so the command can restore it on undo.
		int oldValue = game.getValue(row, column);

		// Writing the same value again creates no command, so no empty undo step is recorded.
		if (oldValue != newValue) {
			// The command gets the wrapped game, not this decorator, so undo and redo do not
			// record themselves again.
			Command command = new InsertValue(game, row, column, oldValue, newValue);
			try {
				urha.doIt(command);
			} catch (Exception e) {
				// Rule violations and runtime exceptions are rethrown unchanged. Any other checked
				// exception is only printed, and the call returns normally.
				if (e instanceof RegelverletzungException) {
					throw (RegelverletzungException) e;
				} else if (e instanceof RuntimeException) {
					throw (RuntimeException) e;
				}
				e.printStackTrace();
			}
		}
	}

	/**
	 * @see Game#insertGiven(int, int, int)
	 */
	@Override
	public void insertGiven(int row, int column, int newValue) throws RegelverletzungException {
		// Unlike insertValue, a command is recorded even when the value does not change.
		int oldValue = game.getValue(row, column);
		Command command = new InsertGiven(game, row, column, oldValue, newValue);
		try {
			urha.doIt(command);
		} catch (Exception e) {
			if (e instanceof RegelverletzungException) {
				throw (RegelverletzungException) e;
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			e.printStackTrace();
		}
	}

	/**
	 * @see Game#setMemo(int, int, int, boolean)
	 */
	@Override
	public void setMemo(int row, int column, int value, boolean set) throws RegelverletzungException {
		try {
			// Every call is recorded, even when the memo already has the requested state.
			Command setMemo = new SetMemo(game, row, column, value, set);
			urha.doIt(setMemo);
		} catch (Exception e) {
			if (e instanceof RegelverletzungException) {
				throw (RegelverletzungException) e;
			} else if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			e.printStackTrace();
		}
	}

	/**
	 * @see Game#setFixed(int, int, boolean)
	 */
	@Override
	public void setFixed(int row, int column, boolean fixed) {
		try {
			Command setFixed = new SetFixed(game, row, column, fixed);
			// Every exception is printed and swallowed here, runtime exceptions included, because
			// the method declares none.
			urha.doIt(setFixed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
