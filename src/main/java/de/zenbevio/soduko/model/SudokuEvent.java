/*
 * Change event from a Game with the affected row and column and whether the board was solved when
 * the event was built.
 */
package de.zenbevio.soduko.model;

import java.util.EventObject;

public class SudokuEvent extends EventObject {
	
	private int zeile = 0;
	private int spalte = 0;
	private boolean solved = false;
	
	public SudokuEvent(Game source, int zeile, int spalte, boolean solved) {
		super(source);
		this.zeile = zeile;
		this.spalte = spalte;
		this.solved = solved;
	}

	public int getSpalte() {
		return spalte;
	}

	public int getZeile() {
		return zeile;
	}

	public boolean isSolved() {
		return solved;
	}
}
