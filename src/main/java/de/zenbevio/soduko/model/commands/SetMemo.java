package de.zenbevio.soduko.model.commands;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;

/**
 * Ermöglicht das manuelle Setzen oder Reset (via set=false) eines Memos.
 */
public class SetMemo extends SudokuCommand {
    private int value = 0;
    private boolean set = false;

    /**
     * @param sf
     * @param row
     * @param column
     * @param value
     * @param set
     */
    public SetMemo(Game sf, int row, int column, int value, boolean set) {
        super(sf, row, column);
        this.value = value;
        this.set = set;
    }

    /**
     * @see de.zenbevio.util.undoredo.Command#doIt()
     */
    public void doIt() throws RegelverletzungException {
        // set chooses between setting and clearing the same memo value.
        sf.setMemo(row, column, value, set);
    }

    /**
     * @see de.zenbevio.util.undoredo.Command#undo()
     */
    public void undo() throws RegelverletzungException {
        // Undo applies the negated set, not the memo's earlier state. Setting an already set memo
        // and undoing it clears the memo.
        sf.setMemo(row, column, value, !set);
    }
}
