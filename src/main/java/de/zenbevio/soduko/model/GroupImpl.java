/*
 * Holds up to nine cells, registering itself with each, and ORs their symbol masks into one mask.
 */
package de.zenbevio.soduko.model;

public class GroupImpl implements Group {
	
	public void add(Zelle zelle) {
		// Cells beyond the ninth are neither stored nor linked.
		if (zellenCounter < 9) {
			zelle.setGruppe(this);
			zellen[zellenCounter] = zelle;
			zellenCounter++;
		}
		assert zellenCounter <= zellen.length;
	}

	public int getMask() {
		// Errechnen, welche Symbole die ganze Gruppe schon enthält
		int retVal = 0;
		for (CellQuery z : zellen) {
			retVal |= z.getSymbolMask();
		}
		return retVal;
	}
	
	public CellQuery[] zellen = new CellQuery[9];
	private int zellenCounter = 0;
}
