/*
 * Stores each grid the solver reports in a list and answers true. It answers false only if adding
 * to the list throws.
 */
package de.zenbevio.solver;

import java.util.ArrayList;
import java.util.List;

public class SudokuSolutionCollector implements SudokuSolutionHandler {
	List<int[][]> solutions = new ArrayList<int[][]>();

	public boolean handleSolution(int[][] solution) {
		boolean retVal = true;
		try {
			solutions.add(solution);
		} catch (Exception e) {
			retVal = false;
		}
		return retVal;
	}

	public int getSolutionCount() {
		return solutions.size();
	}

	/**
	 * Returns the list field itself, so a later clear() also empties the list the caller holds.
	 */
	public List<int[][]> getSolutions() {
		return solutions;
	}

	public void clear() {
		solutions.clear();
	}
}
