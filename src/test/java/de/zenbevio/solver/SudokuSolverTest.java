package de.zenbevio.solver;

import de.zenbevio.soduko.generator.GivensGenerator;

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

	public void testPuzzleWithOneSolution() {
		int[][] puzzle = {
				{ 0, 1, 0, 2, 0, 3, 0, 4, 0 },
				{ 5, 0, 0, 0, 6, 0, 0, 0, 7 },
				{ 0, 0, 0, 8, 0, 9, 0, 0, 0 },
				{ 9, 0, 8, 0, 0, 0, 6, 0, 5 },
				{ 0, 6, 0, 0, 0, 0, 0, 2, 0 },
				{ 3, 0, 2, 0, 0, 0, 7, 0, 8 },
				{ 0, 0, 0, 1, 0, 8, 0, 0, 0 },
				{ 4, 0, 0, 0, 9, 0, 0, 0, 3 },
				{ 0, 9, 0, 6, 0, 4, 0, 8, 0 } };
		solver.solvePuzzle(puzzle, collector);
		assertEquals(1, collector.getSolutionCount());
		assertSolves(puzzle, collector.getSolutions().get(0));
	}

	public void testImpossiblePuzzleHasNoSolution() {
		// No cell of the upper left block may take a 1.
		int[][] puzzle = new int[9][9];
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
