/*
 * Callback that a Game calls with its change events.
 */
package de.zenbevio.soduko.model;

public interface SudokuListener {

	public void spielfeldChanged(SudokuEvent event);
}
