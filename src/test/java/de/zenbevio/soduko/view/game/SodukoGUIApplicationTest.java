package de.zenbevio.soduko.view.game;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The game window starts as createAndShowGUI builds it.
 */
public class SodukoGUIApplicationTest extends GameWindowFixture {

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
			int[][] givens = view().getGame().getGivens();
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
