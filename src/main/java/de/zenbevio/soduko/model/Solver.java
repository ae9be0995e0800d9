/*
 * Solves a Game and passes solutions to the given handler.
 */
package de.zenbevio.soduko.model;

import de.zenbevio.solver.SudokuSolutionHandler;

public interface Solver {
	public void solvePuzzle(Game puzzle, SudokuSolutionHandler handler);
}
