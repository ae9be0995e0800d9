package de.zenbevio.soduko.model.commands;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;

/**
 * Ermöglicht den manuellen setFixed als eigenes undo/redo Kommando
 */
public class SetFixed extends SudokuCommand {
    private boolean fixed = false;
    private boolean wasFixed = false;

    /**
     * @param sf
     * @param row
     * @param column
     * @param fixed
     */
    public SetFixed(Game sf, int row, int column, boolean fixed) {
        super(sf, row, column);
        this.fixed = fixed;
    }

    /**
     * @see de.zenbevio.util.undoredo.Command#doIt()
     */
    public void doIt() throws RegelverletzungException {
        // The state before doIt is kept for undo.
        wasFixed = sf.isFixed(row, column);
        sf.setFixed(row, column, this.fixed);
    }

    /**
     * @see de.zenbevio.util.undoredo.Command#undo()
     */
    public void undo() throws RegelverletzungException {
        // Undo restores the state the cell had before doIt.
        sf.setFixed(row, column, wasFixed);
    }
}
