package de.zenbevio.soduko.view.options.colorfonteditor;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Table of the colour and font options. Each column header shows its entry of toolTipTexts as
 * tool tip; the array is read on every call, so texts refilled in place show at once.
 */
public class OptionsTable extends JTable {

	private String[] toolTipTexts = null;

	public OptionsTable(TableModel model, TableColumnModel columnModel, String[] toolTipTexts) {
		super(model, columnModel);
		this.toolTipTexts = toolTipTexts;
	}

	@Override
	protected JTableHeader createDefaultTableHeader() {
		return new JTableHeader(columnModel) {
			@Override
			public String getToolTipText(MouseEvent event) {
				int column = columnAtPoint(event.getPoint());
				if (column < 0) {
					return null;
				}
				return toolTipTexts[getColumnModel().getColumn(column).getModelIndex()];
			}
		};
	}
}
