package de.zenbevio.soduko.view.options.test;

import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.options.manager.OptionsManagerImpl;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Collection;

/**
 * Serialisation-Testfälle für die Klasse OptionsManagerImpl.
 */
public class OptionsManagerSerializableTest extends OptionsManagerBasisTest
{
	String optionsFileName = null;
	
	/*
	 * Bestimmt den Pfad der Options-Datei im Verzeichnis des Test-Packages.
	 */
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
		// getResource returns null when the test package directory is not on the class path, and
		// the next line then fails.
		URL fileURL = this.getClass().getResource("/de/zenbevio/soduko/view/options/test"); //$NON-NLS-1$
		optionsFileName = new File(fileURL.toURI()).getPath();
		optionsFileName = optionsFileName + File.separatorChar + "TestOptions.opt"; //$NON-NLS-1$
	}
	
	/**
	 * Testet den Serialisierungs-Mechanismus der Klasse OptionsManagerImpl.
	 */
	public void testSerialize()
	{
		/*
		 * Nimm App-Optionen zum Vorbild für Serialisation,
		 * lege einige Testwerte unter verschiedenen Typen in den OptionsManager ab.
		 */
		appOptionsManager.addOptionsChangeListener(appOptionsListener);
		putValue("String", "testValue", appOptionsManager); //$NON-NLS-1$
		putValue("Font", new Font("Impact", Font.PLAIN, 20), appOptionsManager); //$NON-NLS-1$
		putValue("Color", Color.BLACK, appOptionsManager); //$NON-NLS-1$
		appOptionsManager.apply();
		assertTrue(appOptionsListener.wasCalled());
		
		/*
		 * Speichere OptionsManagerImpl als Serialisationsdatei.
		 */
		try
		{
			FileOutputStream fos = new FileOutputStream(optionsFileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			
			// Every stored value must be serializable. The String, Font and Color put above are.
			oos.writeObject(appOptionsManager);
			oos.close();
			fos.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			// assertFalse(true) fails the test after the trace is printed. So the comparison below
			// runs only when writing and reading succeeded.
			assertFalse(true);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			assertFalse(true);
		}
		
		/*
		 * Teste, ob Options-Datei auch wirklich existiert.
		 */
		File usrOptionsFile = new File(optionsFileName);
		
		assertTrue(usrOptionsFile.exists());
		
		/*
		 * Lade OptionsManagerImpl aus Serialisationsdatei.
		 */
		OptionsManager loadedManager = null;
		try
		{
			FileInputStream fis = new FileInputStream(optionsFileName);
			ObjectInputStream ois = new ObjectInputStream(fis);
			
			loadedManager = (OptionsManager)ois.readObject();
			loadedManager.addOptionsChangeListener(appOptionsListener);
			loadedManager.apply();
			// The loaded manager has no pending changes, so apply does not notify but
			// updateAllKeys does. This also needs the flag set by the first apply to be cleared by
			// the check after it.
			assertFalse(appOptionsListener.wasCalled());
			loadedManager.updateAllKeys();
			assertTrue(appOptionsListener.wasCalled());
			
			fis.close();
			ois.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			assertFalse(true);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			assertFalse(true);
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			assertFalse(true);
		}
		
		/*
		 * Vergleiche die loaded options mit den ursprünglichen.
		 */
		Collection<String> keys = appOptionsManager.getKeys();
		for (String key : keys)
		{
			// Values are compared with equals, so the Font and Color must still compare equal
			// after the round trip.
			assertEquals(appOptionsManager.getValue(key), loadedManager.getValue(key));
		}
	}

	/**
	 * A manager read back from its file has no change event yet: it is cloned, and its defaults
	 * restored with every value already at its default.
	 */
	public void testDeserializedManagerClonesAndRestoresDefaults() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream oos = new ObjectOutputStream(bytes))
		{
			oos.writeObject(new OptionsManagerImpl(expectedManager.getDefaults()));
		}
		OptionsManager loaded = (OptionsManager) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(3, ((OptionsManager) loaded.clone()).getValue(VALUE_3));
		OptionChangeEvent[] fired = new OptionChangeEvent[1];
		loaded.addOptionsChangeListener(event -> fired[0] = event);
		loaded.restoreDefaults();
		assertSame(loaded, fired[0].getSource());
	}
}
