/*
 * Adds an optional count of remaining possibilities to the cell renderer, drawn as a small label
 * near the bottom of the cell on the palette layer. After the parent renderers have painted the
 * cell, the label shows the length of the cell's possibilities array when the show flag is on and
 * the cell is not a given, and is cleared in every other case. Its font and color come from the
 * options manager and are reapplied on each render.
 */
package de.zenbevio.soduko.view.game.cellrenderer;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CellRenderer2 extends CellRenderer1 implements TableCellRenderer {

	private JLabel possibilityCount = null;
	private Font possibilityFont=null;
	private Color possibilityColor=null;
	
	public CellRenderer2(OptionsManager optionsManager) {
		super(optionsManager);
		// Added after the parent constructors, so it sits on the same palette layer as the value
		// label and is added later.
		this.add( createPossibilityCount(), JLayeredPane.PALETTE_LAYER);
		
		configureViewCellRenderer2(null);
	}

	public Component getTableCellRendererComponent(JTable table, Object cell, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, cell, isSelected, hasFocus, row, column);
		
		if( !(cell instanceof CellQuery)) {
			// Cleared here because one renderer component is reused for every cell, and stale text
			// from the previous cell would otherwise remain.
			this.possibilityCount.setText("");
			return this;
		}
		
		CellQuery cellQuery = (CellQuery) cell;
		
		if( this.showPossibilityCount) {
			if( !cellQuery.isGiven()) {
				// The count is the length of the possibilities array, so a cell with three
				// candidates shows "3" and a cell with none shows "0".
				int count = cellQuery.getPossibilities().length;
				this.possibilityCount.setFont( this.possibilityFont);
				this.possibilityCount.setForeground( this.possibilityColor);
				this.possibilityCount.setText( "" + count);
			} else {
				this.possibilityCount.setText("");
			}
		} else {
			this.possibilityCount.setText("");
		}
		
		return this;
	}
	
	protected JComponent createPossibilityCount() {
		int xPos = 2;
		int yPos = 28;
		int width = 40;
		int height=10;
		JComponent retVal=null;

		this.possibilityCount = new JLabel();
		this.possibilityCount.setBounds( xPos, yPos, width, height);
		
		// The color is still null at this point because the constructor calls
		// configureViewCellRenderer2 afterwards; the render method sets the font and color on
		// every call.
		this.possibilityCount.setForeground( this.possibilityColor);
		
		retVal = this.possibilityCount;
		return retVal;
	}
	
	public void optionsChanged( OptionChangeEvent event) {
		super.optionsChanged( event);
		this.configureViewCellRenderer2(event);
	}
	
	
	public final void configureViewCellRenderer2( OptionChangeEvent event) {
		
		// As in the parent classes, a null event loads both options, and a null result from the
		// options manager keeps the previous value.
		if( event==null || (event != null && event.isChanged(POSSIBILITY_COLOR))) {
			Color color = this.optionsManager.getColor(POSSIBILITY_COLOR);
			if( color != null) {
				this.possibilityColor=color;
			}
		}
		if( event==null || (event != null && event.isChanged(POSSIBILITY_FONT))) {
			Font font = this.optionsManager.getFont(POSSIBILITY_FONT);
			if( font != null) {
				this.possibilityFont=font;
			}
		}
	}
	
}
