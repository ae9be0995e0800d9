/*
 * Board that owns 81 cells and 27 groups, one per column, row and 3x3 block, with every cell added
 * to its three groups. The constructor links cells and groups and only then calls init on each
 * cell. Value changes go to the cell, then countValidValues recomputes solved from every cell's
 * validity and notifies listeners; memo and fixed changes notify directly with the current solved
 * state.
 */
package de.zenbevio.soduko.model;

import java.io.Serializable;
import java.util.HashMap;

class GameImpl implements Game, Serializable {
	
	public GameImpl(ModelFactory factory) {
		this(new int[9][9], factory);
	}
	
	/**
	 * The givens array is kept by reference, and a cell is created for every entry.
	 */
	public GameImpl(int[][] givens, ModelFactory factory) {
		this.givens = givens;
		this.lnkModelFactory = factory;
		// zellen erzeugen
		for (int row = 0; row < 9; row++) {
			for (int column = 0; column < 9; column++) {
				this.zellen[row][column] = this.lnkModelFactory.createCell(
						this.givens[row][column]);
			}
		}
		// gruppen (spalten) erzeugen
		int grpIdx = 0;
		// Groups 0-8 are columns, 9-17 rows, and 18-26 blocks in row-major order of their top-left
		// corners (0,0), (0,3) up to (6,6).
		for (int column = 0; column < zellen.length; column++) {
			gruppen[grpIdx] = this.lnkModelFactory.createGruppe();
			for (int row = 0; row < zellen[0].length; row++) {
				gruppen[grpIdx].add(this.zellen[row][column]);
			}
			grpIdx++;
		}
		// gruppen (zeilen) erzeugen
		for (int row = 0; row < zellen.length; row++) {
			gruppen[grpIdx] = this.lnkModelFactory.createGruppe();
			for (int column = 0; column < zellen[0].length; column++) {
				gruppen[grpIdx].add(this.zellen[row][column]);
			}
			grpIdx++;
		}
		// gruppen (blöcke) erzeugen
		for (int row = 0; row < zellen.length; row += 3) {
			for (int column = 0; column < zellen[0].length; column += 3) {
				gruppen[grpIdx] = this.lnkModelFactory.createGruppe();
				initBlocks(row, column, gruppen[grpIdx]);
				grpIdx++;
			}
		}
		assert grpIdx == gruppen.length;
		// Runs after all 27 groups exist, so each cell has already received its three setGruppe
		// calls.
		initZellen();
	}

	protected void initZellen() {
		for (Zelle[] array : zellen) {
			for (Zelle z : array) {
				z.init();
			}
		}
	}

	/**
	 * Adds the 3x3 block whose top-left cell is (row, column); for (3, 6) that is rows 3-5,
	 * columns 6-8.
	 */
	private void initBlocks(int row, int column, Group gruppe) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				gruppe.add(zellen[row + i][column + j]);
			}
		}
	}

	public boolean isPossible(int zeile, int spalte, int wert) {
		return zellen[zeile][spalte].isPossible(wert);
	}

	public boolean isValid(int zeile, int spalte) {
		return zellen[zeile][spalte].isValid();
	}
	
	public boolean isGiven(int zeile, int spalte) {
		return zellen[zeile][spalte].isGiven();
	}

	public int[][] getGivens() {
		// Cloning a 2D array copies only the outer array; the row arrays are still shared with
		// this game.
		return givens.clone();
	}

	public boolean isSolved() {
		return solved;
	}

	/**
	 * The cell always receives the insert, but when the value is unchanged no recount or event
	 * follows.
	 */
	public void insertValue(int zeile, int spalte, int wert) throws RegelverletzungException {
		int oldValue = zellen[zeile][spalte].getSymbol();
		zellen[zeile][spalte].insertValue(wert);
		if (oldValue == wert) {
			return;
		}
		countValidValues(zeile, spalte);
	}

	public void insertGiven(int zeile, int spalte, int wert) throws RegelverletzungException {
		zellen[zeile][spalte].insertGiven(wert);
		// Every cell is reinitialised after a new given, then solved is recounted.
		initZellen();
		countValidValues(zeile, spalte);
	}

	public void setMemo(int zeile, int spalte, int wert, boolean value) throws RegelverletzungException {
		zellen[zeile][spalte].setMemo(wert, value);
		fireSpielfeldChanged(new SudokuEvent(this, zeile, spalte, solved));
	}

	public void setFixed(int zeile, int spalte, boolean istFest) {
		// Fires only when the flag actually changes.
		if (zellen[zeile][spalte].isFixed() != istFest) {
			zellen[zeile][spalte].setFixed(istFest);
			fireSpielfeldChanged(new SudokuEvent(this, zeile, spalte, solved));
		}
	}

	public boolean isMemo(int zeile, int spalte, int wert) throws RegelverletzungException {
		return zellen[zeile][spalte].isMemo(wert);
	}

	public int getValue(int zeile, int spalte) {
		return zellen[zeile][spalte].getSymbol();
	}

	public CellQuery getZelle(int zeile, int spalte) {
		return zellen[zeile][spalte];
	}

	public int[] getSuggestions(int zeile, int spalte) {
		return zellen[zeile][spalte].getPossibilities();
	}

	public boolean isFixed(int zeile, int spalte) {
		return zellen[zeile][spalte].isFixed();
	}

	public void addSudokuListener(SudokuListener listener) {
		listeners.put(listener, listener);
	}

	public void removeSudokuListener(SudokuListener listener) {
		listeners.remove(listener);
	}

	protected void fireSpielfeldChanged(SudokuEvent event) {
		if (listeners.values().isEmpty()) {
			return;
		}
		for (SudokuListener l : listeners.values()) {
			l.spielfeldChanged(event);
		}
	}
	
	/**
	 * break leaves only the current row, so an invalid cell keeps that row's count short and
	 * solved is true only when all 81 cells are valid. An event for the changed cell is fired
	 * either way.
	 */
	private void countValidValues(int zeile, int spalte) {
		int validValues = 0;
		for (CellQuery[] zeilenArray : zellen) {
			for (CellQuery z : zeilenArray) {
				if (!z.isValid()) {
					break;
				}
				validValues++;
			}
		}
		if (validValues == this.zellen.length * this.zellen[0].length) {
			solved = true;
		} else {
			solved = false;
		}
		fireSpielfeldChanged(new SudokuEvent(this, zeile, spalte, solved));
	}


	private boolean solved = false;

	/**
	 * Listener is key and value, so adding one twice keeps a single entry. Being transient, it is
	 * skipped by Java serialization and is null in a deserialized game.
	 */
	private transient HashMap<SudokuListener, SudokuListener> listeners = new HashMap<SudokuListener, SudokuListener>();
	private transient ModelFactory lnkModelFactory = null;
	private Zelle[][] zellen = new Zelle[9][9];
	/**
	 * 9 columns, 9 rows and 9 blocks; the constructor asserts all are filled.
	 */
	private Group[] gruppen = new Group[3 * 9];
	private int[][] givens = null;
	private int[][] solution = null;

}
