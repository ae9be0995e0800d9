/*
 * Working copy of another manager for an options dialog: edits stay local and reach this copy's
 * listeners at once, while apply writes the edited keys back to the wrapped manager and applies it
 * there.
 */
package de.zenbevio.soduko.view.options.manager;

import java.util.Collection;
import java.util.Iterator;

public class OptionsManagerDialog extends OptionsManagerImpl {
	private OptionsManager optionsManager = null;
	private OptionChangeEvent dialogEvent = null;
	public OptionsManagerDialog( OptionsManager optionsManager ) {
		super( optionsManager.getDefaults() );
		this.optionsManager = optionsManager;
		dialogEvent = new OptionChangeEvent( this );
		copyOptions();
	}
	private void copyOptions() {
		Collection<String> keys = optionsManager.getKeys();
		Iterator<String> iter = keys.iterator();
		String key = null;
		while ( iter.hasNext() ) {
			key = iter.next();
			// The inherited putValue is used so copying fires nothing; values equal to the shared
			// defaults are not stored, and clearing event afterwards keeps the copy from counting
			// as edits.
			super.putValue( key, optionsManager.getValue( key ) );
		}
		event.clearKeys();
	}
	public void putValue( String key, Object newValue ) {
		super.putValue( key, newValue );
		// Marked and fired on every call, even without a change, and the fire clears dialogEvent's
		// keys; the inherited event keeps the keys that apply writes back.
		dialogEvent.keyChanged( key );
		fireOptionsChanged( dialogEvent );
	}
	public void apply() {
		Collection<String> keys = event.getKeys();
		Iterator<String> iter = keys.iterator();
		String key = null;
		while ( iter.hasNext() ) {
			key = iter.next();
			optionsManager.putValue( key, getValue( key ) );
		}
		optionsManager.apply();
	}
	public Object clone() throws CloneNotSupportedException {
		OptionsManagerDialog retVal = (OptionsManagerDialog)super.clone();
		retVal.dialogEvent = (OptionChangeEvent)dialogEvent.clone();
		retVal.dialogEvent.setOptionsManager( retVal );
		return retVal;
	}
}
