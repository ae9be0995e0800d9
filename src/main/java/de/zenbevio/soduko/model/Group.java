/*
 * A row, column or block of cells that reports the combined mask of their symbols.
 */
package de.zenbevio.soduko.model;

public interface Group {
	public abstract void add(Zelle zelle);

	public abstract int getMask();

}
