package de.zenbevio.solver;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.Solver;

/**
 * Dieser Solver Adapter.
 * Er nimmt einen Solver mit dem Interface 
 * 
 *  public void solvePuzzle(int[][] puzzle, SudokuSolutionHandler sudokuSolutionHandler) 
 * 
 * und ergänzt ihn um eine Methode
 * 
 * public void solvePuzzle(Game spielfeld, SudokuSolutionHandler sudokuSolutionHandler)
 * 
 *
 */
public class SolverAdapter implements Solver {

    public SolverAdapter(SudokuSolver solver) {
        super();
        this.sudokuSolver = solver;
    }

    /**
     * Only the givens are passed on; DancingLinksSudoku reads them as a 9x9 array indexed [z][s],
     * with values 1..9 as givens.
     */
    public void solvePuzzle(Game spielfeld, SudokuSolutionHandler handler) {
        sudokuSolver.solvePuzzle(spielfeld.getGivens(), handler);
    }

    private SudokuSolver sudokuSolver = null;

}
