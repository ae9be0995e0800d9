package de.zenbevio.soduko.model.commands;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.util.undoredo.Command;

/**
 * Basisklasse der Sudoku-Kommandos; speichert das Spielfeld und die Position der Zelle.
 */
public abstract class SudokuCommand implements Command, Cloneable {
    /**
     * row and column are passed straight on to Game without any range check here.
     */
    public SudokuCommand(Game sf, int row, int column) {
        this.sf = sf;
        this.row = row;
        this.column = column;
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow clone shares sf with the original. Only row and column are separate copies.
        return super.clone();
    }

    protected int row = 0;
    protected int column = 0;
    protected Game sf = null;
}
