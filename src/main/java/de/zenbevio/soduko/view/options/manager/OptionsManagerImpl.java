/*
 * Stores option values in a map over an optional defaults map and tracks the changed keys in one
 * pending OptionChangeEvent. putValue records a key only when the effective value changes; apply,
 * updateAllKeys and restoreDefaults hand the event to every registered listener, after which its
 * pending keys are emptied. Typed getters read through getValue and return null for a missing key
 * or another type.
 */
package de.zenbevio.soduko.view.options.manager;

import java.awt.Color;
import java.awt.Font;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

public class OptionsManagerImpl implements OptionsManager, Cloneable {
	/**
	 * Explicitly set values only; lookups fall back to defaults, which may be null and which this
	 * class never writes into.
	 */
	protected HashMap<String,Object> options = new HashMap<String,Object>();
	protected HashMap<String,Object> defaults = null;
	
	/**
	 * Used as a set of listeners; being transient it is null after deserialization, so it is
	 * recreated on the next add and skipped when firing.
	 */
	protected transient HashMap<OptionsChangeListener,OptionsChangeListener> listeners = new HashMap<OptionsChangeListener,OptionsChangeListener>();
	/**
	 * Keys changed since the last fire; transient, hence the null checks before each use.
	 */
	protected transient OptionChangeEvent event = null;
	public OptionsManagerImpl( HashMap<String, Object> defaults ) {
		this();
		this.defaults = defaults;
	}
	public OptionsManagerImpl() {
		event = new OptionChangeEvent( this );
	}
	public void putValue( String key, Object newValue ) {
		// Compares with the effective value, default included: with a default of 5 and nothing
		// stored, putValue(k, 5) stores and marks nothing, while putValue(k, 6) stores 6 and marks
		// k. A null old value always stores.
		Object oldValue = getValue( key );
		if ( oldValue == null || !oldValue.equals(  newValue ) ) {
			options.put( key, newValue );
			if ( event == null ) {
				event = new OptionChangeEvent( this );
			}
			event.keyChanged( key );
		}
	}
	public Object getValue( String key ) {
		// A stored null also falls back to the default.
		Object retVal = options.get( key );
		if ( retVal == null && defaults != null ) {
			retVal = defaults.get( key );
		}
		return retVal;
	}
	public String getString( String key ) {
		Object value = getValue( key );
		String retVal = null;
		// The same pattern serves the Integer, Font, Color and Locale getters: null when the key
		// is missing or holds another type.
		if ( value != null && value instanceof String ) {
			retVal = (String)value;
		}
		return retVal;
	}
	public Object getDefaultValue( String key ) {
		Object retVal = null;
		if ( defaults != null ) {
			retVal = defaults.get( key );
		}
		return retVal;
	}
	
	public void addOptionsChangeListener( OptionsChangeListener l ) {
		if ( listeners == null ) {
			listeners = new HashMap<OptionsChangeListener,OptionsChangeListener>();
		}
		listeners.put( l, l );
	}
	
	public void removeOptionsChangeListener( OptionsChangeListener l ) {
		if ( listeners != null ) {
			listeners.remove( l );
		}
	}
	public void apply() {
		if ( event == null ) {
			return;
		}
		// Fires only when keys are pending, so applying after no effective change notifies nobody.
		if ( !event.getKeys().isEmpty() ) {
			fireOptionsChanged( event );
		}
	}
	/**
	 * Every listener receives the same event, and keys are cleared only after the last one
	 * returns, so a listener must read them during its callback.
	 */
	protected void fireOptionsChanged( OptionChangeEvent event ) {
		if ( listeners == null ) {
			return;
		}
		Collection<OptionsChangeListener> values = listeners.values();
		Iterator<OptionsChangeListener> iter = values.iterator();
		OptionsChangeListener listener = null;
		while ( iter.hasNext() ) {
			listener = iter.next();
			listener.optionsChanged( event );
		}
		event.clearKeys(); 
	}
	
	public Collection<String> getKeys() {
		Collection<String> retVal = null;
		// With defaults, returns a new sorted union of default and stored keys; without, the live
		// key view of options, which reflects later puts.
		if ( defaults != null ) {
			retVal = new TreeSet<String>();
			Collection<String> keys = defaults.keySet();
			Iterator<String> iter = keys.iterator();
			String key = null;
			while ( iter.hasNext() ) {
				key = iter.next();
				retVal.add( key );
			}
			keys = options.keySet();
			iter = keys.iterator();
			key = null;
			while ( iter.hasNext() ) {
				key = iter.next();
				retVal.add( key );
			}
			return retVal;
		}
		retVal = options.keySet();
		return retVal;
	}
	public Integer getInteger( String key ) {
		Object value = getValue( key );
		Integer retVal = null;
		if ( value != null && value instanceof Integer ) {
			retVal = (Integer)value;
		}
		return retVal;
	}
	public Font getFont( String key ) {
		Object value = getValue( key );
		Font retVal = null;
		if ( value != null && value instanceof Font ) {
			retVal = (Font)value;
		}
		return retVal;
	}
	public Color getColor( String key ) {
		Object value = getValue( key );
		Color retVal = null;
		if ( value != null && value instanceof Color ) {
			retVal = (Color)value;
		}
		return retVal;
	}
	public Locale getLocale( String key ) {
		Object value = getValue( key );
		Locale retVal = null;
		if ( value != null && value instanceof Locale ) {
			retVal = (Locale)value;
		}
		return retVal;
	}
	/**
	 * Marks every known key changed and fires whatever the values are, forcing a full refresh.
	 */
	public void updateAllKeys() {
		if ( event == null ) {
			event = new OptionChangeEvent( this );
		}
		Collection<String> keys = getKeys();
		Iterator<String> iter = keys.iterator();
		String key = null;
		while ( iter.hasNext() ) {
			key = iter.next();
			event.keyChanged( key );
		}
		fireOptionsChanged( event );
	}
	
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the clone shares the listeners map while
		// options and defaults get their own maps; the option values themselves are shared.
		OptionsManagerImpl retVal = (OptionsManagerImpl)super.clone();
		if ( defaults != null ) {
			retVal.defaults = (HashMap<String, Object>)defaults.clone();
		}
		retVal.options = (HashMap<String, Object>)options.clone();
		// The clone keeps its own pending keys, with the clone as their source. A deserialized
		// manager has no event yet, so its clone gets a fresh one.
		retVal.event = ( event == null ) ? new OptionChangeEvent( retVal ) : (OptionChangeEvent)event.clone();
		retVal.event.setOptionsManager(  retVal );		
		return retVal;
	}
	public void restoreDefaults() {
		// Only keys with a stored value are visited; overwriting existing keys leaves the map's
		// structure unchanged, so the iteration is not disturbed. Keys without a default keep
		// their value.
		Collection<String> keys = options.keySet();
		Iterator<String> iter = keys.iterator();
		String key = null;
		Object value = null;
		while ( iter.hasNext() ) {
			key = iter.next();
			value = defaults.get( key );
			if ( value !=  null ) {
				putValue( key, value );
			}
		}
		if ( event == null ) {
			event = new OptionChangeEvent( this );
		}
		// Fires even when no key changed.
		fireOptionsChanged( event );
	}
	/**
	 * Returns the live map, which OptionsManagerDialog passes to its own copy, so both read the
	 * same defaults.
	 */
	public HashMap<String, Object> getDefaults() {
		return defaults;
	}
}
