/*
 * Creates groups, cells, boards from a givens grid or serialized form, serialized forms of boards,
 * undo-redo handlers and solvers.
 */
package de.zenbevio.soduko.model;

import de.zenbevio.util.undoredo.UndoRedoHandler;

public interface ModelFactory {
	public Group createGruppe();
	public Zelle createCell(int digit);
	public Game createSpielfeld(int[][] vorgaben);
	public Game createSpielfeld(SerializableSudoku ssudoku);
	public SerializableSudoku createSerializable(Game spielfeld);
    public UndoRedoHandler createUndoRedoHandler();
	public Solver createSolver();
}
