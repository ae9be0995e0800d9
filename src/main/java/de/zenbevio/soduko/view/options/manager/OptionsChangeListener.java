/*
 * Callback through which a manager reports the keys named in an OptionChangeEvent.
 */
package de.zenbevio.soduko.view.options.manager;

public interface OptionsChangeListener {
	void optionsChanged( OptionChangeEvent e );
}
