/*
 * Turns the 81 row numbers of one exact cover into a 9x9 grid, row first. It passes the grid to
 * the handler stored in the DancingLinksSudoku and returns that handler's answer, or false if any
 * step throws.
 */
package de.zenbevio.solver;

class Converter implements Rows2ValuesConverter {

    public Converter(DancingLinksSudoku dls) {
        super();
        this.dls = dls;
    }

    DancingLinksSudoku dls = null;

    public boolean convert(int[] rowIndex, SudokuSolutionHandler handler) {
        boolean retVal = true;
        try {
            // The loop reads the first 81 entries of rowIndex; a shorter array throws and the
            // method returns false.
            int[][] solution=new int[9][9]; //[z][s]
            for (int i = 0; i < 81; i++) {
                int value = rowIndex[i];
                // Each entry is decoded as row*81+column*9+digit. For example, 100 gives digit
                // 100%9=1 (stored as 2), then 11%9=2 for the column and 1 for the row, so
                // solution[1][2]=2.
                int digit = value % 9; //0 .. 8
                value /= 9;
                int column = value % 9;
                value /= 9;
                int row = value % 9;
                solution[row][column] = digit + 1;
            }
            return dls.sudokuSolutionHandler.handleSolution(solution);
        } catch (Exception e) {
            retVal = false;
        }
        return retVal;
    };

}
