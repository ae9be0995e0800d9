/*
 * Builds a 9x9 grid of givens that has one solution. It seeds 25 random non-conflicting digits and
 * solves, wiping and reseeding while no solution is found. With one solution it thins the givens;
 * with several it picks one at random, adds digits from it until one solution remains, then thins.
 * The int grid, the Game spiel and the entry list givenslist are kept in step: each placement and
 * removal writes to all three, and spiel supplies the occupancy and conflict checks. Counts are
 * read from the shared collector after a solve, so it is emptied first wherever it may hold
 * earlier results.
 */
package de.zenbevio.soduko.generator;

import de.zenbevio.soduko.model.Entry;
import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.ModelFactory;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.model.SerializableSudoku;
import de.zenbevio.soduko.model.SudokuFactory;
import de.zenbevio.solver.SudokuSolutionCollector;
import de.zenbevio.solver.SudokuSolver;

import java.util.Date;
import java.util.Random;

public class GivensGenerator {
	
	/**
	 * Stays all-zero. Instance fields are set in textual order, so this is ready before spiel
	 * further down uses it, and spiel starts as an empty board.
	 */
	private int[][] emptyGivens = new int[9][9];

	public GivensGenerator() {
		this(0);
	}
	
	/**
	 * Field initialisers, including level = 0, run before this body, so the argument wins.
	 */
	public GivensGenerator(int level) {
		this.level = level;
	}
	
	/**
	 * Demo run: generates with the default level, prints the givens, solves them again with fresh
	 * objects to print the solution count and each solution, then lists every open cell's
	 * suggestions.
	 */
	public static void main(String[] args) {
		GivensGenerator gg = new GivensGenerator();
		int[][] givens = gg.generate();
		System.out.println("------- main() -------");
		printInts(givens);
		SudokuSolver solver = new SudokuSolver(); 
		SudokuSolutionCollector collector = new SudokuSolutionCollector();
		solver.solvePuzzle(givens, collector);
		Game spielfeld = SudokuFactory.getFactory().createSpielfeld(givens);
		System.out.println("SolutionCount:" + collector.getSolutionCount());
		for (int[][] solution : collector.getSolutions()) {
			printInts(solution);
		}
		printVorgabenStatistics(spielfeld);
	}

	public int[][] generate() {
		return generate(this.level);
	}
	
	/**
	 * method generate
	 * @param level
	 */
	public int[][] generate(int level) {
		// Stored so that a later generate() without argument reuses this level.
		this.level = level;
		int[][] givens = new int[9][9];
		int[][] solution = null;
		// Resets grid, spiel and givenslist together; on a repeat call spiel still holds the
		// previous puzzle until this runs.
		clearGivens(givens);
		collector.clear();
		// A failed seed is wiped completely, so attempts never build on each other.
		do {
			createGivensSeed(givens, 25);
			solver.solvePuzzle(givens, collector);
			if (collector.getSolutionCount() == 0) {
				clearGivens(givens);
			}
		} while (collector.getSolutionCount() == 0);
		if (collector.getSolutionCount() == 1) {
			solution = collector.getSolutions().get(0);
			removeGivens(givens, solution);
		} else if (collector.getSolutionCount() > 1) {
			solution = chooseOneSolution();
			collector.clear();
			enrich2OneSolution(givens, solution);
		}
		// Adds level further digits from the solution; level 3 adds three, level 0 adds none.
		addGivens(level, givens, solution);
		return givens;
	}

	/**
	 * method enrich2OneSolution
	 * @param givens
	 * @param solution
	 */
	private void enrich2OneSolution(int[][] givens, int[][] solution) {
		// Each round adds one random digit of the chosen solution and solves again, until at most
		// one solution is found; then givens that are no longer needed are removed.
		do {
			addGivens(1, givens, solution);
			collector.clear();
			solver.solvePuzzle(givens, collector);
		} while (collector.getSolutionCount() > 1);
		// entbehrliche Vorgaben wieder entfernen
		removeGivens(givens, solution);
	}

