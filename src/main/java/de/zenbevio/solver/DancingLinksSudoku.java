package de.zenbevio.solver;

import java.util.ArrayList;
import java.util.List;

public class DancingLinksSudoku {

	DancingLinksArena dla = null;

	SudokuSolutionHandler sudokuSolutionHandler = null;

	/**
	 * <pre>
	 * 
	 * Builds the exact cover matrix of a 9x9 Sudoku.
	 * 
	 * The 324 columns are labeled 1..324:
	 * 1..81 one digit per square,
	 * 82..162 each digit once per row,
	 * 163..243 each digit once per column,
	 * 244..324 each digit once per 3x3 block.
	 * 
	 * The matrix has 729 rows, one for each of the nine digits in each of
	 * the 81 squares. The rows matching the givens are removed as the
	 * initial solution set.
	 * 
	 * </pre>
	 */
	public DancingLinksSudoku(int[][] problem, SudokuSolutionHandler sudokuSolutionHandler) {
		List<Node> givenList = new ArrayList<Node>();
		int[] labels = new int[324];
		for (int i = 0; i < labels.length; i++)
			labels[i] = i + 1;

		dla = new DancingLinksArena(labels);

		int[] rowData = new int[4];

		for (int z = 0; z < 9; z++) {
			for (int s = 0; s < 9; s++) {
				for (int k = 0; k < 9; k++) {
					// A 0 in problem equals no k+1, so empty squares add no row to givenList.
					boolean given = problem[z][s] == (k + 1);
					rowData[0] = 1 + (z * 9 + s); // 0..80
					rowData[1] = 82 + (z * 9 + k);
					rowData[2] = 163 + (s * 9 + k);
					int zblock = z / 3;
					int sblock = s / 3;
					int block = zblock * 3 + sblock;
					// E.g. z=4, s=7: block 1*3+2=5, so k=0 uses column 244+45=289.
					rowData[3] = 244 + (block * 9 + k);
					// Rows are added in z, s, k order, 729 in all, each covering exactly four
					// columns.
					Node row = dla.addInitialRow(rowData);
					if (given)
						givenList.add(row);
				}
			}
		}

		dla.removeInitialSolutionSet(givenList);

		// Converter reads this field during solveit, so it must be set before solving.
		this.sudokuSolutionHandler = sudokuSolutionHandler;
	}

	public void solveit() {
		dla.solve(new Converter(this));
	}

}
