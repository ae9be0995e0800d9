/*
 * Draws a filled oval on top of the label's normal painting, inset on all sides by a margin taken
 * from the width.
 */
package de.zenbevio.soduko.view.tabmemo;

import java.awt.Graphics;

import javax.swing.JLabel;

public class MemoLabel extends JLabel {

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		int width, height, xPos, yPos; 
	    width = getWidth();
	    // For a 30-pixel-wide label, xPos is 10 and the oval becomes 10 pixels wide.
	    xPos = (int)(width * 0.34);
	    width = width - 2 * xPos;
	    height = getHeight();
	    // Rand in beiden Richtungen nach der Breite bemessen
	    yPos = xPos;
	    height = height - 2 * yPos;
	    g.fillOval(xPos, yPos, width, height);
	}
}
