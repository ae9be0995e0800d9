/*
 * Builds a DancingLinksSudoku from a 9x9 grid, where 0 marks an empty cell, and runs it. Every
 * solution is handed to the given handler. The main method solves two sample grids with a shared
 * collector and prints each solution and its count. It also prints the cells in which the two
 * grids differ.
 */
package de.zenbevio.solver;

/**
 * <pre>
 * 
 * Löst Sudokus mit Knuths Dancing-Links-Algorithmus.
 *   
 * </pre>
 * 
 */
public class SudokuSolver {

    /**
     * A new matrix is built on each call, so one SudokuSolver can solve several puzzles in turn.
     */
    public void solvePuzzle(int[][] puzzle, SudokuSolutionHandler sudokuSolutionHandler) {

	DancingLinksSudoku s = new DancingLinksSudoku(puzzle, sudokuSolutionHandler);
	s.solveit();
    }

    /**
     * Prints each stored grid as nine lines of nine digits, preceded by a separator line. It reads
     * indexes 0 to 8 in both dimensions, so each grid must be at least 9x9.
     */
    public static void printSolutions(SudokuSolutionCollector collector) {
	for (int[][] solution : collector.getSolutions()) {
	    System.out.println("-----------------");
	    for (int z = 0; z < 9; z++) {
		for (int s = 0; s < 9; s++) {
		    System.out.print(solution[z][s] + " ");
		}
		System.out.println();
	    }
	}
	System.out.println("solutionCount:" + collector.getSolutionCount());
    }

    public static void main(String[] args) {
	SudokuSolver sudoku = new SudokuSolver();
	int[][] puzzle1 = {
	        { 4, 0, 3, 0, 0, 8, 0, 0, 0 },
	        { 9, 2, 0, 0, 0, 0, 1, 0, 6 },
	        { 0, 0, 0, 0, 0, 6, 0, 0, 0 },
	        { 5, 0, 6, 0, 2, 0, 0, 0, 0 },
	        { 0, 4, 0, 3, 0, 1, 0, 2, 0 },
	        { 0, 0, 0, 0, 7, 0, 9, 0, 8 },
	        { 0, 0, 0, 7, 0, 0, 0, 0, 0 },
	        { 3, 0, 5, 0, 0, 0, 0, 1, 2 },
	        { 0, 0, 0, 1, 0, 0, 5, 0, 9 } };
	int[][] puzzle2 = {
	        { 0, 0, 2, 4, 0, 8, 5, 7, 0 },
	        { 0, 0, 0, 0, 7, 0, 4, 8, 0 },
	        { 0, 8, 0, 5, 2, 0, 0, 0, 0 },
	        { 7, 4, 3, 9, 0, 0, 0, 0, 0 },
	        { 2, 6, 0, 0, 8, 0, 0, 9, 4 },
	        { 0, 0, 0, 0, 0, 4, 2, 5, 7 },
	        { 0, 0, 0, 0, 1, 5, 0, 3, 0 },
	        { 0, 2, 1, 0, 6, 0, 0, 0, 0 },
	        { 0, 5, 8, 3, 0, 7, 6, 0, 0 } };
	// This grid has no solution. Block 0 needs its 1 in row 2, because rows 0 and 1 already hold
	// their 1 in blocks 1 and 2. But in row 2, columns 0 and 1 already hold a 1 lower down, and
	// column 2 holds the given 2.
	int[][] puzzleImposible = {
	        { 0, 0, 0, 1, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 1, 0, 0 },
	        { 0, 0, 2, 0, 0, 0, 0, 0, 0 },
	        { 1, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 1, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
	int[][] puzzleEmpty = {
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 },
	        { 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
	int[][] puzzle3 = {
	        { 1, 0, 0, 2, 0, 0, 0, 3, 0 },
	        { 0, 6, 0, 0, 1, 0, 5, 0, 0 },
	        { 0, 0, 4, 0, 0, 9, 0, 0, 7 },
	        { 0, 0, 0, 8, 0, 0, 0, 2, 0 },
	        { 0, 0, 3, 0, 9, 0, 6, 0, 0 },
	        { 0, 4, 0, 0, 0, 5, 0, 0, 0 },
	        { 6, 0, 0, 9, 0, 0, 7, 0, 0 },
	        { 0, 0, 2, 0, 3, 0, 0, 1, 0 },
	        { 0, 5, 0, 0, 0, 4, 0, 0, 8 } };

	int[][] puzzle4old = {
	        { 0, 1, 0, 2, 0, 3, 0, 4, 0 },
	        { 5, 0, 0, 0, 6, 0, 0, 0, 7 },
	        { 0, 0, 0, 8, 0, 9, 0, 0, 0 },
	        { 9, 0, 8, 0, 0, 0, 6, 0, 5 },
	        { 0, 6, 0, 0, 0, 0, 0, 2, 0 },
	        { 3, 0, 2, 0, 0, 0, 7, 0, 8 },
	        { 0, 0, 0, 1, 0, 8, 0, 0, 0 },
	        { 4, 0, 0, 0, 9, 0, 0, 0, 3 },
	        { 0, 9, 0, 6, 0, 4, 0, 8, 0 } };

	// This grid equals puzzle4old except for two givens that are cleared: (0,1) was 1 and (2,5)
	// was 9.
	int[][] puzzle4schwer = {
	        { 0, 0, 0, 2, 0, 3, 0, 4, 0 },
	        { 5, 0, 0, 0, 6, 0, 0, 0, 7 },
	        { 0, 0, 0, 8, 0, 0, 0, 0, 0 },
	        { 9, 0, 8, 0, 0, 0, 6, 0, 5 },
	        { 0, 6, 0, 0, 0, 0, 0, 2, 0 },
	        { 3, 0, 2, 0, 0, 0, 7, 0, 8 },
	        { 0, 0, 0, 1, 0, 8, 0, 0, 0 },
	        { 4, 0, 0, 0, 9, 0, 0, 0, 3 },
	        { 0, 9, 0, 6, 0, 4, 0, 8, 0 } };

	SudokuSolutionCollector handler = new SudokuSolutionCollector();
	sudoku.solvePuzzle(puzzle4old, handler);
	printSolutions(handler);
	// The collector is cleared between runs, so the second count covers only puzzle4schwer.
	handler.clear();
	sudoku.solvePuzzle(puzzle4schwer, handler);
	printSolutions(handler);
	// For these two grids diff prints "z:0 s:1 p1:1 p2:0" and "z:2 s:5 p1:9 p2:0".
	diff(puzzle4old, puzzle4schwer);

    }

    /**
     * Loops over the dimensions of puzzle1, so puzzle2 must be at least as large in each row.
     */
    private static void diff(int[][] puzzle1, int[][] puzzle2) {
	for (int z = 0; z < puzzle1.length; z++) {
	    for (int s = 0; s < puzzle1[z].length; s++) {
		if (puzzle1[z][s] != puzzle2[z][s]) {
		    System.out.println("z:" + z + " s:" + s + " p1:" + puzzle1[z][s] + " p2:" + puzzle2[z][s]);
		}
	    }
	}

    }
}
