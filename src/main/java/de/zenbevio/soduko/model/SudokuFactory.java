/*
 * Singleton factory that builds the concrete model classes and converts boards to and from
 * SerializableSudoku. Restoring builds the board from the givens, then replays entered symbols,
 * fixed symbols and memos in that order through the public Game methods. Saving walks all 81 cells
 * and sorts each into one of those lists.
 */
package de.zenbevio.soduko.model;

import de.zenbevio.solver.SolverAdapter;
import de.zenbevio.solver.SudokuSolver;
import de.zenbevio.util.undoredo.UndoRedoHandler;
import de.zenbevio.util.undoredo.UndoRedoHandlerImpl;

public class SudokuFactory implements ModelFactory {

    /**
     * Created on the first getFactory call and reused afterwards.
     */
    private static ModelFactory factory = null;

	/**
	 * Private, so instances come only from getFactory.
	 */
	private SudokuFactory() {
	}
	
	public Group createGruppe() {
		return new GroupImpl();
	}

	public Zelle createCell(int ziffer) {
		return new ZelleImpl(ziffer);
	}

	public Game createSpielfeld(int[][] vorgaben) {
		return new GameImpl(vorgaben, this);
	}

	public Game createSpielfeld(SerializableSudoku ssudoku) {
		int[][] givens = new int[9][9];
		Game retVal = null;
		for (Entry wert : ssudoku.getGivens()) {
			givens[wert.getRow()][wert.getColumn()] = wert.getValue();
		}
		retVal = createSpielfeld(givens);
		for (Entry value : ssudoku.getInputSymbols()) {
			// A failing entry is printed and skipped; the remaining entries still load.
			try {
				retVal.insertValue(value.getRow(), value.getColumn(), value.getValue());
			} catch (RegelverletzungException e) {
				// TODO declare error handling class and interface
				e.printStackTrace();
			}
		}
		for (Entry value : ssudoku.getFixedSymbols()) {
			try {
				retVal.insertValue(value.getRow(), value.getColumn(), value.getValue());
				// Inserted first, then marked fixed.
				retVal.setFixed(value.getRow(), value.getColumn(), true);
			} catch (RegelverletzungException e) {
				// TODO declare error handling class and interface
				e.printStackTrace();
			}
		}
		for (Entry value : ssudoku.getMemos()) {
			try {
				// Toggles the memo: on a fresh board a listed memo is switched on, but a memo
				// listed twice ends switched off.
				retVal.setMemo(value.getRow(), value.getColumn(), value.getValue(), 
						!retVal.isMemo(value.getRow(), value.getColumn(), value.getValue()));
			} catch (RegelverletzungException e) {
				// TODO declare error handling class and interface
				e.printStackTrace();
			}
		}
		return retVal;
	}

	public SerializableSudoku createSerializable(Game spielfeld) {
		SerializableSudoku retVal = new SerializableSudoku();
		CellQuery cellQuery = null;
		for (int row = 0; row < 9; row++) {
			for (int column = 0; column < 9; column++) {
					cellQuery = spielfeld.getZelle(row, column);
					// Givens store only their symbol; every other cell is stored, empty or not, in
					// the fixed or input list together with each memo digit 1-9 it has.
					if (!cellQuery.isGiven()) {
						if (cellQuery.isFixed()) {
							retVal.addFixedSymbol(row, column, cellQuery.getSymbol());
						} else {
							retVal.addSymbol(row, column, cellQuery.getSymbol());
						}
						for (int i = 1; i < 10; i++) {
							try {
								if (cellQuery.isMemo(i)) {
									retVal.addMemo(row, column, i);
								}
							} catch (RegelverletzungException e) {
								// TODO declare error handling class and interface
								e.printStackTrace();
							}
						}
					} else {
						retVal.addGiven(row, column, cellQuery.getSymbol());
					}
			}
		}
		return retVal;
	}

	public UndoRedoHandler createUndoRedoHandler() {
		return new UndoRedoHandlerImpl();
	}
	
	public static ModelFactory getFactory() {
		if (factory == null) {
			factory = new SudokuFactory();
		}
		return factory;
	}

    public Solver createSolver() {
        return new SolverAdapter(new SudokuSolver());
    }

}
