package de.zenbevio.soduko.model.commands;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;

/**
 * Ermöglicht den manuellen setFixed als eigenes undo/redo Kommando
 */
public class SetFixed extends SudokuCommand {
    private boolean fixed = false;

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
        // Only the target state is stored, not the state before doIt.
        sf.setFixed(row, column, this.fixed);
    }

    /**
     * @see de.zenbevio.util.undoredo.Command#undo()
     */
    public void undo() throws RegelverletzungException {
        // Undo sets the negated flag. If the cell already had this state before doIt, undo leaves
        // it in the opposite one.
        sf.setFixed(row, column, !this.fixed);
    }
}
