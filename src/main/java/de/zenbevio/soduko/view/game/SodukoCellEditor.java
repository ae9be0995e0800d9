/*
 * Edits one Sudoku table cell through a formatted text field. When editing starts it loads the
 * cell's symbol into the field, and when editing stops it turns the trimmed text back into an
 * Integer. An empty field stands for symbol 0 in both directions.
 */
package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.model.CellQuery;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor fur sudoku.
 */
public class SodukoCellEditor extends AbstractCellEditor implements TableCellEditor {

	private CellQuery zellOriginal = null;
	private JFormattedTextField editor = new JFormattedTextField();

	private DefaultCellEditor dce = new DefaultCellEditor(editor);

	public Component getTableCellEditorComponent(JTable tabelle, Object wert, boolean istAusgewaehlt, int zeile,
			int spalte) {

		// The cell value must be a CellQuery, or this cast throws ClassCastException.
		zellOriginal = (CellQuery) wert;
		if (zellOriginal.getSymbol() == 0) {
			editor.setText("");
		} else {
			editor.setText("" + zellOriginal.getSymbol());
		}

		return editor;
	}

	public Object getCellEditorValue() {
		// An empty field is symbol 0; other non numeric input throws NumberFormatException
		String text = editor.getText().trim();

		// Surrounding blanks are dropped first, so " 7 " gives 7.
		return new Integer(text.isEmpty() ? 0 : Integer.parseInt(text));
	}

	 @Override
	public boolean stopCellEditing() {
		System.out.println("stopCellEditing");
		// tells the table to take the value and remove the editor
		return super.stopCellEditing();
	 }

	 @Override
	public void cancelCellEditing() {
		System.out.println("cancelCellEditing");
		super.cancelCellEditing();
	}

}
