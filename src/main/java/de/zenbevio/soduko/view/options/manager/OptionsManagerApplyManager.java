/*
 * Wraps a manager and keeps a clone of it as the last applied state, so uncommitted edits can be
 * thrown away by swapping that clone back in.
 */
package de.zenbevio.soduko.view.options.manager;

public class OptionsManagerApplyManager extends OptionsManagerPointer {
	OptionsManager appliedOptionsManager = null;
	public OptionsManagerApplyManager( OptionsManager actual ) {
		super( actual );
		try {
			appliedOptionsManager = (OptionsManager)optionsManager.clone();
		} catch( CloneNotSupportedException e ) {
			e.printStackTrace();
		}
	}
	/**
	 * Swaps in a fresh copy so the snapshot stays reusable, then marks every key changed so
	 * listeners see all restored values.
	 */
	public void back2Applied() {
		try {
			optionsManager = (OptionsManager)appliedOptionsManager.clone();
		} catch( CloneNotSupportedException e ) {
			e.printStackTrace();
		}
		optionsManager.updateAllKeys(); 
	}
	public void apply() {
		try {
			appliedOptionsManager = (OptionsManager)optionsManager.clone();
		} catch( CloneNotSupportedException e ) {
			e.printStackTrace();
		}
		super.apply();
	}
	public void putValue( String key, Object newValue ) {
		super.putValue( key, newValue );
	}
}
