/*
 * Read-only view of one cell: its symbol, masks, candidate digits and its given, fixed, valid and
 * memo flags.
 */
package de.zenbevio.soduko.model;

public interface CellQuery {
	public boolean isPossible(int ziffer);
	public boolean isValid();
	public boolean isGiven();
	public boolean isMemo(int ziffer) throws RegelverletzungException;
	public boolean isFixed();
	public int getSymbolMask();
	public int getMask();
	public int[] getPossibilities();
	public int getSymbol();

}
