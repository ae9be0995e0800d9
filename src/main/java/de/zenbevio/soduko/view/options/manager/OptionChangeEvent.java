/*
 * Collects the keys of changed options and carries them, with a manager as source, to
 * OptionsChangeListener callbacks; managers add keys as values change and clear them after
 * listeners have run.
 */
package de.zenbevio.soduko.view.options.manager;

import java.util.Collection;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;

public class OptionChangeEvent extends ChangeEvent implements Cloneable {
	/**
	 * Used as a set: each key maps to itself, so reporting the same key twice keeps one entry.
	 */
	protected HashMap<String,String> keys = null;
	public OptionChangeEvent( OptionsManager source ) {
		super( source );
		keys = new HashMap<String,String>();
	}
	public void keyChanged( String key ) {
		keys.put( key, key );
	}
	public Collection<String> getKeys() {
		return keys.values();
	}
	public void clearKeys() {
		keys.clear();
	}
	public boolean isChanged( String key ) {
		return keys.containsKey( key );
	}
	public void setOptionsManager( OptionsManager om ) {
		source = om;
	}
	
	/**
	 * The key map is copied, so the clone's pending keys change independently; its source stays
	 * the same until setOptionsManager is called.
	 */
	public Object clone() throws CloneNotSupportedException {
		OptionChangeEvent retVal = (OptionChangeEvent)super.clone();
		retVal.keys = (HashMap<String,String>)keys.clone();
		return retVal;
	}
}
