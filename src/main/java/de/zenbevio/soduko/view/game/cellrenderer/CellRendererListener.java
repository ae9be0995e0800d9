/*
 * Callback for objects that want to be told which table cell is currently focused.
 */
package de.zenbevio.soduko.view.game.cellrenderer;

import de.zenbevio.soduko.view.game.CellChangeEvent;

import java.util.EventListener;

public interface CellRendererListener extends EventListener {
	
	public void cellChanged( CellChangeEvent event);

}
