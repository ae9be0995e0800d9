package de.zenbevio.soduko.model;

import java.io.Serializable;

/**
 * One value of a SerializableSudoku: a given, an input or fixed symbol, or a memo digit.
 */
public class Entry implements Serializable {

	private int row;
	private int column;
	private int value;

	public Entry(int row, int column, int value) {
		this.row = row;
		this.column = column;
		this.value = value;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getValue() {
		return value;
	}
}
