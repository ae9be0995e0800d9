package de.zenbevio.soduko.model.commands;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;

/**
 * Kommando zum Einfuegen eines Givens.
 */
public class InsertGiven extends InsertCommand {
    /**
     * @param sf
     * @param zeile
     * @param spalte
     * @param alterWert
     * @param neuerWert
     */
    public InsertGiven(Game sf, int zeile, int spalte, int alterWert, int neuerWert) {
        super(sf, zeile, spalte, alterWert, neuerWert);
    }

    public void doIt() throws RegelverletzungException {
        // Both directions go through insertGiven, with the values fixed at construction.
        sf.insertGiven(row, column, newValue);
    }

    public void undo() throws RegelverletzungException {
        // Undo also inserts as a given, even if oldValue was 0.
        sf.insertGiven(row, column, oldValue);
    }
}
