/*
 * Callback that receives each solved 9x9 grid and answers with a boolean.
 */
package de.zenbevio.solver;

public interface SudokuSolutionHandler {

	public boolean handleSolution(int[][] solution);

}
