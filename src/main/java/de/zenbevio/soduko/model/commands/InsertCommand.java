package de.zenbevio.soduko.model.commands;

import de.zenbevio.soduko.model.Game;

/**
 * Basisklasse fuer Kommandos, die einen Wert einfuegen; merkt sich alten und neuen Wert.
 */
public abstract class InsertCommand extends SudokuCommand {
    /**
     * oldValue is captured when the command is built. undo writes it back as it was at that point.
     */
    public InsertCommand(Game sf, int row, int column, int oldValue, int newValue) {
        super(sf, row, column);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy, so the clone shares the same Game.
        return super.clone();
    }

    protected int oldValue = 0;
    protected int newValue = 0;
}
