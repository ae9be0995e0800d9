/*
 * Checks the Dancing Links solver through its demonstration main, a contradictory puzzle and
 * generated givens. The generated givens must have exactly one solution, and that solution must be
 * a valid grid that keeps every given. JUnit 3 creates a new instance for each test method, so
 * each test gets its own solver and collector.
 */
package de.zenbevio.solver;

import de.zenbevio.soduko.generator.GivensGenerator;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * The Dancing Links solver and the givens generator that rests on it.
 */
public class SudokuSolverTest extends TestCase {

	private SudokuSolver solver = new SudokuSolver();
	private SudokuSolutionCollector collector = new SudokuSolutionCollector();

	public void testArenaLinksAfterRemoveAndReinsert() {
		// The asserts in DlinksTest run because surefire enables assertions.
		new DlinksTest().testit();
	}

	public void testSolverProgramFindsOneSolutionOfEachPuzzle() throws Exception {
		// System.out is swapped for a buffer and restored in finally even if main throws; \R
		// splits the output on any kind of line break.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			SudokuSolver.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] lines = printed.toString("UTF-8").split("\\R");
		// The indices are fixed positions in the output of main.
		assertEquals("9 7 8 3 4 2 6 1 5 ", lines[4]); // a line of the solution of both puzzles
		assertEquals("solutionCount:1", lines[10]);
		assertEquals("solutionCount:1", lines[21]);
		assertEquals("z:0 s:1 p1:1 p2:0", lines[22]);
		assertEquals("z:2 s:5 p1:9 p2:0", lines[23]);
	}

	public void testImpossiblePuzzleHasNoSolution() {
		// No cell of the upper left block may take a 1.
		int[][] puzzle = new int[9][9];
		// Trace: the 1s exclude rows 0 and 1 and columns 0 and 1 from the block, leaving only cell
		// (2,2), which already holds 2.
		puzzle[0][3] = 1;
		puzzle[1][6] = 1;
		puzzle[2][2] = 2;
		puzzle[3][0] = 1;
		puzzle[6][1] = 1;
		solver.solvePuzzle(puzzle, collector);
		assertEquals(0, collector.getSolutionCount());
	}

	public void testGeneratedGivensHaveExactlyOneSolution() {
		int[][] givens = new GivensGenerator().generate(3);
		solver.solvePuzzle(givens, collector);
		assertEquals(1, collector.getSolutionCount());
		assertSolves(givens, collector.getSolutions().get(0));
	}

	private static void assertSolves(int[][] puzzle, int[][] solution) {
		// In pass i, j walks row i, column i and block i; block cells map to row i/3*3+j/3 and
		// column i%3*3+j%3, so i=4, j=5 gives cell (4,5). The size-10 arrays are indexed by digit,
		// so any repeat fails assertFalse.
		for (int i = 0; i < 9; i++) {
			boolean[] row = new boolean[10], column = new boolean[10], block = new boolean[10];
			for (int j = 0; j < 9; j++) {
				assertFalse(row[solution[i][j]]);
				assertFalse(column[solution[j][i]]);
				assertFalse(block[solution[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3]]);
				row[solution[i][j]] = column[solution[j][i]] = block[solution[i / 3 * 3 + j / 3][i % 3 * 3 + j % 3]] = true;
				if (puzzle[i][j] != 0) {
					assertEquals(puzzle[i][j], solution[i][j]);
				}
			}
		}
	}
}
