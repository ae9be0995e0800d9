/*
 * Snapshot of a board as four ordered lists of row, column and value entries: givens, entered
 * symbols, fixed symbols and memos, where a memo entry holds the memo digit as its value. The
 * lists accept duplicates, and the getters return the live lists, so callers can change them
 * directly.
 */
package de.zenbevio.soduko.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SerializableSudoku implements Serializable {

	private ArrayList<Entry> givens = null;
	private ArrayList<Entry> inputSymbols = null;
	private ArrayList<Entry> fixedSymbols = null;
	private ArrayList<Entry> memos = null;
	
	public SerializableSudoku() {
		 givens = new ArrayList<Entry>();
		 inputSymbols = new ArrayList<Entry>();
		 fixedSymbols = new ArrayList<Entry>();
		 memos = new ArrayList<Entry>();
	}
	
	public void addSymbol(int row, int column, int value) {
		inputSymbols.add(new Entry(row, column, value));
	}
	
	public void addFixedSymbol(int row, int column, int value) {
		fixedSymbols.add(new Entry(row, column, value));
	}
	
	public void addGiven(int row, int column, int value) {
		givens.add(new Entry(row, column, value));
	}
	
	/**
	 * One entry per memo digit; a cell with memos 2 and 5 gets two entries.
	 */
	public void addMemo(int row, int column, int memoNumber) {
		memos.add(new Entry(row, column, memoNumber));
	}
	
	public ArrayList<Entry> getGivens() {
		return givens;
	}

	public ArrayList<Entry> getInputSymbols() {
		return inputSymbols;
	}

	public ArrayList<Entry> getFixedSymbols() {
		return fixedSymbols;
	}

	public ArrayList<Entry> getMemos() {
		return memos;
	}
}
