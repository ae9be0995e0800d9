package de.zenbevio.soduko.model.commands;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;

/**
 * Ermöglicht das manuelle Setzen oder Reset (via set=false) eines Memos.
 */
public class SetMemo extends SudokuCommand {
    private int value = 0;
    private boolean set = false;
    private boolean wasSet = false;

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
        // set chooses between setting and clearing the same memo value. The state before doIt is
        // kept for undo.
        wasSet = sf.isMemo(row, column, value);
        sf.setMemo(row, column, value, set);
    }

    /**
     * @see de.zenbevio.util.undoredo.Command#undo()
     */
    public void undo() throws RegelverletzungException {
        // Undo restores the memo's state from before doIt.
        sf.setMemo(row, column, value, wasSet);
    }
}
