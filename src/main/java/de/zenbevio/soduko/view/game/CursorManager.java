package de.zenbevio.soduko.view.game;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;

/**
 * Swaps the component's cursor on mouse enter and exit, and steps through a cursor array on wheel
 * rotation. The standard mode pins the cursor the component had at construction.
 */
public class CursorManager extends MouseAdapter implements MouseWheelListener {

	private Cursor standardCursor = null;
	private boolean isStandardCursor = false;
	private Cursor[] cursors = null;
	protected int actualCursorIdx = 0;
	private Component component = null;
	private Cursor[] standardCursors = null;
	private boolean isInside = false;

	// construct the cursors to be shown on mousewheel rotation
	private String[] cursorSymbols = null;
	private Font symbolFont = null;
	private Color symbolColor = null;

	public CursorManager(Component component, Cursor[] cursors) {
		this(component);
		this.cursors = cursors;
	}

	public CursorManager(Component component) {
		this.component = component;
		// The cursor present at construction is restored on exit and shown in standard mode.
		standardCursor = component.getCursor();

		standardCursors = new Cursor[] { new Cursor(Cursor.CROSSHAIR_CURSOR), //
				new Cursor(Cursor.NW_RESIZE_CURSOR), //
				new Cursor(Cursor.N_RESIZE_CURSOR), //
				new Cursor(Cursor.NE_RESIZE_CURSOR), //
				new Cursor(Cursor.W_RESIZE_CURSOR), //
				new Cursor(Cursor.HAND_CURSOR), //
				new Cursor(Cursor.E_RESIZE_CURSOR), //
				new Cursor(Cursor.SW_RESIZE_CURSOR), //
				new Cursor(Cursor.S_RESIZE_CURSOR), //
				new Cursor(Cursor.SE_RESIZE_CURSOR) //
		};

		cursors = standardCursors;
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent event) {
		// In standard mode the wheel leaves the index alone and only reapplies the cursor.
		if (isStandardCursor()) {
			component.setCursor(getActualCursor());
		} else {
			// circulation buffer CW
			if (event.getWheelRotation() > 0) {
				// Wraps forward. With 10 cursors, index 9 becomes 10 % 10 = 0.
				actualCursorIdx = ++actualCursorIdx % cursors.length;
			} else {
				// CCW
				actualCursorIdx--;
				if (actualCursorIdx < 0) {
					// Wraps backward, so index 0 goes to the last cursor.
					actualCursorIdx = cursors.length - 1;
				}
			}
			component.setCursor(getActualCursor());
		}
	}

	/**
	 * @return the actual cursor.
	 */
	public Cursor getActualCursor() {
		Cursor retVal = null;
		if (isStandardCursor) {
			retVal = standardCursor;
		} else if (cursors != null) {
			// Returns null when no array is set. The index must be smaller than the array length.
			retVal = cursors[actualCursorIdx];
		}
		return retVal;
	}

	/**
	 * Returns the actual cursor index.
	 * 
	 * @return the cursor index.
	 */
	public int getCursorIndex() {
		return actualCursorIdx;
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		component.setCursor(getActualCursor());
		isInside = true;
	}

	@Override
	public void mouseExited(MouseEvent event) {
		// Leaving always restores the standard cursor, whatever mode is active.
		component.setCursor(standardCursor);
		isInside = false;
	}

	/**
	 * @return the count of managed cursors.
	 */
	public int getCursorCount() {
		if (cursors == null) {
			// if no cursor is availible, give always standard value
			return 0;
		}
		return cursors.length;
	}

	/**
	 * Wether to use or not the standard cursor or the array of probably set
	 * cursors.
	 * 
	 * @param use
	 *            <code>true</code>, if the standard cursor must be shown, or
	 *            <code>false</code>, if the set cursors or the default array
	 *            cursors must be shown.
	 */
	public void useStandardCursor(boolean use) {
		isStandardCursor = use;
		component.setCursor(getActualCursor());
	}

	/**
	 * Returns, if the standard cursor is used.
	 * 
	 * @return wether to use or not the standard cursor or the array of probably
	 *         set cursors.
	 */
	public boolean isStandardCursor() {
		return isStandardCursor;
	}