	/**
	 * method addGivens
	 * @param level
	 * @param givens
	 * @param solution
	 */
	protected void addGivens(int level, int[][] givens, int[][] solution) {
		// Places count digits from solution at random empty cells of spiel. Occupied cells are
		// redrawn, and a rejected insert is printed and redrawn too. Needs at least count empty
		// cells, since the inner loop exits only after a placement.
		int z = -1;
		int s = -1;
		int w = 0;
		int count = level;
		while (count > 0) {
			while (true) {
				z = random.nextInt(9);
				s = random.nextInt(9);
				w = solution[z][s];
				if (spiel.getValue(z, s) == 0) {
					try {
						spiel.insertValue(z, s, w);
						givenslist.addGiven(z, s, w);
						givens[z][s] = w;
						count--;
						break;
					}
					catch (RegelverletzungException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * method removeGivens
	 * @param givens
	 * @param solution
	 */
	private void removeGivens(int[][] givens, int[][] solution) {
		// Tests each recorded given in insertion order: clears it, solves, and restores it only if
		// more than one solution appears, so removals that keep the solution unique stay. Later
		// givens are tested against the grid left by earlier removals. An exception from spiel
		// ends the rest of the pass.
		int zeile = 0;
		int spalte = 0;
		try {
			for (Entry given : givenslist.getGivens()) {
				zeile = given.getRow();
				spalte = given.getColumn();
				// Vorgabe mutmaßlich entfernen
				givens[zeile][spalte] = 0;
				spiel.insertValue(zeile, spalte, 0);
				collector.clear();
				solver.solvePuzzle(givens, collector);
				if (collector.getSolutionCount() > 1) {
					// wenn keine eindeutige Lösung, dann Vorgabe zurücksetzen
					givens[zeile][spalte] = given.getValue();
					spiel.insertValue(zeile, spalte, given.getValue());
				}
			}
		} catch (RegelverletzungException e) {
			e.printStackTrace();
		}
	}

	/**
	 * method createGivensSeed
	 * @param count
	 */
	void createGivensSeed(int[][] givens, int count) {
		// Draws a random cell and digit 1-9 until count digits are placed. A draw counts only if
		// the cell is empty in spiel and spiel reports the digit possible there, so the seed has
		// no direct conflicts but may still have no solution.
		int givensCount = 0;
		int z = -1;
		int s = -1;
		int w = 0;
		while (givensCount < count) {
			z = random.nextInt(9);
			s = random.nextInt(9);
			w = random.nextInt(9) + 1;
			if (spiel.isPossible(z, s, w) && spiel.getValue(z, s) == 0) {
				try {
					spiel.insertValue(z, s, w);
					givenslist.addGiven(z, s, w);
					givens[z][s] = w;
					givensCount++;
				}
				catch (RegelverletzungException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * method clearGivens
	 */
	void clearGivens(int[][] givens) {
		// Empties the recorded list through the live list from getGivens, then zeroes every cell
		// in both the grid and spiel.
		givenslist.getGivens().clear();
		for (int z = 0; z < 9; z++) {
			for (int s = 0; s < 9; s++) {
				givens[z][s] = 0;
				try {
					spiel.insertValue(z, s, 0);
				} catch (RegelverletzungException e) {
					e.printStackTrace();
				}
			}
		}
	}

	int[][] chooseOneSolution() {
		// Uniform index from 0 to count-1; with 3 collected solutions nextInt(3) yields 0, 1 or 2.
		int solutionNumber = random.nextInt(collector.getSolutionCount());
		return collector.getSolutions().get(solutionNumber);
	}

	/**
	 * method printInts
	 * @param givens
	 */
	static void printInts(int[][] givens) {
		for (int[] array : givens) {
			System.out.println();
			for (int g : array) {
				System.out.print(" "+g);
			}
		}
		System.out.println("\n-----------");
	}

	/**
	 * method printVorgabenStatistics
	 * @param spielfeld
	 */
	static void printVorgabenStatistics(Game spielfeld) {
		// For each non-given cell prints value and suggestions, tracks the smallest suggestion
		// count in min (starting at 9) and fills a histogram where 3 suggestions increment
		// vorgabenCount[2]; given cells are only counted.
		System.out.println("printVorgaben");
		int[] vorgaben = null;
		int[] vorgabenCount = new int[9];
		int givensCount = 0;
		int value = 0;
		int min = 9;
		for (int row = 0; row < 9; row++) {
			for (int column = 0; column< 9; column++) {
				if (!spielfeld.isGiven(row, column)) {
					vorgaben = spielfeld.getSuggestions(row, column);
					value = spielfeld.getValue(row, column);
					if (vorgaben.length < min) {
						min = vorgaben.length;
					}
					vorgabenCount[vorgaben.length - 1]++;
					System.out.print(row+"/"+column+" Value:"+value+" Count:"+vorgaben.length);
					for (int v = 0; v < vorgaben.length; v++) {
						System.out.print(" "+vorgaben[v]);
					}
					System.out.println();
				} else {
					givensCount++;
				}
			}
		}
		System.out.println("Min "+min);
		System.out.println("Givens " + givensCount);
		for (int c = 0; c < vorgabenCount.length; c++) {
			System.out.print(" "+(c+1)+":"+vorgabenCount[c]);
		}
	}

	/**
	 * Seeded with the current time in milliseconds, so each run differs.
	 */
	private Random random = new Random(new Date().getTime());
	private SudokuSolver solver = new SudokuSolver(); 
	private SudokuSolutionCollector collector = new SudokuSolutionCollector();
	private ModelFactory factory = SudokuFactory.getFactory();
	private SerializableSudoku givenslist = new SerializableSudoku();
	/**
	 * Needs factory and emptyGivens set first, which their earlier textual position ensures.
	 */
	private Game spiel = factory.createSpielfeld(emptyGivens);
	private int level = 0;
}
