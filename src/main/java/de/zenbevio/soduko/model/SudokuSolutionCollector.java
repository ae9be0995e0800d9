/*
 * Handler that appends every solution passed to it; handleSolution returns false only if adding
 * throws. The list and count are live, and grids are held by reference.
 */
package de.zenbevio.soduko.model;

import de.zenbevio.solver.SudokuSolutionHandler;

import java.util.ArrayList;
import java.util.List;

public class SudokuSolutionCollector implements SudokuSolutionHandler {

	List<int[][]> solutions = new ArrayList<int[][]>();
	
	public boolean handleSolution(int[][] solution) {
		boolean retVal = true; 
		try {
			solutions.add(solution);
		} catch (Exception e) {
			// TODO add solution exception class: Rückgabe kommt dann mit exception
			retVal = false;
		}
		return retVal;
	}

	public List<int[][]> getSolutions() {
		return solutions;
	}
	
	public int getSolutionCount() {
		return solutions.size();
	}

}
