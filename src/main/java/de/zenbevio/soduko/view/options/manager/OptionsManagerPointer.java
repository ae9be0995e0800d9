/*
 * Forwards every OptionsManager call to a replaceable target, giving wrappers such as the apply
 * and undo managers a base whose target can be swapped without callers needing a new reference.
 */
package de.zenbevio.soduko.view.options.manager;

import java.awt.Color;
import java.awt.Font;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

public class OptionsManagerPointer implements OptionsManager {
	/**
	 * The target of all delegation; subclasses reassign it directly.
	 */
	protected OptionsManager optionsManager = null;
	public OptionsManagerPointer( OptionsManager optionsManager ) {
		this.optionsManager = optionsManager;
	}
	public OptionsManager getOptionsManager() {
		return optionsManager;
	}
	/**
	 * Redirects all later calls; listeners added earlier through this wrapper stay registered on
	 * the previous target.
	 */
	public void setOptionsManager( OptionsManager optionsManager ) {
		this.optionsManager = optionsManager;
	}
	public void putValue( String key, Object value ) {
		optionsManager.putValue( key, value );
	}
	public Object getValue( String key ) {
		return optionsManager.getValue( key );
	}
	public String getString( String key ) {
		return optionsManager.getString( key );
	}
	public Integer getInteger( String key ) {
		return optionsManager.getInteger( key );
	}
	public Font getFont( String key ) {
		return optionsManager.getFont( key );
	}
	public Color getColor( String key ) {
		return optionsManager.getColor( key );
	}
	public Locale getLocale( String key ) {
		return optionsManager.getLocale( key );
	}
	public Object getDefaultValue( String key ) {
		return optionsManager.getDefaultValue( key );
	}
	public Collection<String> getKeys() {
		return optionsManager.getKeys();
	}
	public void updateAllKeys() {
		optionsManager.updateAllKeys();
	}
	public void apply() {
		optionsManager.apply();
	}
	public void restoreDefaults() {
		optionsManager.restoreDefaults();
	}
	/**
	 * Registration lives on the target, not on this wrapper.
	 */
	public void addOptionsChangeListener( OptionsChangeListener l ) {
		optionsManager.addOptionsChangeListener( l );
	}
	public void removeOptionsChangeListener( OptionsChangeListener l ) {
		optionsManager.removeOptionsChangeListener( l );
	}
	public Object clone() throws CloneNotSupportedException {
		// throws CloneNotSupportedException unless a subclass implements Cloneable
		return super.clone();
	}
	/**
	 * Returns only the immediate target; if that is itself a wrapper it is not unwrapped further.
	 */
	public OptionsManager getActualOptionsManager() {
		return optionsManager;
	}
	public HashMap<String, Object> getDefaults() {
		return optionsManager.getDefaults();
	}
}
