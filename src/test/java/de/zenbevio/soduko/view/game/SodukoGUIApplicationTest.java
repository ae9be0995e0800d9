package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeManager;
import de.zenbevio.util.resources.LocalizeManagerImpl;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

/**
 * The game window as createAndShowGUI builds it. Needs a display (xvfb-run).
 */
public class SodukoGUIApplicationTest extends TestCase {

	static final Locale[] LOCALES = { Locale.GERMANY, Locale.ENGLISH, Locale.FRANCE, new Locale("de", "DE", "BW") };

	protected SodukoGUIApplication app = null;
	protected OptionsManager optionsManager = null;

	@Override
	protected void setUp() throws Exception {
		// options are saved below user.home; each test starts without saved options
		File home = Files.createTempDirectory("soduko-home").toFile();
		System.setProperty("user.home", home.getPath());
	}

	@Override
	protected void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Frame frame : Frame.getFrames()) {
				frame.dispose();
			}
		});
	}

	/** Builds the application like createAndShowGUI, with the given locale. */
	protected SodukoGUIApplication createApplication(Locale locale) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				LocalizeManager lm = new LocalizeManagerImpl("de.zenbevio.soduko.view.resources.properties.Resource");
				lm.setLocales(LOCALES.clone());
				Method defaults = SodukoGUIApplication.class.getDeclaredMethod("createOptionsManagerWithDefaults",
						LocalizeManager.class);
				defaults.setAccessible(true);
				optionsManager = (OptionsManager) defaults.invoke(null, lm);
				lm.setLocale(locale);
				app = new SodukoGUIApplication(lm, optionsManager);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return app;
	}

	public void testStartsLabelledWithBuiltInGivensInEveryLocale() throws Exception {
		// French and Baden-Württemberg name only their language and take the rest from German
		String[] fileMenu = { "Datei", "File", "Datei", "Datei" };
		for (int l = 0; l < LOCALES.length; l++) {
			createApplication(LOCALES[l]);
			assertEquals(fileMenu[l], app.getJMenuBar().getMenu(0).getText());
			for (Component menu : app.getJMenuBar().getComponents()) {
				if (menu instanceof JMenu) { // the tool bar sits in the menu bar too
					assertLabelled((JMenu) menu);
				}
			}
			int[][] givens = app.getActualView().getGame().getGivens();
			assertEquals(Arrays.toString(new int[] { 4, 0, 3, 0, 0, 8, 0, 0, 0 }), Arrays.toString(givens[0]));
			assertEquals(Arrays.toString(new int[] { 0, 0, 0, 1, 0, 0, 5, 0, 9 }), Arrays.toString(givens[8]));
			tearDown();
		}
	}

	private static void assertLabelled(JMenu menu) {
		assertTrue(menu.getActionCommand(), menu.getText().length() > 0);
		for (Component item : menu.getMenuComponents()) {
			if (item instanceof JMenu) {
				assertLabelled((JMenu) item);
			} else if (item instanceof JMenuItem) {
				assertTrue(((JMenuItem) item).getActionCommand(), ((JMenuItem) item).getText().length() > 0);
			}
		}
	}
}
