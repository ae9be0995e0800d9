package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeManager;
import de.zenbevio.util.resources.LocalizeManagerImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import junit.framework.TestCase;

/**
 * Builds the game window as createAndShowGUI does and drives it like a user. Needs a display
 * (xvfb-run).
 */
public abstract class GameWindowFixture extends TestCase {

	protected static final Locale[] LOCALES = { Locale.GERMANY, Locale.ENGLISH, Locale.FRANCE,
			new Locale("de", "DE", "BW") };

	protected SodukoGUIApplication app = null;
	protected OptionsManager optionsManager = null;
	protected File home = null;

	@Override
	protected void setUp() throws Exception {
		// options are saved below user.home; each test starts without saved options
		home = Files.createTempDirectory("soduko-home").toFile();
		System.setProperty("user.home", home.getPath());
	}

	@Override
	protected void tearDown() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	/**
	 * Builds the application like createAndShowGUI and shows it, in the given locale or, with
	 * null, in the saved one.
	 */
	protected SodukoGUIApplication createApplication(Locale locale) throws Exception {
		onEdt(() -> {
			LocalizeManager lm = new LocalizeManagerImpl("de.zenbevio.soduko.view.resources.properties.Resource");
			lm.setLocales(LOCALES.clone());
			Method defaults = SodukoGUIApplication.class.getDeclaredMethod("createOptionsManagerWithDefaults",
					LocalizeManager.class);
			defaults.setAccessible(true);
			optionsManager = (OptionsManager) defaults.invoke(null, lm);
			lm.setLocale(locale != null ? locale : optionsManager.getLocale("Locale"));
			app = new SodukoGUIApplication(lm, optionsManager);
			app.setSize(800, 600);
			app.setVisible(true);
		});
		return app;
	}

	protected interface EdtJob {
		void run() throws Exception;
	}

	protected static void onEdt(EdtJob job) throws Exception {
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Clicks the menu item with this resource key. */
	protected void clickMenu(String key) throws Exception {
		onEdt(() -> find(app.getJMenuBar(), JMenuItem.class, item -> key.equals(item.getActionCommand())).doClick());
	}

	protected JMenuItem menuItem(String key) {
		return find(app.getJMenuBar(), JMenuItem.class, item -> key.equals(item.getActionCommand()));
	}

	protected interface Match<T> {
		boolean test(T component);
	}

	protected static <T> T find(Container root, Class<T> type, Match<T> match) {
		List<T> found = findAll(root, type);
		for (T component : found) {
			if (match.test(component)) {
				return component;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " found");
	}

	protected static <T> T find(Container root, Class<T> type) {
		return find(root, type, component -> true);
	}

	protected static <T> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		Component[] children = root instanceof javax.swing.JMenu ? ((javax.swing.JMenu) root).getMenuComponents()
				: root.getComponents();
		for (Component child : children) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(findAll((Container) child, type));
			}
		}
		return found;
	}

	protected SudokuView view() {
		return app.getActualView();
	}

	/** The view's Sudoku grid. */
	protected JTable grid() {
		return find(view(), JTable.class, table -> table.getModel() == view().getTableModel());
	}

	/** Selects a cell the way the table does it: by rendering it with the focus. */
	protected void select(int row, int column) throws Exception {
		onEdt(() -> {
			JTable grid = grid();
			grid.changeSelection(row, column, false, false);
			grid.getCellRenderer(row, column).getTableCellRendererComponent(grid, grid.getValueAt(row, column),
					true, true, row, column);
		});
	}

	/** Presses a key on the grid, with the modifiers of KeyEvent (e.g. CTRL_DOWN_MASK). */
	protected void press(char keyChar, int modifiers) throws Exception {
		onEdt(() -> {
			JTable grid = grid();
			KeyEvent event = new KeyEvent(grid, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers,
					KeyEvent.getExtendedKeyCodeForChar(keyChar), keyChar);
			for (KeyListener listener : grid.getKeyListeners()) {
				listener.keyPressed(event);
			}
		});
	}

	/** Clicks a cell of the grid with a button and the modifiers of MouseEvent. */
	protected void click(int row, int column, int button, int modifiers) throws Exception {
		onEdt(() -> {
			JTable grid = grid();
			java.awt.Rectangle cell = grid.getCellRect(row, column, false);
			int x = cell.x + cell.width / 2, y = cell.y + cell.height / 2;
			boolean popup = button == MouseEvent.BUTTON3;
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				grid.dispatchEvent(new MouseEvent(grid, id, System.currentTimeMillis(), modifiers, x, y, 1,
						popup && id == MouseEvent.MOUSE_PRESSED, button));
			}
		});
	}

	protected int value(int row, int column) {
		return view().getGame().getValue(row, column);
	}

	/** Answers a dialog of the program's own. */
	protected interface Answer {
		void answer(JDialog dialog) throws Exception;
	}

	/**
	 * Answers the blocking dialogs that come up, in order: an Integer is the option of a
	 * JOptionPane, a File is approved in a file chooser, null cancels a file chooser, an Answer
	 * handles any other dialog.
	 */
	protected Timer answerDialogs(Object... answers) {
		List<Object> pending = new ArrayList<Object>(Arrays.asList(answers));
		Timer timer = new Timer(100, null);
		timer.addActionListener(event -> {
			for (Window window : Window.getWindows()) {
				if (!window.isShowing() || pending.isEmpty()) {
					continue;
				}
				if (pending.get(0) instanceof Answer && window instanceof JDialog) {
					try {
						((Answer) pending.remove(0)).answer((JDialog) window);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					stopWhenDone(timer, pending);
					return;
				}
				for (JOptionPane pane : findAll(window, JOptionPane.class)) {
					if (pane.isShowing()) {
						Object answer = pending.remove(0);
						Object[] options = pane.getOptions();
						pane.setValue(options == null ? answer : options[(Integer) answer]);
						stopWhenDone(timer, pending);
						return;
					}
				}
				for (JFileChooser chooser : findAll(window, JFileChooser.class)) {
					if (chooser.isShowing()) {
						File file = (File) pending.remove(0);
						if (file == null) {
							chooser.cancelSelection();
						} else {
							chooser.setSelectedFile(file);
							chooser.approveSelection();
						}
						stopWhenDone(timer, pending);
						return;
					}
				}
			}
		});
		timer.start();
		return timer;
	}

	private static void stopWhenDone(Timer timer, List<Object> pending) {
		if (pending.isEmpty()) {
			timer.stop();
		}
	}

	/** Waits until all the dialogs that answerDialogs was given have come and been answered. */
	protected static void assertAnswered(Timer answering) throws Exception {
		for (int wait = 0; wait < 50 && answering.isRunning(); wait++) {
			Thread.sleep(100);
		}
		assertFalse("a dialog did not come", answering.isRunning());
	}

	/** The popup menu that shows now. */
	protected static JPopupMenu showingPopup() {
		for (Window window : Window.getWindows()) {
			for (JPopupMenu popup : findAll(window, JPopupMenu.class)) {
				if (popup.isShowing()) {
					return popup;
				}
			}
		}
		throw new AssertionError("no popup menu shows");
	}

}
