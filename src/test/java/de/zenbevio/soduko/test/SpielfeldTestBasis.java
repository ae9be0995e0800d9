/*
 * Holds the shared fixture for the board tests. Each run of setUp loads one puzzle's givens, the
 * values for the remaining cells and the candidate lists per cell. It then builds a fresh game
 * from the givens through the factory, so no test sees another test's moves. The inner generator
 * walks one cell's candidate list and hands out, in ascending order, the digits 1 to 9 that are
 * not in it.
 */
package de.zenbevio.soduko.test;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.ModelFactory;
import de.zenbevio.soduko.model.SudokuFactory;

import junit.framework.TestCase;

public class SpielfeldTestBasis extends TestCase {

	
	int[][] givens          = null;
	int[][] eingaben        = null;
	/**
	 * Holds a value only where givens holds 0, and 0 where a given sits, so the two grids together
	 * fill the board; row 0 has given 4 at column 0 and solution 0 there.
	 */
	int[][] solution        = null;
	/**
	 * Indexed [row][column][k], with each list sorted ascending, which the generator's walk relies
	 * on.
	 */
	int[][][] suggestions   = null;
	boolean[][] expected    = null;

	ModelFactory factory = null;
	
	Game spielfeld = null;
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		factory = SudokuFactory.getFactory();
		
		givens   = new int [][]{ { 4, 0, 3, 0, 0, 8, 0, 0, 0}, 
		                { 9, 2, 0, 0, 0, 0, 1, 0, 6}, 
		                { 0, 0, 0, 0, 0, 6, 0, 0, 0}, 
		                { 5, 0, 6, 0, 2, 0, 0, 0, 0}, 
		                { 0, 4, 0, 3, 0, 1, 0, 2, 0}, 
		                { 0, 0, 0, 0, 7, 0, 9, 0, 8}, 
		                { 0, 0, 0, 7, 0, 0, 0, 0, 0}, 
		                { 3, 0, 5, 0, 0, 0, 0, 1, 2}, 
		                { 0, 0, 0, 1, 0, 0, 5, 0, 9}};
		
		solution = new int [][]{ { 0, 6, 0, 9, 1, 0, 2, 5, 7}, 
                                 { 0, 0, 8, 5, 4, 7, 0, 3, 0}, 
                                 { 7, 5, 1, 2, 3, 0, 8, 9, 4}, 
                                 { 0, 9, 0, 8, 0, 4, 3, 7, 1}, 
                                 { 8, 0, 7, 0, 9, 0, 6, 0, 5}, 
                                 { 1, 3, 2, 6, 0, 5, 0, 4, 0}, 
                                 { 6, 1, 9, 0, 5, 2, 4, 8, 3}, 
                                 { 0, 8, 0, 4, 6, 9, 7, 0, 0}, 
                                 { 2, 7, 4, 0, 8, 3, 0, 6, 0}};

		// {0} marks a cell without suggestions
		suggestions = new int[][][] { 
		                              { {0},       {1,5,6,7},  {0},     {2,5,9},{1,5,9},  {0},     {2,7},      {5,7,9},    {5,7} },
		                              { {0},       {0},        {7,8},   {4,5},  {3,4,5},  {3,4,5,7},{0},        {3,4,5,7,8},{0} },
		                              { {1,7,8},   {1,5,7,8},  {1,7,8}, {2,4,5,9},{1,3,4,5,9},{0},     {2,3,4,7,8},{3,4,5,7,8,9},{3,4,5,7} },
		                              { {0},       {1,3,7,8,9},{0},     {4,8,9},{0},      {4,9},       {3,4,7},    {3,4,7},    {1,3,4,7} },
		                              { {7,8},     {0},        {7,8,9}, {0},    {5,6,8,9},{0},       {6,7},      {0},        {5,7} },
	                                  { {1,2},     {1,3},      {1,2},   {4,5,6},{0},      {4,5},     {0},        {3,4,5,6},  {0} },
	                                  { {1,2,6,8}, {1,6,8,9},  {1,2,4,8,9},{0}, {3,4,5,6,8,9},{2,3,4,5,9},{3,4,6,8},{3,4,6,8},  {3,4} },
	                                  { {0},       {6,7,8,9},  {0},     {4,6,8,9},{4,6,8,9}, {4,9},{4,6,7,8},      {0},        {0} },
	                                  { {2,6,7,8}, {6,7,8},    {2,4,7,8},{0},  {3,4,6,8}, {2,3,4},   {0},        {3,4,6,7,8},{0} }
		                              };


		// Needs givens filled, so it comes after the grid literals.
		spielfeld = factory.createSpielfeld(givens);
	}

	
	class ImpossiblesGenerator  {
		
		/**
		 * Candidate digit that next returns; 0 means the walk is exhausted.
		 */
		private int nextImpossible = 0;
		/**
		 * Index of the first suggestion not yet passed by nextImpossible.
		 */
		private int lastPosSuggestion = 0;
		
		private int[] suggestions = null;
		
		/**
		 * Resets both cursors and primes nextImpossible with the first missing digit, so hasNext
		 * is correct right after this call; it must run before next or hasNext, and the array must
		 * be non-empty and sorted ascending.
		 */
		protected void setSuggestions(int[] suggestions) {
			this.suggestions      = suggestions;
			this.nextImpossible   = 0;
			this.lastPosSuggestion= 0;
			getNextImpossible();
		}

		protected int  next() { 
			int retVal = nextImpossible;
			nextImpossible = getNextImpossible();
			return retVal; 
		}
		
		
		protected boolean hasNext() { 
			if(nextImpossible != 0)
				return true;
			else
				return false; 
		}


		// next value 1..9 not contained in the sorted suggestions, 0 when none is left
		protected int getNextImpossible(){
			// A leading 0 is the no-candidates marker, and skipping it makes every digit
			// impossible: {0} yields 1 to 9.
			if(suggestions[0] == 0) {
				lastPosSuggestion = 1;
			}
			nextImpossible++;
			// Steps over each digit equal to the current suggestion, moving both cursors together.
			// Trace for {2,7}: the first call gives 1; the next reaches 2, matches index 0 and
			// gives 3; later 7 matches index 1 and gives 8, so the whole sequence is
			// 1,3,4,5,6,8,9.
			while(nextImpossible<10 && (lastPosSuggestion < suggestions.length && nextImpossible >= suggestions[lastPosSuggestion])) {
				lastPosSuggestion++;
				nextImpossible++;
			}
			// Past 9 the walk is over, and 0 doubles as the end signal that hasNext checks.
			if(nextImpossible >= 10) {
				nextImpossible = 0;
			}
			return nextImpossible;
		}

	}

	protected ImpossiblesGenerator impossiblesGenerator = new ImpossiblesGenerator();
	
}
