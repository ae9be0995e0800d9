/*
 * Renders one Sudoku table cell as a layered component with a large value label on the palette
 * layer and nine small memo labels on the default layer below it. Each render call repaints the
 * background according to focus, picks a font and color for the value from the cell's given or
 * fixed state, and shows or hides each memo label by color. Fonts and colors are cached in fields
 * loaded from the options manager, all at construction and then only the changed keys on each
 * options event. When a cell is painted with real focus, registered listeners receive one reused
 * change event carrying that cell and its position.
 */
package de.zenbevio.soduko.view.game.cellrenderer;

import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.view.CellRenderer;
import de.zenbevio.soduko.view.ViewCellQuery;
import de.zenbevio.soduko.view.game.CellChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.tabmemo.MemoLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTable;

public class CellRenderer0 extends CellRenderer  {
	
	protected Font givensFont=null;
	protected Color givensForegroundColor=null;
	
	protected Font valuesFont=null;
	protected Color valuesFixedForeground=null;
	protected Font memosFont=null;
	
	protected boolean showPossibilityCount=false;
	protected boolean paintInFocusColor=false;
	
	/**
	 * One event instance is created per renderer and mutated on each focused render, so listeners
	 * get the same object every time and see its values change on later renders.
	 */
	private CellChangeEvent event=null;
	
	protected JLabel value=null;
	protected MemoLabel[] memoLabels=null;
	
	/**
	 * Created lazily on the first add, so it stays null until then and both removal and firing
	 * check for null.
	 */
	private HashMap listeners=null;
	
	public CellRenderer0(OptionsManager optionsManager) {
		super(optionsManager);
		
		event = new CellChangeEvent(this);
		
		// Field initializers of this class have run once the superclass constructor returns, so
		// createValue sees the bounds 6, 3, 35, 35.
		add(createValue(),JLayeredPane.PALETTE_LAYER);
		createMemoLabels();
		
		// A null event makes the configure method load every option it handles instead of only the
		// changed ones.
		configureViewCellRenderer0(null);
	}
	
	

