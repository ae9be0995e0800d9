/*
 * Extends the base cell renderer by coloring values and memo digits according to rule validity.
 * After the base class has painted a cell, invalid non-given values switch to the invalid color,
 * and each marked memo digit is drawn in the valid or the invalid color depending on whether that
 * digit is still possible. The invalid color is loaded from the options manager at construction
 * and again when its key changes.
 */
package de.zenbevio.soduko.view.game.cellrenderer;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CellRenderer1 extends CellRenderer0 implements TableCellRenderer  {
	
	protected Color valuesInvalidForeground=null;

	
	public CellRenderer1(OptionsManager optionsManager) {
		super(optionsManager);
		// Runs after the base constructor has already loaded its own options with a null event, so
		// each level of the hierarchy configures itself in order from the base down.
		configureViewCellRenderer1(null);
	}

	public Component getTableCellRendererComponent(JTable table, Object cell, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, cell, isSelected, hasFocus, row, column);
		
		// Non-query cells such as plain strings keep exactly what the base renderer set.
		if( !(cell instanceof CellQuery)) {return this; }
		
		CellQuery cellQuery = (CellQuery) cell;
		
		// Givens keep the base color; a valid fixed value keeps the fixed color chosen by the
		// base, while any invalid value, fixed or not, takes the invalid color.
		if( !cellQuery.isGiven()) {
			if( cellQuery.isValid()) {
				if( !cellQuery.isFixed()) {
					this.value.setForeground( this.valuesValidForeground);
				}
			} else {
				this.value.setForeground( this.valuesInvalidForeground);
			}
		}
		
		for( int i=0; i < this.memoLabels.length; i++) {
			try {
				// This replaces the memo colors set by the base: a marked digit that is no longer
				// possible is shown in the invalid color instead of the valid one.
				if( cellQuery.isMemo( i+1) ) {
					if( cellQuery.isPossible( i+1)) {
						this.memoLabels[ i].setForeground( this.valuesValidForeground);
					} else {
						this.memoLabels[ i].setForeground( this.valuesInvalidForeground);
						
					} 
				} else {
					if( paintInFocusColor) {
						memoLabels[ i].setForeground( this.focusBackgroundColor);
					} else {
						memoLabels[ i].setForeground( this.nonFocusBackgroundColor);
					} 
				}
			} catch( RegelverletzungException e) {
				e.printStackTrace();
			}
		}
		
		return this;
	}
	
	public void optionsChanged( OptionChangeEvent event) {
		super.optionsChanged( event);
		this.configureViewCellRenderer1(event);
	}
	
	protected void configureViewCellRenderer1( OptionChangeEvent event) {
						
		if( event==null || (event != null && event.isChanged(INVALID_COLOR))) {
			Color color = this.optionsManager.getColor(INVALID_COLOR);
			if( color != null) {
				this.valuesInvalidForeground=color;
			}
		}
	}
}
