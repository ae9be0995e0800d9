/*
 * Board operations by zero-based row and column, 0 to 8 in the implementation's 9x9 arrays:
 * placing values and givens, memo and fixed flags, cell and solved-state queries, and listeners
 * for change events. Writes may throw RegelverletzungException.
 */
package de.zenbevio.soduko.model;

public interface Game {
	public void insertValue(int zeile, int spalte, int wert) throws RegelverletzungException;
	public void insertGiven(int zeile, int spalte, int wert) throws RegelverletzungException;
	public void setMemo(int zeile, int spalte, int wert, boolean value) throws RegelverletzungException;
	public boolean isMemo(int zeile, int spalte, int wert) throws RegelverletzungException;
	public int[][] getGivens();
	public int getValue(int zeile, int spalte);
	public CellQuery getZelle(int zeile, int spalte);
	public int[] getSuggestions(int zeile, int spalte);
	public boolean isSolved();
	public boolean isPossible(int zeile, int spalte, int wert);
	public boolean isValid(int zeile, int spalte);
	public boolean isGiven(int zeile, int spalte);
	public boolean isFixed(int zeile, int spalte);
	public void setFixed(int zeile, int spalte, boolean istFest);
	public void addSudokuListener(SudokuListener listener);
	public void removeSudokuListener(SudokuListener listener);
}
