package de.zenbevio.soduko.model.commands;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;

/**
 * Kapselt das normale InsertCommand
 */
public class InsertValue extends InsertCommand {
    /**
     * @param sf
     * @param row
     * @param column
     * @param oldValue
     * @param newValue
     */
    public InsertValue(Game sf, int row, int column, int oldValue, int newValue) {
        super(sf, row, column, oldValue, newValue);
    }

    public void doIt() throws RegelverletzungException {
        // Both directions use the row and column captured at construction.
        sf.insertValue(row, column, newValue);
    }

    public void undo() throws RegelverletzungException {
        // Undo writes oldValue back even if the cell was changed after doIt.
        sf.insertValue(row, column, oldValue);
    }
}
