/*
 * Writable cell: adds value, given, memo and fixed updates, initialisation and group linking to
 * CellQuery.
 */
package de.zenbevio.soduko.model;

public interface Zelle extends CellQuery {
	public void insertValue(int wert) throws RegelverletzungException;
	public void insertGiven(int wert) throws RegelverletzungException;
	public void setMemo(int wert, boolean value) throws RegelverletzungException;
	public void setFixed(boolean istFest);
	public void init();
	public void setGruppe(Group gruppe);
}
