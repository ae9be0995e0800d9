/*
 * Routes option edits through an undo/redo handler: each change becomes a PutValue command holding
 * old and new value, and restoring defaults bundles every differing key into one composite
 * command.
 */
package de.zenbevio.soduko.view.options.manager;

import de.zenbevio.soduko.model.SudokuFactory;
import de.zenbevio.util.undoredo.Command;
import de.zenbevio.util.undoredo.CommandComposite;
import de.zenbevio.util.undoredo.UndoRedoHandler;

import java.util.Collection;
import java.util.Iterator;

public class OptionsManagerUndoRedoable extends OptionsManagerPointer implements Cloneable {
	private UndoRedoHandler urha = null;
	public OptionsManagerUndoRedoable( OptionsManager optionsManager, UndoRedoHandler urha ) {
		super( optionsManager );
		this.urha = urha;
	}
	public void putValue( String key, Object newValue ) {
		Object oldValue = optionsManager.getValue( key );
		// A null old value never counts as equal, so a missing key always yields a command, even
		// for a null new value.
		if ( oldValue != null && oldValue.equals(  newValue ) ) {
			return;
		}
		Command command = new PutValue( optionsManager, key, oldValue, newValue );
		try { 
			urha.doIt( command );
		} catch ( Exception e ) {
			if ( e instanceof RuntimeException ) {
				throw (RuntimeException) e;
			}
			e.printStackTrace();
		}
	}
	public void restoreDefaults() {
		Collection<String> keys = getKeys();
		Iterator<String> iter = keys.iterator();
		String key = null;
		Object oldValue = null;
		Object newValue = null;
		Command command = null;
		// The composite gets its own handler from the factory; only the composite itself is passed
		// to urha.
		UndoRedoHandler ccUrha = SudokuFactory.getFactory().createUndoRedoHandler(); 
		CommandComposite cc = new CommandComposite(  ccUrha );
		try {
			while ( iter.hasNext() ) {
				key = iter.next();
				oldValue = getValue( key );
				newValue = getDefaultValue( key );
				// Keys without a default are left as they are, and keys already at their default
				// are skipped.
				if ( newValue != null && ( oldValue == null || !oldValue.equals(  newValue ) ) ) {
					command = new PutValue( optionsManager, key, oldValue, newValue );
					cc.doIt(  command );
				}
			}
			urha.doIt( cc );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	public UndoRedoHandler getUndoRedoHandler() {
		return urha;
	}
	public Object clone() throws CloneNotSupportedException {
		OptionsManagerUndoRedoable retVal = (OptionsManagerUndoRedoable)super.clone();
		retVal.optionsManager = (OptionsManager)optionsManager.clone();
		// PutValue.clone reads this static field, so setting it before cloning urha makes any
		// PutValue copied from here on target the new manager; it stays set after return.
		PutValue.setClonedManager( retVal.optionsManager );
		retVal.urha = (UndoRedoHandler)urha.clone();
		return retVal;
	}
}
