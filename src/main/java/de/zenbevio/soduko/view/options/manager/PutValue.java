/*
 * Undoable command that writes one option through the manager it holds: doIt stores the new value
 * and undo stores the old one.
 */
package de.zenbevio.soduko.view.options.manager;

import de.zenbevio.util.undoredo.Command;

public class PutValue implements Command, Cloneable {
	/**
	 * Shared by all instances; set by OptionsManagerUndoRedoable.clone before its handler is
	 * cloned, and read by every clone call here.
	 */
	private static OptionsManager clonedManager = null;
	private OptionsManager optionsManager = null;
	private Object oldValue = null;
	private Object newValue = null;
	private String key = null;
	public PutValue( OptionsManager om, String key, Object oldValue, Object newValue ) {
		optionsManager = om;
		this.key = key;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}
	public void doIt() throws Exception {
		optionsManager.putValue( key, newValue );
	}
	public void undo() throws Exception {
		// An old value of null writes null; in OptionsManagerImpl that makes getValue fall back to
		// the default again.
		optionsManager.putValue( key, oldValue );
	}
	public Object clone() throws CloneNotSupportedException {
		PutValue retVal = (PutValue)super.clone();  
		retVal.optionsManager = clonedManager;
		return retVal;
	}
	public static OptionsManager getClonedManager() {
		return clonedManager;
	}
	public static void setClonedManager(OptionsManager clonedManager) {
		PutValue.clonedManager = clonedManager;
	}
}