	/**
	 * Sets a {@link Cursor} arrray and assigns the current {@link Cursor} to
	 * this mananger.
	 * 
	 * @param cursors
	 *            the set of cursors.
	 */
	public void setCursors(Cursor[] cursors) {
		// The index resets only when the length changes. With an equal length the same slot stays
		// selected in the new set. Both arrays must be non-null.
		if (this.cursors.length != cursors.length){
			actualCursorIdx = 0;
		}

		this.cursors = cursors;
		component.setCursor(getActualCursor());
	}

	/**
	 * @return wether the mouse is inside the component.
	 */
	public boolean isInside() {
		return isInside;
	}

	/**
	 * Assigns a set of symbols and create a new set of mouse cursors.
	 * 
	 * @param symbols
	 *            the set of cursor symbols.
	 * @param symbolFont
	 *            the font of the symbols.
	 * @param symbolColor
	 *            the color of the symbols.
	 */
	public void setSymbolSet(String[] symbols, Font symbolFont, Color symbolColor) {
		cursorSymbols = symbols;
		this.symbolFont = symbolFont;
		this.symbolColor = symbolColor;
		createCursorSet();
	}

	/**
	 * Create cursor set with given symbols.
	 */
	private void createCursorSet() {
		Cursor[] cursorSet = new Cursor[cursorSymbols.length];
		// (5,5) is the tip of the arrow polygon drawn in createCursorImage.
		Point hotspot = new Point(5, 5);
		Toolkit tk = component.getToolkit();

		// use given font etc. but with reduced size
		int fontStyle = symbolFont.getStyle();
		String fontName = symbolFont.getName();
		int fontSize = symbolFont.getSize();
		// Shrinks the font with integer division. For example, size 23 gives 2300 / 115 = 20.
		fontSize = fontSize * 100 / 115;
		Font cursorFont = new Font(fontName, fontStyle, fontSize);

		Image cursorImage = null;

		// create all cursors
		for (int i = 0; i < cursorSymbols.length; i++) {
			cursorImage = createCursorImage(cursorSymbols[i], symbolColor, cursorFont);
			cursorSet[i] = tk.createCustomCursor(cursorImage, hotspot, //
					cursorSymbols[i]);
		}
		setCursors(cursorSet);
	}

	/**
	 * Creates a cursor with given font and color.
	 * 
	 * @param symbol
	 *            the symbol to be shown.
	 * @param symbolColor
	 *            the color of the symbol.
	 * @param cursorFont
	 *            the font for the symbol.
	 * @return the cursor image.
	 */
	public static Image createCursorImage(String symbol, Color symbolColor, Font cursorFont) {
		// the polygon setting for the arrow cursor
		int[] xLinePoints = { 12, 8, 5, 5, 15, 10, 14 };
		int[] yLinePoints = { 24, 16, 20, 5, 15, 15, 23 };

		// Alpha 0 keeps the unpainted area of the cursor invisible.
		Color transparentColor = new Color(255, 255, 255, 0);
		// size of image must correspond to font size
		int imageSize = 32;
		BufferedImage cursorImage = new BufferedImage(imageSize, imageSize, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = cursorImage.createGraphics();

		// 1. fill all with transparent color (alpla = 0)
		g.setPaint(transparentColor);
		g.fillRect(0, 0, imageSize, imageSize);

		g.setFont(cursorFont);
		g.setPaint(symbolColor);
		// Baseline at the bottom edge (y = 32), so descenders are clipped. x = 17 starts right of
		// the arrow, whose largest x is 15.
		g.drawString(symbol, 17, imageSize);

		// The arrow is painted after the symbol so it stays on top: a white fill first, then a
		// black outline.
		g.setPaint(Color.white);
		g.fillPolygon(xLinePoints, yLinePoints, xLinePoints.length);
		g.setPaint(Color.BLACK);
		g.drawPolygon(xLinePoints, yLinePoints, xLinePoints.length);

		g.dispose();
		return cursorImage;
	}
}
