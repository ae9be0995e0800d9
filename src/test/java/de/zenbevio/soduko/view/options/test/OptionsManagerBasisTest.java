/*
 * Shared fixture for the options-manager tests: setUp builds the application options and a
 * reference manager holding the values tests expect. The Listener inner class checks each
 * notifying manager against that reference while the event is delivered. Tests write through
 * putValue so the reference changes first.
 */
package de.zenbevio.soduko.view.options.test;

import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.options.manager.OptionsManagerImpl;

import java.util.Collection;
import java.util.HashMap;

import junit.framework.TestCase;

/**
 * Basisklasse der OptionsManager-Tests.
 */
public class OptionsManagerBasisTest extends TestCase {

	final String VALUE_1 = "Value.1";
	final String VALUE_2 = "Value.2";
	final String VALUE_3 = "Value.3";
	final String VALUE_4 = "Value.4";

	protected OptionsManager expectedManager = null;

	protected OptionsManager appOptionsManager = null;

	protected Listener appOptionsListener = new Listener();

	protected Listener testListener = new Listener();

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Defaults cover VALUE_1 and VALUE_2 only; VALUE_2 is then overridden to 5 and VALUE_3
		// added, so the application reads 1, 5, 3 and nothing for VALUE_4.
		HashMap<String, Object> defaults = new HashMap<String, Object>();
		defaults.put( VALUE_1, 1 );
		defaults.put( VALUE_2, 2 );
		// erzeugen der APP-Optionen
		appOptionsManager = new OptionsManagerImpl( defaults );
		appOptionsManager.putValue( VALUE_2, 5 );
		appOptionsManager.putValue( VALUE_3, 3 );
		// erzeugen der zu erwartenden Optionen (Test)
		defaults = new HashMap<String, Object>();
		defaults.put( VALUE_1, 1 );
		defaults.put( VALUE_2, 2 );
		defaults.put( VALUE_3, 3 );
		// The reference also holds VALUE_4 = 4, so its key set differs from the application's
		// until a test writes VALUE_4.
		expectedManager = new OptionsManagerImpl( defaults );
		expectedManager.putValue( VALUE_2, 5 );
		expectedManager.putValue( VALUE_3, 3 );
		expectedManager.putValue( VALUE_4, 4 );
	}

	/**
	 * The reference is updated before om fires; otherwise the listener would compare against a
	 * stale value.
	 */
	protected void putValue( String key, Object value, OptionsManager om ) {
		expectedManager.putValue( key, value );
		om.putValue( key, value );
	}

	class Listener implements OptionsChangeListener {

		private boolean wasCalled;

		/**
		 * Read-and-clear: returns whether an event arrived since the last call and resets the
		 * flag.
		 */
		public boolean wasCalled() {
			boolean retVal = wasCalled;
			wasCalled = false;
			return retVal;
		}
		
		public void optionsChanged( OptionChangeEvent event ) {
			wasCalled = true;
			OptionsManager om = (OptionsManager) event.getSource();
			String className = om.getClass().getName();
			Object expected = null;
			Object test = null;
			Collection<String> keys = expectedManager.getKeys();
			Collection<String> keysTest = om.getKeys();
			// Only keys of the notifying manager are compared, so keys present only in
			// expectedManager go unchecked; a mismatch raises an assertion error inside the event
			// call.
			for (String key : keysTest) {
				expected = expectedManager.getValue( key );
				test = om.getValue( key );
				assertEquals( key + ":" + className, expected, test );
			}
		}
	}
}
