package de.zenbevio.solver;

/**
 * Converter implements this and expects 81 row indices per solution.
 */
public interface Rows2ValuesConverter {
    /**
     * Wandelt die Zeilenindizes einer Lösung des Dancing-Links-Algorithmus
     * in die Ziffern der Sudoku-Felder um und übergibt das Ergebnis dem Handler.
     * @param row
     * @return true, wenn die Lösung übergeben und angenommen wurde
     */
    boolean convert(int[] row, SudokuSolutionHandler handler);

}