	public Component getTableCellRendererComponent(JTable table, Object cell, boolean isSelected, boolean hasFocus, int row, int column) {
		
		// A plain string is only copied into the value label; background, fonts and memo labels
		// keep whatever the previous render left.
		if (cell instanceof String) {
			this.value.setText((String) cell);
			return this;
		}
		
			ViewCellQuery zellquery = (ViewCellQuery) cell;
			// A cell counts as focused either when the table gives it focus or when the model
			// reports it as the last selected one, so the highlight can remain after the table
			// loses focus.
			this.paintInFocusColor = hasFocus || zellquery.wasLastSelected();
		
			if( this.paintInFocusColor) {
				setOpaque(true);
				setBackground( focusBackgroundColor);
				
				event.setZelle(zellquery);
				event.setRow(row); event.setColumn(column);
				
				// Listeners are notified only for real table focus, not for a cell that is merely
				// highlighted as last selected.
				if( hasFocus) {
					fireCellChanged(event);
				}
			} else {
				setBackground( this.nonFocusBackgroundColor);
			}
		
			if( zellquery.isGiven() ) {
				this.value.setFont( this.givensFont);
				this.value.setForeground(this.givensForegroundColor);
			} else if( zellquery.isFixed()) {
				this.value.setForeground( this.valuesFixedForeground);
				this.value.setFont( this.valuesFont);
			} else {
				this.value.setFont( this.valuesFont);
				this.value.setForeground( this.valuesValidForeground );
			}
	     
			int wert = zellquery.getSymbol();
			// Symbol 0 marks an empty cell and gives an empty label; any other symbol is shown
			// after two leading spaces, so 5 becomes "  5".
			if( wert == 0) {
				this.value.setText("");
			} else {
				this.value.setText("  " + zellquery.getSymbol());
			}
			
			for( int i=0; i < memoLabels.length; i++) {
				try {
					// Memo labels are indexed 0 to 8 while memo digits run 1 to 9, hence i+1; a
					// digit that is not marked is hidden by painting it in the current background
					// color.
					if( zellquery.isMemo( i+1) ) {
						memoLabels[ i].setForeground( this.valuesValidForeground);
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
	
	public void addCellRendererListener( CellRendererListener listener) {
		
		if( this.listeners == null) {
			this.listeners = new HashMap();
		}
		// The listener is its own key, so adding an equal listener twice keeps a single entry and
		// it is notified once.
		this.listeners.put( listener, listener);
	}
	
	public void removeCellRendererListener( CellRendererListener listener) {
		if( this.listeners == null) {return;}
		
		this.listeners.remove( listener);
	}
	
	public boolean isShowPossibilityCount() {
		return this.showPossibilityCount;
	}
	
	public void setShowPossibilityCount(boolean count) {
		this.showPossibilityCount=count;
	}
	
	protected void createMemoLabels() {
		int xPos=0;
		int yPos=0;
		int dim=6;
		
		// The cell size is read only here, so nothing in this class lays the memo labels out again
		// when the option changes later.
		int cellDimension = this.optionsManager.getInteger(CELL_DIMENSION);
		
		this.memoLabels = new MemoLabel[9];
		for( int i=0; i < this.memoLabels.length; i++) {
			this.memoLabels[i] = new MemoLabel();
		}
		
		// lay out the nine memo labels as a 3x3 grid inside the cell
		for( int xBox=0; xBox < 3; xBox++) {
			for( int yBox=0; yBox < 3; yBox++) {
				// The product is taken before dividing, so with a cell size of 40 the columns
				// start at 7, 7 + 30/3 = 17 and 7 + 60/3 = 27; yBox picks the column and xBox the
				// row.
				xPos = 7 + yBox*(cellDimension-10)/3;
				yPos = 7 + xBox*(cellDimension-10)/3;
				// Index xBox*3+yBox puts memo digit n in row (n-1)/3 and column (n-1)%3, so digits
				// 1 to 3 form the top row.
				this.memoLabels[xBox*3+yBox].setBounds( xPos, yPos, dim, dim);
				this.add( this.memoLabels[xBox*3+yBox], JLayeredPane.DEFAULT_LAYER);
			}
		}
		
		
		
		
	}
	
	private int xPos=6;
	private int yPos=3;
	private int width=35;
	private int height=35;

	
	protected JComponent createValue() {
		JComponent retVal=null;

		this.value = new JLabel();
		value.setBounds( xPos, yPos, width, height);
		value.setOpaque(false);
		retVal = value;
		
		return retVal;
	}
	
	protected void fireCellChanged( CellChangeEvent event) {
		if( this.listeners != null) {
			Iterator it = this.listeners.values().iterator();
			CellRendererListener l = null;
			// Iteration order over the map values is unspecified, so listeners must not depend on
			// the order in which they are called.
			while( it.hasNext()) {
				l = (CellRendererListener) it.next();
				l.cellChanged( event);
			}
		}
	}
	
	public void optionsChanged( OptionChangeEvent event) {
		// The superclass handles its own options first; this class then refreshes only the fonts
		// and colors it caches.
		super.optionsChanged( event);
		this.configureViewCellRenderer0(event);
	}
	
	public final void configureViewCellRenderer0( OptionChangeEvent event) {
		// A null event loads the option unconditionally; otherwise it is reloaded only when that
		// key changed, and a null font or color from the options manager keeps the previous value.
		if( event==null|| (event != null && event.isChanged(GIVENS_FONT))) {
			Font font = this.optionsManager.getFont(GIVENS_FONT);
			if( font != null) {
				this.givensFont = font;
			}
		}
		if( event==null || (event != null && event.isChanged(GIVENS_COLOR))) {
			Color color = this.optionsManager.getColor(GIVENS_COLOR);
			if( color != null) {
				this.givensForegroundColor=color;
			}
		}
		
		if( event==null || (event != null && event.isChanged(VALID_FONT))) {
			Font font = this.optionsManager.getFont(VALID_FONT);
			if( font != null) {
				this.valuesFont = font;
			}
		}
		if( event==null || (event != null && event.isChanged(FIXED_COLOR))) {
			Color color = this.optionsManager.getColor(FIXED_COLOR);
			if( color != null) {
				this.valuesFixedForeground=color;
			}
		}
	}
}
