/*
 * Contract shared by the concrete store, the delegating wrappers and the dialog copy: keyed option
 * values with typed getters, defaults, listener registration and clone. In OptionsManagerImpl, put
 * values collect as pending keys that apply reports to listeners.
 */
package de.zenbevio.soduko.view.options.manager;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

public interface OptionsManager extends Serializable {
	void putValue( String key, Object value );
	
	Object getValue( String key );
	
	String getString( String key );
	
	Integer getInteger( String key );
	
	Font getFont( String key );
	
	Color getColor( String key );
	
	Locale getLocale( String key );
	
	Object getDefaultValue( String key );
	
	HashMap<String, Object> getDefaults();
	
	void restoreDefaults();
	
	Collection<String> getKeys();
	
	void updateAllKeys();
	
	void apply();
	
	Object clone() throws CloneNotSupportedException;
	
	void addOptionsChangeListener( OptionsChangeListener l );
	
	void removeOptionsChangeListener( OptionsChangeListener l );
}
