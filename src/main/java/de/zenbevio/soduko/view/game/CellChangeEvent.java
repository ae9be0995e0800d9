package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.view.ViewCellQuery;

import java.util.EventObject;

/**
 * Fired by a cell renderer for the focused cell: its query, row and column.
 */
public class CellChangeEvent extends EventObject {

	private ViewCellQuery zelle = null;
	private int row = 0;
	private int column = 0;

	public CellChangeEvent(Object source) {
		super(source);
	}

	public void setZelle(ViewCellQuery zelle) {
		this.zelle = zelle;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}
}
