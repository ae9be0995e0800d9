/*
 * Runs the Sudoku desktop application: a main frame whose desktop pane holds one internal
 * SudokuView per game, plus one shared menu bar and toolbar. The game actions work on the view
 * held in actualView. Most actions are made by ReflexionActionListener from this object and a name
 * that matches one of the private ...Action methods. checkViewState re-enables actions whenever
 * the actual view, its undo history or its game changes. Games come from the built-in givens, from
 * the generator, or from .kso files, and options are read from and written back to a file under
 * the user's home directory. Closing a view or the whole application runs a small state machine
 * that asks whether modified games should be saved before they are disposed.
 */
package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.generator.GivensGenerator;
import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.ModelFactory;
import de.zenbevio.soduko.model.SerializableSudoku;
import de.zenbevio.soduko.model.SudokuEvent;
import de.zenbevio.soduko.model.SudokuFactory;
import de.zenbevio.soduko.model.SudokuListener;
import de.zenbevio.soduko.model.SudokuSolutionCollector;
import de.zenbevio.soduko.model.commands.InsertValue;
import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.options.OptionsDialog;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.options.manager.OptionsManagerImpl;
import de.zenbevio.soduko.view.tabsupport.SupportLevelEvent;
import de.zenbevio.soduko.view.tabsupport.SupportLevelListener;
import de.zenbevio.solver.SudokuSolver;
import de.zenbevio.util.jar.BrowserControl;
import de.zenbevio.util.jar.JarURLConverter;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;
import de.zenbevio.util.resources.LocalizeManagerImpl;
import de.zenbevio.util.resources.ReflexionActionListener;
import de.zenbevio.util.undoredo.CommandComposite;
import de.zenbevio.util.undoredo.UndoRedoHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.DefaultDesktopManager;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
public class SodukoGUIApplication extends JFrame implements Serializable,
		LocalizeListener, SupportLevelListener, SodukoConstants,
		OptionsChangeListener {
	/**
	 * The view that the Edit actions and Save work on. It is set when a frame is created,
	 * activated or deiconified, and reset to null when that frame is closed or iconified. While it
	 * is null, checkViewState disables the view-dependent actions.
	 */
	private SudokuView actualView = null;
	/**
	 * Position for the next internal frame. addChild moves it diagonally after each placement, so
	 * new frames cascade instead of covering each other exactly.
	 */
	private int lastSudokuXPos = 0;
	private int lastSudokuYPos = 0;
	private JDesktopPane desk = null;
	/**
	 * Keeps actualView in step with the frame the user works in; createView registers it on every
	 * view.
	 */
	private InternalFrameAdapter actualViewUpdater = new ActualViewUpdater();

	/**
	 * Also serves the Exit menu action, so the close button and Exit run the same save-before-exit
	 * dialogue.
	 */
	private ApplicationCloseHandler appCloseListener = new ApplicationCloseHandler();

	/**
	 * Used as a set of all open views, each view being its own key and value. The close handlers
	 * read it to find modified games, and viewDispose removes a view from it.
	 */
	private HashMap<SudokuView, SudokuView> views = new HashMap<SudokuView, SudokuView>();

	/**
	 * Asks about saving when a single internal frame is closed.
	 */
	private InternalFrameAdapter closeListener = new WindowCloseListener();

	private OptionsDialog optionsDialog = null;

	/**
	 * Shared with every view and the options dialog. This frame listens to it and writes it to the
	 * options file on each change.
	 */
	private OptionsManager optionsManager = null;

	private ModelFactory factory = SudokuFactory.getFactory();

	private GivensGenerator generator = new GivensGenerator();

	/**
	 * Shared by the save paths: showSaveDialog prepares it and saveSudoku reads its selected file,
	 * so the two must run in that order.
	 */
	private JFileChooser fileChooser = null;

	/**
	 * Added to each game, so any change to a game re-evaluates which actions are enabled.
	 */
	private SudokuListener gameListener = new GameListener();

	private LocalizeManager localizeManager = null;

	private JMenuBar menuBar = null;

	/**
	 * Every action created for the menus is kept here so localizeActions can relabel it after a
	 * locale change; menuItems below does the same for menu entries.
	 */
	private ArrayList<AbstractAction> actions = new ArrayList<AbstractAction>();

	private ArrayList<JMenuItem> menuItems = new ArrayList<JMenuItem>();

	private JEditorPane helpAboutMessage = null;

	/**
	 * Built-in puzzle for the first view: nine rows of nine cells, where 0 marks an empty cell.
	 */
	private static int[][] givens = { { 4, 0, 3, 0, 0, 8, 0, 0, 0 },
			{ 9, 2, 0, 0, 0, 0, 1, 0, 6 }, { 0, 0, 0, 0, 0, 6, 0, 0, 0 },
			{ 5, 0, 6, 0, 2, 0, 0, 0, 0 }, { 0, 4, 0, 3, 0, 1, 0, 2, 0 },
			{ 0, 0, 0, 0, 7, 0, 9, 0, 8 }, { 0, 0, 0, 7, 0, 0, 0, 0, 0 },
			{ 3, 0, 5, 0, 0, 0, 0, 1, 2 }, { 0, 0, 0, 1, 0, 0, 5, 0, 9 } };

	/**
	 * The actions are kept in fields besides the actions list for three reasons: createToolBar
	 * adds them as buttons, checkViewState enables them, and the new-game methods read their
	 * localized short description as the window title.
	 */
	private AbstractAction newLevel1Action = null;

	private AbstractAction newLevel2Action = null;

	private AbstractAction newLevel3Action = null;

	private AbstractAction openAction = null;

	private AbstractAction saveAction = null;

	private AbstractAction undoAction = null;

	private AbstractAction redoAction = null;

	private AbstractAction solveAction = null;

	/**
	 * Typed field so optionsChanged can call configure to redraw its icons.
	 */
	private ToggleMouseCursor toggleMouseCursorAction = null;

	private AbstractAction pauseAction = null;

	
	
	/**
	 * @return the actualView
	 */
	public SudokuView getActualView() {
		return actualView;
	}


	/**
	 * @param child the window to add to the underlying desktop pane
	 */
	public void addChild(JInternalFrame child) {
		// Each frame goes to the current cascade position, which then advances by NEW_VIEW_COUNT
		// on both axes. Once y passes NEW_SUDOKUVIEW_YPOS it restarts at 0, and once x passes
		// NEW_SUDOKUVIEW_XPOS it restarts at 15, so frames stay within a bounded area.
		child.setLocation(lastSudokuXPos, lastSudokuYPos);
		lastSudokuXPos += NEW_VIEW_COUNT;
		lastSudokuYPos += NEW_VIEW_COUNT;
		if (lastSudokuYPos > NEW_SUDOKUVIEW_YPOS)
			lastSudokuYPos = 0;
		if (lastSudokuXPos > NEW_SUDOKUVIEW_XPOS)
			lastSudokuXPos = 15;
		desk.add(child);
		child.setVisible(true);
	}


	/**
	 * Appends a new internal frame to the desktop pane based on the given
	 * spielfeld.
	 *
	 * @param game
	 *            the initial spielfeld for the internal frame.
	 * @param title
	 *            the title of the internal frame.
	 */
	protected void createView(Game game, String title) {
		// A null title selects the SudokuView constructor that takes none. Either way the new view
		// becomes actualView and joins the views set.
		if (title == null) {
			actualView = new SudokuView(game, localizeManager, optionsManager);
			views.put(actualView, actualView);
		} else {
			actualView = new SudokuView(game, title, localizeManager, optionsManager);
			views.put(actualView, actualView);
		}
		// The view reports activation and iconification to actualViewUpdater, support-level and
		// game changes to this frame, and closing to closeListener. Each of these paths ends in
		// checkViewState or the close dialogue.
		actualView.addInternalFrameListener(actualViewUpdater);
		actualView.getTabSupportLevel().addSupportLevelListener(this);
		game.addSudokuListener(gameListener);
		actualView.addInternalFrameListener(closeListener);
		addChild(actualView);
	}


	/**
	 * Creates a soduko application. The desktop pane is created and the first
	 * internal frame is filled with the built-in givens and the localized
	 * subtitle. The application can be closed with
	 * ApplicationCloseHandler.handleCloseWindow and the action exit of the
	 * menubar.
	 *
	 * @param localizeManager
	 *            a resourcebundle manager with preferences and loaded labels
	 * @param optionsManager
	 *            a window/view option manager with fonts, colors, standard
	 *            values and things like this
	 */
	public SodukoGUIApplication(LocalizeManager localizeManager,
			OptionsManager optionsManager) {
		// The title is localized at once; localizeView sets it again whenever the locale changes.
		super(localizeManager.getString(TITLE));
		this.localizeManager = localizeManager;

		this.optionsManager = optionsManager;
		this.optionsManager.addOptionsChangeListener(this);

		// The look-and-feel is set before any component is built, so everything created below
		// picks it up. If the stored class name cannot be applied, the error is printed and
		// JFrame's default look-and-feel decoration is switched on for frames created afterwards.
		try {
			String look = optionsManager
					.getString(LOOK_AND_FEEL);
			UIManager.setLookAndFeel(look);
		} catch (Exception e) {
			e.printStackTrace();
			SodukoGUIApplication.setDefaultLookAndFeelDecorated(true);
		}

		fileChooser = new JFileChooser();

		createOptionsDialog();

		localizeManager.addLocalizeListener(this);

		addWindowListener(appCloseListener);
		desk = new JDesktopPane();
		desk.setDesktopManager(new DefaultDesktopManager());
		desk.setOpaque(true);
		setContentPane(desk);

		// Menus and toolbar must exist before checkViewState runs, because it calls setEnabled on
		// the action fields without null checks.
		createMenuAndToolBar();

		URL imgURL = localizeManager
				.getResource(this,
						FRAME_TITLE_ICON);
		setIconImage(createTitleIcon(imgURL));

		// The first game uses the built-in givens. Once it is actualView, the following
		// checkViewState enables the actions that createMenuAndToolBar left disabled.
		createView(factory.createSpielfeld(givens),
				localizeManager.getString(SUBTITLE));

		checkViewState();
		// The close button does not hide the frame. windowClosing hands control to
		// ApplicationCloseHandler, which ends the program only through System.exit.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}


	/**
	 * @param args
	 */
	public static void main(String args[]) {
		// Schedule a job for the event dispatch thread:
		// creating and showing this application's GUI.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}


	/**
	 * Create the GUI and show it. For thread safety, this method should be
	 * invoked from the event-dispatching thread.
	 */
	private static void createAndShowGUI() {
		// Create and set up the window.
		LocalizeManager lm = new LocalizeManagerImpl(
				"de.zenbevio.soduko.view.resources.properties.Resource");
		// The locales offered to the localization manager; the last one adds a variant to the
		// German locale.
		Locale[] locales = { Locale.GERMANY, Locale.ENGLISH, Locale.FRANCE,
				new Locale("de", "DE", "BW") };
		lm.setLocales(locales);

		OptionsManager om = createOptionsManagerWithDefaults(lm);
		// The stored locale is applied before the frame is built, so its title and menus come up
		// in that language. Without an options file this is the manager's own locale, taken into
		// the defaults.
		lm.setLocale(om.getLocale(LOCALE));

		SodukoGUIApplication soduko = new SodukoGUIApplication(lm, om);

		// Display the window.
		soduko.setSize(GUI_XSIZE, GUI_YSIZE);
		soduko.setVisible(true);
	}


	/**
	 * Creates the title icon.
	 *
	 * @return Image
	 *
	 *
	 */
	protected Image createTitleIcon(URL iconPath) {
		// A missing resource yields null, which leaves the frame without a custom icon.
		if (iconPath != null) {
			return new ImageIcon(iconPath).getImage();
		}
		return null;
	}


	/**
	 * Creates the options manager with defaults.
	 *
	 * @return OptionsManager
	 * @param lm
	 *            the localizeManager to get some configuration
	 */
	private static OptionsManager createOptionsManagerWithDefaults(
			LocalizeManager lm) {
		OptionsManager retVal = null;

		// Options stored by an earlier run take precedence. Only when none can be read is a fresh
		// manager built from these defaults, and these are not written to disk until the first
		// option change.
		retVal = loadOptionsFromFile();
		if (retVal == null) {
			HashMap<String, Object> defaults = new HashMap<String, Object>();
			defaults.put(CELL_DIMENSION, 40);
			defaults.put(CELL_COUNT, 9);
			defaults.put(GRID_COLOR, Color.BLACK);
			defaults.put(FOCUS_COLOR, Color.WHITE);
			defaults.put(NONFOCUS_COLOR, new Color(230, 230, 230));
			defaults.put(GIVENS_FONT, DEFAULT_FONT);
			defaults.put(GIVENS_COLOR, Color.BLACK);
			defaults.put(VALID_FONT, DEFAULT_FONT);
			defaults.put(VALID_COLOR, Color.BLUE);
			defaults.put(INVALID_COLOR, Color.RED);
			defaults.put(FIXED_COLOR, new Color(140, 140, 140));
			defaults.put(POSSIBILITY_COLOR, Color.BLACK);
			defaults.put(POSSIBILITY_FONT, DEFAULT_FONT_SMALL);
			defaults.put(SUGGESTION_COLOR, Color.BLACK);
			defaults.put(SUGGESTION_FONT, DEFAULT_FONT_SMALL);
			// Ten display symbols: the first is X, followed by the digits 1 to 9.
			defaults.put(SYMBOL_SET, new String[] { "X", "1", "2", "3", "4",
					"5", "6", "7", "8", "9" });
			defaults.put(CURSOR_STYLE, CURSOR_SELECTION);
			defaults.put(LOCALE, lm.getLocale());
			defaults.put(LOOK_AND_FEEL, UIManager
					.getSystemLookAndFeelClassName());
			defaults.put(DEFAULT_SUPPORTLEVEL, 1);
			defaults.put(MAX_SUPPORTLEVEL, MAX_SUPPORTLEVEL_INT);
			defaults.put(SODUKO_X_SIZE, SUDOKUXSIZE_WITH_TABS);
			retVal = new OptionsManagerImpl(defaults);
		}

		return retVal;
	}


	private static String createOptionsFileName() {
		// Builds <home>/de/zenbevio/soduko/Options.opt with the platform separator, creating the
		// directory chain when it is missing. If the directory neither exists nor can be created,
		// the file goes straight into the home directory as <home>/Options.opt.
		String usrDir = System.getProperty("user.home");
		usrDir = usrDir.replace('/', File.separatorChar);

		String optionsDirName = "/de/zenbevio/soduko";
		optionsDirName = optionsDirName.replace('/', File.separatorChar);

		// first check wether there is a sudoku directory
		File userOptionsDir = new File(usrDir + optionsDirName);

		if ((!userOptionsDir.exists()) && (!userOptionsDir.mkdirs())) {
			// the options file then lies in the home directory itself
			optionsDirName = "";
		}

		String optionsFileName = usrDir + optionsDirName + File.separatorChar
				+ "Options.opt";

		return optionsFileName;
	}


	private static OptionsManager loadOptionsFromFile() {
		OptionsManager retVal = null;

		String optionsFileName = createOptionsFileName();
		File usrOptionsFile = new File(optionsFileName);
		// A missing file, an unreadable stream and an unknown class all leave retVal null, which
		// makes the caller fall back to defaults; the stack trace is only printed.
		if (usrOptionsFile.exists()) {
			// both streams are closed also when reading fails
			try (FileInputStream fis = new FileInputStream(optionsFileName);
					ObjectInputStream ois = new ObjectInputStream(fis)) {

				retVal = (OptionsManager) ois.readObject();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return retVal;
	}


	/**
	 * Writes the whole options manager with Java serialization to the file loadOptionsFromFile
	 * reads, so the manager must be serializable. Failures are printed and otherwise ignored.
	 */
	private void saveOptionsToFile() {
		String optionsFileName = createOptionsFileName();

		try {
			FileOutputStream fos = new FileOutputStream(optionsFileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			oos.writeObject(optionsManager);

			oos.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	private void createOptionsDialog() {
		LocalizeManager lm = null;

		try {
			// The dialog gets a clone of the localization manager rather than the shared one. If
			// cloning is refused, the dialog stays null and the Options menu entry does nothing.
			// The null check keeps the first dialog on repeated calls.
			lm = (LocalizeManager) localizeManager.clone();
			if (optionsDialog == null) {
				optionsDialog = new OptionsDialog(optionsManager, lm,
						SudokuFactory.getFactory().createUndoRedoHandler());
				optionsDialog
						.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
				optionsDialog.setLocation(OPTION_DIALOG_LOCATION_X, OPTION_DIALOG_LOCATION_Y);
				optionsDialog.setSize(OPTION_DIALOG_DIMENSION);
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}


	/**
	 * creates all menus and toolbar buttons fills the variables and fill the
	 * menubar
	 */
	private void createMenuAndToolBar() {
		// Order matters: the three menus create and store the actions that createToolBar then adds
		// as buttons.
		menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		menuBar.add(createFileMenu());
		menuBar.add(createEditMenu());
		menuBar.add(createHelpMenu());
		menuBar.add(createToolBar());

		// No view exists yet at this point, so this call disables the view-dependent actions.
		checkViewState();
	}


	/**
	 * Create the File menu.
	 *
	 * @return JMenu
	 */
	private JMenu createFileMenu() {
		String key = null;
		ReflexionActionListener action = null;
		JMenu retVal = null;
		JMenu subMenuNew = null;
		JMenuItem actionMenu = null;

		// Each menu and item stores its resource key as action command. localizeMenuItem reads the
		// key from there, both now and after every locale change.
		key = MENU_FILE;
		retVal = new JMenu();
		menuItems.add(retVal);
		retVal.setActionCommand(key);
		localizeMenuItem(retVal);

		key = MENU_FILE_NEW;
		subMenuNew = new JMenu();
		menuItems.add(subMenuNew);
		subMenuNew.setActionCommand(key);
		localizeMenuItem(subMenuNew);
		retVal.add(subMenuNew);

		key = MENU_FILE_NEW_LEVEL1;
		// createAction receives this object, the name of the private method that handles the
		// event, and the resource key.
		action = ReflexionActionListener
				.createAction(this, "newLevel1Action", key);
		localizeAction(action);
		actions.add(action);
		// This stored reference is what the toolbar and checkViewState use.
		newLevel1Action = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		subMenuNew.add(actionMenu);

		key = MENU_FILE_NEW_LEVEL2;
		action = ReflexionActionListener
				.createAction(this, "newLevel2Action", key);
		localizeAction(action);
		actions.add(action);
		newLevel2Action = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		subMenuNew.add(actionMenu);

		key = MENU_FILE_NEW_LEVEL3;
		action = ReflexionActionListener
				.createAction(this, "newLevel3Action", key);
		localizeAction(action);
		actions.add(action);
		newLevel3Action = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		subMenuNew.add(actionMenu);

		retVal.addSeparator();

		key = MENU_FILE_OPEN;
		action = ReflexionActionListener
				.createAction(this, "openAction", key);
		localizeAction(action);
		actions.add(action);
		openAction = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		key = MENU_FILE_SAVE;
		action = ReflexionActionListener
				.createAction(this, "saveAction", key);
		localizeAction(action);
		actions.add(action);
		saveAction = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		retVal.addSeparator();

		// Options and Exit keep no field: checkViewState never disables them and the toolbar does
		// not show them.
		key = MENU_FILE_OPTIONS;
		action = ReflexionActionListener
				.createAction(this, "optionsAction", key);
		localizeAction(action);
		actions.add(action);
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		retVal.addSeparator();

		key = MENU_FILE_EXIT;
		action = ReflexionActionListener
				.createAction(this, "exitAction", key);
		localizeAction(action);
		actions.add(action);
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		return retVal;
	}


	/**
	 * Create the Edit menu.
	 *
	 * @return JMenu
	 */
	private JMenu createEditMenu() {
		String key = null;
		// Typed as AbstractAction rather than ReflexionActionListener because the cursor toggle
		// below is a plain AbstractAction subclass.
		AbstractAction action = null;
		JMenuItem actionMenu = null;
		JMenu retVal = null;

		key = MENU_EDIT;
		retVal = new JMenu();
		retVal.setActionCommand(key);
		menuItems.add(retVal);
		localizeMenuItem(retVal);

		key = MENU_EDIT_UNDO;
		action = ReflexionActionListener
				.createAction(this, "undoAction", key);
		localizeAction(action);
		actions.add(action);
		undoAction = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		key = MENU_EDIT_REDO;
		action = ReflexionActionListener
				.createAction(this, "redoAction", key);
		localizeAction(action);
		actions.add(action);
		redoAction = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		key = MENU_EDIT_SOLVE;
		action = ReflexionActionListener
				.createAction(this, "solveAction", key);
		localizeAction(action);
		actions.add(action);
		solveAction = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		key = MENU_EDIT_TOGGLE_CURSOR;
		// The cursor toggle handles its own event instead of going through a method of this frame,
		// because it also manages its own icon.
		action = new ToggleMouseCursor(key);
		localizeAction(action);
		actions.add(action);
		toggleMouseCursorAction = (ToggleMouseCursor) action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		key = MENU_EDIT_PAUSE;
		action = ReflexionActionListener
				.createAction(this, "pauseAction", key);
		localizeAction(action);
		actions.add(action);
		pauseAction = action;
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		return retVal;
	}


	/**
	 * Create the Help menu.
	 *
	 * @return JMenu
	 */
	private JMenu createHelpMenu() {
		String key = null;
		ReflexionActionListener action = null;
		JMenuItem actionMenu = null;
		JMenu retVal = null;

		key = MENU_HELP;
		retVal = new JMenu();
		retVal.setActionCommand(key);
		menuItems.add(retVal);
		localizeMenuItem(retVal);

		key = MENU_HELP_ABOUT;
		action = ReflexionActionListener
				.createAction(this, "aboutAction", key);
		localizeAction(action);
		actions.add(action);
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		key = MENU_HELP_SODUKO;
		action = ReflexionActionListener.createAction(this, "helpAction", key);
		localizeAction(action);
		actions.add(action);
		actionMenu = new JMenuItem(action);
		menuItems.add(actionMenu);
		actionMenu.setActionCommand(key);
		localizeMenuItem(actionMenu);
		retVal.add(actionMenu);

		return retVal;
	}


	/**
	 * Create the tool bar.
	 *
	 * @return JToolBar
	 */
	private JToolBar createToolBar() {
		Dimension seperatorDimension = new Dimension(20, 30);
		// Each button is built from its action, so it shares the action's enabled state;
		// checkViewState therefore governs menu and toolbar together.
		JToolBar retVal = new JToolBar("SudokuActions");
		retVal.add(newLevel1Action);
		retVal.add(newLevel2Action);
		retVal.add(newLevel3Action);

		retVal.addSeparator(seperatorDimension);

		retVal.add(saveAction);
		retVal.add(openAction);

		retVal.addSeparator(seperatorDimension);

		retVal.add(undoAction);
		retVal.add(redoAction);

		retVal.addSeparator(seperatorDimension);

		retVal.add(solveAction);

		retVal.addSeparator(seperatorDimension);

		retVal.add(toggleMouseCursorAction);
		retVal.add(pauseAction);

		return retVal;
	}


	/**
	 * @see de.zenbevio.soduko.view.tabsupport.SupportLevelListener#supportLevelChanged(
	 *      SupportLevelEvent )
	 */
	public void supportLevelChanged(SupportLevelEvent event) {
		// Only the solver support level enables Solve, so a level change re-evaluates the actions.
		checkViewState();
	}


	/**
	 * @see de.zenbevio.util.resources.LocalizeListener#
	 *      localeChanged( java.util.EventObject )
	 */
	public void localeChanged(EventObject event) {
		localizeView();
	}


	/**
	 * @see de.zenbevio.soduko.view.options.manager.OptionsChangeListener#optionsChanged(
	 *      OptionChangeEvent )
	 */
	public void optionsChanged(OptionChangeEvent event) {
		// Only entries reported as changed are acted on, and a null locale is ignored.
		if (event.isChanged(LOCALE)) {
			Locale locale = optionsManager.getLocale(LOCALE);
			if (locale != null) {
				localizeManager.setLocale(locale);
			}
		}

		// When the look-and-feel entry changes to a non-null value, the frame's component tree is
		// refreshed with SwingUtilities.updateComponentTreeUI.
		if (event.isChanged(LOOK_AND_FEEL)) {
			String look = optionsManager
					.getString(LOOK_AND_FEEL);
			if (look != null) {
				SwingUtilities.updateComponentTreeUI(this);
			}
		}

		if (event.isChanged(GIVENS_COLOR) || event.isChanged(VALID_FONT)) {
			// update of symbol cursor icon
			toggleMouseCursorAction.configure();
		}

		// Every options change, of any kind, rewrites the options file.
		saveOptionsToFile();
	}


	/**
	 * Localizes this view depending on the actual locale of this view's local
	 * manager.
	 */
	private void localizeView() {
		setTitle(localizeManager.getString(TITLE));
		localizeMenuItems();
		localizeActions();
	}


	private void localizeMenuItems() {
		for (JMenuItem menuItem : menuItems) {
			localizeMenuItem(menuItem);
		}
	}


	private void localizeMenuItem(JMenuItem menuItem) {
		String key = menuItem.getActionCommand();
		// loadKey returns a map keyed by AbstractAction property names; the name, mnemonic,
		// accelerator and tooltip are read from it here.
		HashMap<String, Object> map = localizeManager.loadKey(this, key, VALUE_SEPARATOR, KEY_SEPARATOR, MNEMONIC_SIGN);
		menuItem.setText((String) map.get(AbstractAction.NAME));
		Object temp = map.get(AbstractAction.MNEMONIC_KEY);
		// A missing mnemonic is set to 0, clearing any mnemonic left over from a previous locale.
		if (temp != null) {
			menuItem.setMnemonic(((Integer) temp).intValue());
		} else {
			menuItem.setMnemonic(0);
		}
		// JMenu refuses accelerators (its setAccelerator throws an Error), so only plain items get
		// one. A missing entry sets null, which removes the old accelerator.
		if (!(menuItem instanceof JMenu)) {
			menuItem.setAccelerator((KeyStroke) map.get(AbstractAction.ACCELERATOR_KEY));
		}
		menuItem.setToolTipText((String) map.get(AbstractAction.SHORT_DESCRIPTION));
	}


	private void localizeActions() {
		for (AbstractAction tempAction : actions) {
			localizeAction(tempAction);
		}
	}


	/**
	 * Actions without a stored resource key are left unchanged.
	 */
	private void localizeAction(AbstractAction action) {
		String key = (String) action
				.getValue(ReflexionActionListener.RESOURCE_KEY);
		if (key == null) {
			return;
		}
		HashMap<String, Object> map = localizeManager.loadKey(this, key, VALUE_SEPARATOR, KEY_SEPARATOR, MNEMONIC_SIGN);
		// the menu items find their resource key in the action command, which follows the action
		map.put(AbstractAction.ACTION_COMMAND_KEY, key);
		ReflexionActionListener.configureAction(action, map);
	}


	/**
	 * Enables/disables all suitable actions and menuitems.
	 */
	private void checkViewState() {
		// With no actual view, for example after the last frame is closed or iconified, all
		// view-dependent actions are turned off. New, open, options, exit and help are never
		// disabled here.
		if (actualView == null) {
			disableActions();
			return;
		}

		pauseAction.setEnabled(true);

		toggleMouseCursorAction.setEnabled(true);

		// Solve is offered only at the solver support level and only while the game is unsolved; a
		// solved game at that level shows Solve disabled.
		if ((actualView.getSupportLevel() == SUPPORTLEVEL_SOLVER)
				&& (!actualView.getGame().isSolved())) {
			solveAction.setEnabled(true);
		} else {
			solveAction.setEnabled(false);
		}

		// Undo, redo and save mirror the view's undo/redo history. Save is enabled only while the
		// history reports unsaved changes, which saveSudoku clears with resetModified.
		UndoRedoHandler urha = actualView.getUndoRedoHandler();

		if (urha.isRedoable()) {
			redoAction.setEnabled(true);
		} else {
			redoAction.setEnabled(false);
		}

		if (urha.isUndoable()) {
			undoAction.setEnabled(true);
		} else {
			undoAction.setEnabled(false);
		}

		if (urha.isModified()) {
			saveAction.setEnabled(true);
		} else {
			saveAction.setEnabled(false);
		}
	}


	private void disableActions() {
		saveAction.setEnabled(false);
		redoAction.setEnabled(false);
		undoAction.setEnabled(false);
		solveAction.setEnabled(false);
		pauseAction.setEnabled(false);
		toggleMouseCursorAction.setEnabled(false);
	}


	/**
	 * Levels 1, 2 and 3 pass 10, 5 and 0 to generateGivens. The window title is the action's
	 * localized short description.
	 */
	private void newLevel1Action(ActionEvent event) {
		String title = (String) newLevel1Action
				.getValue(AbstractAction.SHORT_DESCRIPTION);
		createView(factory.createSpielfeld(generateGivens(10)), title);
	}


	private void newLevel2Action(ActionEvent event) {
		String title = (String) newLevel2Action
				.getValue(AbstractAction.SHORT_DESCRIPTION);
		createView(factory.createSpielfeld(generateGivens(5)), title);
	}


	private void newLevel3Action(ActionEvent event) {
		String title = (String) newLevel3Action
				.getValue(AbstractAction.SHORT_DESCRIPTION);
		createView(factory.createSpielfeld(generateGivens(0)), title);
	}

	/**
	 * Generates new givens while the wait cursor is shown.
	 *
	 * @param givensEnrichment
	 *            a non-negative integer passed to the generator.
	 * @return the givens as a two dimensional array of integer values. A value
	 *         of 0 in any cell denotes an empty cell without a given.
	 */
	private int[][] generateGivens(int givensEnrichment) {
		int[][] retVal = null;

		// The frame and the current view both show the wait cursor during generation, and each
		// gets its own previous cursor back afterwards. The view is captured once, so the restore
		// reaches the same view whose cursor was changed.
		Cursor oldAppCursor = getCursor();
		Cursor oldViewCursor = null;
		Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);

		setCursor(waitCursor);
		SudokuView view = actualView;

		if (view != null) {
			oldViewCursor = view.getCursor();
			view.setCursor(waitCursor);
		}

		retVal = generator.generate(givensEnrichment);

		setCursor(oldAppCursor);
		if (view != null) {
			view.setCursor(oldViewCursor);
		}

		return retVal;
	}


	private void openAction(ActionEvent event) {
		// A fresh chooser is made each time instead of using the shared fileChooser. Its filter
		// shows directories and .kso files in any letter case.
		JFileChooser fc = new JFileChooser();

		String title = null;

		fc.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				if (f.isDirectory() || f.getName().toLowerCase().endsWith(".kso")) {
					return true;
				}
				return false;
			}


			@Override
			public String getDescription() {
				return "Saved Games";
			}
		});

		SerializableSudoku ssudoku = null;
		// The chooser serves as its own dialog parent.
		int retVal = fc.showOpenDialog(fc);
		if (retVal == JFileChooser.APPROVE_OPTION) {
			File out = fc.getSelectedFile();
			String fileName = out.getPath();
			// The window title is the file name without its last extension: game.kso gives game,
			// and a name without a dot stays as it is.
			title = out.getName();
			// both streams are closed also when the file is no saved game
			try (FileInputStream fis = new FileInputStream(fileName);
					ObjectInputStream ois = createGameInputStream(fis)) {

				// Only classes that pass the name check of createGameInputStream can be read here.
				// A rejected class surfaces as InvalidClassException and is printed by the
				// IOException branch below.
				ssudoku = (SerializableSudoku) ois.readObject();

				Game sf = SudokuFactory.getFactory().createSpielfeld(ssudoku);

				int dotIndex = title.lastIndexOf('.');
				createView(sf, dotIndex >= 0 ? title.substring(0, dotIndex) : title);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Returns an object stream that checks each class name before resolving it. Names starting
	 * with de.zenbevio. or java. are accepted, any other name fails with InvalidClassException,
	 * and dynamic proxy classes are refused outright.
	 */
	private static ObjectInputStream createGameInputStream(InputStream in)
			throws IOException {
		return new ObjectInputStream(in) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				String name = desc.getName();
				int dims = 0;
				while (dims < name.length() && name.charAt(dims) == '[') {
					dims++;
				}
				String element = name.substring(dims);
				if (dims > 0) {
					if (element.length() == 1) {
						return super.resolveClass(desc);
					}
					if (element.startsWith("L") && element.endsWith(";")) {
						element = element.substring(1, element.length() - 1);
					}
				}
				// Non-array names reach this check unchanged: java.util.ArrayList passes, while a
				// class in any other package is refused.
				if (!element.startsWith("de.zenbevio.")
						&& !element.startsWith("java.")) {
					throw new InvalidClassException(name,
							"class not allowed in saved games");
				}
				return super.resolveClass(desc);
			}


			@Override
			protected Class<?> resolveProxyClass(String[] interfaces)
					throws IOException, ClassNotFoundException {
				throw new InvalidClassException(
						"proxy classes are not allowed in saved games");
			}
		};
	}


	protected int showSaveDialog(SudokuView view) {
		// Proposes the view's title as the file name, relative to the working directory. The
		// filter matches openAction's, but its description is localized. The returned JFileChooser
		// option drives both the Save action and the close state machines.
		fileChooser.setSelectedFile(new File("./" + view.getTitle()));
		fileChooser.setFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				if (f.isDirectory() || f.getName().toLowerCase().endsWith(".kso")) {
					return true;
				}
				return false;
			}


			@Override
			public String getDescription() {
				return localizeManager.getString(EXIT_DIALOG_SAVED_GAMES);
			}
		});
		return fileChooser.showSaveDialog(fileChooser);
	}


	/**
	 * @return false when the game could not be written, so the caller keeps the view
	 */
	protected boolean saveSudoku(SudokuView view) {
		try {
			String title = null;
			String fileName = null;

			// Reads the file chosen in showSaveDialog, so this must follow an approved save
			// dialog.
			File out = fileChooser.getSelectedFile();
			title = out.getName();

			// The .kso suffix is added when missing: choosing puzzle writes puzzle.kso, and in
			// both cases the view title becomes puzzle.
			if (out.getPath().endsWith(".kso")) {
				fileName = out.getPath();
			} else {
				fileName = out.getPath() + ".kso";
			}

			FileOutputStream fos = new FileOutputStream(fileName);
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			// What is written is the factory's serializable form of the game; openAction casts
			// what it reads back to SerializableSudoku.
			oos.writeObject(serializeSudoku(view));

			oos.close();
			fos.close();
			if (title.endsWith(".kso")) {
				title = title.substring(0, title.lastIndexOf('.'));
			}

			view.setTitle(title);

			// Clearing the modified flag lets checkViewState disable Save, and keeps the close
			// dialogues from asking about this view again.
			view.getUndoRedoHandler().resetModified();
			checkViewState();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Returning false makes the close state machines keep the view open.
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}


	private void saveAction(ActionEvent event) {
		SudokuView view = getActualView();
		int choosenOption = showSaveDialog(view);

		if (choosenOption == JFileChooser.APPROVE_OPTION) {
			// The result of saveSudoku is not used here; a failed save leaves the view modified,
			// so Save stays enabled.
			saveSudoku(view);
		}
	}


	private Object serializeSudoku(SudokuView view) {
		Game sf = view.getGame();
		return SudokuFactory.getFactory().createSerializable(sf);
	}


	private void optionsAction(ActionEvent event) {
		if (optionsDialog != null) {
			optionsDialog.setVisible(true);
		}
	}


	private void exitAction(ActionEvent event) {
		// Exit runs the same dialogue as the frame's close button.
		appCloseListener.handleCloseWindow();
	}


	private void undoAction(ActionEvent event) {
		try {
			if (actualView == null) {
				return;
			}
			// Any exception from undo or redo is printed, and the action states stay as they were.
			actualView.getUndoRedoHandler().undo();
			checkViewState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void redoAction(ActionEvent event) {
		try {
			if (actualView == null) {
				return;
			}
			actualView.getUndoRedoHandler().redo();
			checkViewState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void solveAction(ActionEvent event) {
		// The solver works from the original givens, not the current entries, and the first
		// collected solution is used.
		if (actualView != null && !actualView.getGame().isSolved()) {
			Game spielfeld = actualView.getGame();
			// This local array shadows the static built-in givens.
			int[][] givens = spielfeld.getGivens();

			SudokuSolutionCollector ssc = new SudokuSolutionCollector();
			SudokuSolver ss = new SudokuSolver();
			ss.solvePuzzle(givens, ssc);

			int[][] solvedSolution = ssc.getSolutions().get(0);

			// One InsertValue per non-given cell, from its current value to the solved value, is
			// collected in a composite. The composite is then passed as a single command to the
			// view's undo/redo handler. Givens are skipped, so they are never overwritten.
			CommandComposite cc = new CommandComposite(factory.createUndoRedoHandler());
			try {
				for (int row = 0; row < solvedSolution.length; row++) {
					for (int column = 0; column < solvedSolution[row].length; column++) {
						if (!spielfeld.isGiven(row, column)) {
							cc.doIt(new InsertValue(spielfeld, row, column, spielfeld.getValue(row,
									column), solvedSolution[row][column]));
						}
					}
				}
				actualView.getUndoRedoHandler().doIt(cc);
				checkViewState();
			} catch (Exception e) {
				System.out.println("unerwartete Exception in SodukoGUIApplication");
				e.printStackTrace();
			}
		}
	}


	private void pauseAction(ActionEvent event) {
		SudokuView view = getActualView();
		if (view == null) {
			return;
		}

		try {
			// Pausing iconifies the view. ActualViewUpdater then drops it as actualView, which
			// disables the view actions until the frame is restored.
			view.setIcon(true);
			checkViewState();
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
	}


	private void aboutAction(ActionEvent event) {
		URL helpURL = localizeManager.getResource(this,
				ABOUT_HELP);
		JScrollPane srcollHelp = null;

		// The about text is loaded from a localized resource into a read-only editor pane inside a
		// scroll pane. If the resource is missing, the message dialog is shown with no content.
		if (helpURL != null) {
			Dimension dim = new Dimension(520, 340);
			helpAboutMessage = new JEditorPane();
			helpAboutMessage.setEditable(false);
			helpAboutMessage.setOpaque(true);
			helpAboutMessage.setPreferredSize(dim);

			srcollHelp = new JScrollPane(helpAboutMessage);
			try {
				helpAboutMessage.setPage(helpURL);
			} catch (IOException e) {
				System.err.println("Attempted to read a bad URL: " + helpURL);
				e.printStackTrace();
			}
		} else {
			System.err.println("Resource not found: " + ABOUT_HELP);
		}
		JOptionPane.showMessageDialog(this, srcollHelp, localizeManager
				.getString(HELP_ABOUT_TITLE), JOptionPane.INFORMATION_MESSAGE);
	}


	private void helpAction(ActionEvent event) {
		URL helpURL = localizeManager
				.getResource(this,
						SODUKO_HELP);
		try {
			// The localized help resource is turned into a browsable URL by JarURLConverter and
			// opened through BrowserControl.
			helpURL = JarURLConverter.getBrowsableURL(helpURL, this);
			BrowserControl.displayURL(helpURL.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Standard yes/no/cancel dialog naming the view. It is used when exactly one modified game is
	 * left, or when a single frame closes, and it returns the JOptionPane option.
	 */
	protected int showExitOptionsDialogOneModified(SudokuView view)
	{
		String message = localizeManager.getString(WANT_TO_SAVE_BEGIN_DIALOG)
				+ " "
				+ view.getTitle()
				+ " "
				+ localizeManager.getString(WANT_TO_SAVE_END_DIALOG);

		int answer = JOptionPane.showConfirmDialog(SodukoGUIApplication.this,
			message,
			localizeManager.getString( EXIT_DIALOG_CHOOSE_OPTION ),
			JOptionPane.YES_NO_CANCEL_OPTION,
			JOptionPane.QUESTION_MESSAGE );
		return answer;
	}

	/**
	 * showOptionDialog returns the index of the pressed button. Yes, No and Cancel therefore come
	 * back as 0, 1 and 2, the values of YES_OPTION, NO_OPTION and CANCEL_OPTION. The fourth button
	 * comes back as 3, which the close handler compares with NOFORALL.
	 */
	protected int showExitOptionsDialogMoreModified(SudokuView view)
	{
		String[] exitDialogButtons = {
			localizeManager.getString( YES_DESCRIPTION ),
			localizeManager.getString( NO_DESCRIPTION ),
			localizeManager.getString( CANCEL_DESCRIPTION ),
			localizeManager.getString( NO4ALL_DESCRIPTION )
		};
		String message = localizeManager.getString(WANT_TO_SAVE_BEGIN_DIALOG)
				+ " "
				+ view.getTitle()
				+ " "
				+ localizeManager.getString(WANT_TO_SAVE_END_DIALOG);
		int answer = JOptionPane.showOptionDialog(SodukoGUIApplication.this,
			message,
			localizeManager.getString( EXIT_DIALOG_CHOOSE_OPTION ),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null, exitDialogButtons, exitDialogButtons[0] );		
		return answer;
	}


	protected void viewDispose(SudokuView closingView)
	{
		// The close listener is removed before dispose. The view also leaves the views set, so
		// later close dialogues no longer see it.
		closingView.removeInternalFrameListener(closeListener);
		views.remove(closingView);
		closingView.dispose();
	}


	/**
	 * Copies the modified views into a separate list, so the close handler can dispose views,
	 * removing them from views, while it still iterates over this copy.
	 */
	private Collection<SudokuView> copyModifiedViews() {
		Collection<SudokuView> retVal = new ArrayList<SudokuView>();
		Iterator<SudokuView> it = views.values().iterator();

		SudokuView view = null;
		while (it.hasNext()) {
			view = it.next();
			if (view.getUndoRedoHandler().isModified()) {
				retVal.add(view);
			}
		}
		return retVal;
	}
	
	/**
	 * State machine for leaving the application. entryAction does the work of the current state
	 * (asking, choosing a file, saving or exiting), and handleCloseWindow then picks the next
	 * state from the answer in optionEvent.
	 */
	private class ApplicationCloseHandler extends WindowAdapter {
		private static final int FINISHED = 0;

		private static final int ONE_VIEW_MODIFIED = 1;

		private static final int MORE_VIEWS_MODIFIED = 2;

		private static final int SAVE_DIALOG = 3;

		private static final int SAVE_SUDOKU = 4;

		private static final int EXIT = 5;

		/**
		 * state, closingView and the iterator carry over between entryAction calls within one
		 * handleCloseWindow run. Each run resets them from a fresh copy of the modified views.
		 */
		private int state = 0;

		private SudokuView closingView = null;

		private Collection<SudokuView> modifiedViews = null;

		private Iterator<SudokuView> modified = null;

		/**
		 * Number of modified views not yet saved or discarded; it decides between the one-view and
		 * the several-views dialog.
		 */
		private int modifiedCount = -1;

		private int optionEvent = -1;


		ApplicationCloseHandler() {
			super();
		}


		protected void entryAction() {
			switch (state) {
				case FINISHED :
					break;
				case ONE_VIEW_MODIFIED :
					// Each dialog state takes the next modified view from the copy, so the
					// iterator advances once per question.
					if (modified.hasNext()) {
						closingView = modified.next();
					} else {
						assert false;
					}
					optionEvent = showExitOptionsDialogOneModified(closingView);
					break;
				case MORE_VIEWS_MODIFIED :
					if (modified.hasNext()) {
						closingView = modified.next();
					} else {
						assert false;
					}
					optionEvent = showExitOptionsDialogMoreModified(closingView);
					break;
				case SAVE_DIALOG :
					optionEvent = showSaveDialog(closingView);
					break;
				case SAVE_SUDOKU :
					// a game that could not be saved stays open, and the exit stops
					if (saveSudoku(closingView)) {
						viewDispose(closingView);
					} else {
						state = FINISHED;
					}
					break;
				case EXIT :
					// Reached once no modified view is left, or when the user declined saving;
					// nothing after this runs.
					System.exit(0);
					break;
				default :
					assert false;
			}
		}


		@SuppressWarnings("unchecked")
		public void windowClosing(WindowEvent event) {
			handleCloseWindow();
		}


		/**
		 * Example with two modified views A and B: the several-views dialog asks about A. No
		 * disposes A and lowers the count to 1, so the one-view dialog asks about B. Yes opens the
		 * save dialog, and approving lowers the count to 0. SAVE_SUDOKU then writes and disposes
		 * B, and a count of 0 leads to EXIT.
		 */
		public void handleCloseWindow() {
			modifiedViews = copyModifiedViews();
			modified = modifiedViews.iterator();
			modifiedCount = modifiedViews.size();
			if (modifiedCount == 1) {
				state = ONE_VIEW_MODIFIED;
			} else if (modifiedCount > 1) {
				state = MORE_VIEWS_MODIFIED;
			} else {
				state = EXIT;
			}

			// The loop ends only at FINISHED or through System.exit in the EXIT state.
			do {
				if (state == FINISHED) {
					break;
				}
				entryAction();
				switch (state) {
					case ONE_VIEW_MODIFIED :
						switch (optionEvent) {
							case JOptionPane.YES_OPTION :
								state = SAVE_DIALOG;
								break;
							// In the one-view dialog, No exits at once without saving or disposing
							// that view.
							case JOptionPane.NO_OPTION :
								state = EXIT;
								break;
							case JOptionPane.CANCEL_OPTION :
								state = FINISHED;
								break;
						}
						break;
					case MORE_VIEWS_MODIFIED :
						switch (optionEvent) {
							case JOptionPane.CANCEL_OPTION :
								state = FINISHED;
								break;
							case JOptionPane.YES_OPTION :
								state = SAVE_DIALOG;
								break;
							case JOptionPane.NO_OPTION :
								modifiedCount--;
								viewDispose(closingView);
								if (modifiedCount == 1) {
									state = ONE_VIEW_MODIFIED;
								} else {
									state = MORE_VIEWS_MODIFIED;
								}
								break;
							// No-for-all exits without asking about the remaining views.
							case NOFORALL :
								state = EXIT;
								break;
							default :
								assert false;
						}
						break;

					case SAVE_DIALOG :
						switch (optionEvent) {
							case JFileChooser.CANCEL_OPTION :
								state = FINISHED;
								break;
							case JFileChooser.APPROVE_OPTION :
								// The count drops as soon as the file is approved. If the save
								// then fails, entryAction sets FINISHED and the loop stops with
								// the view still open.
								modifiedCount--;
								state = SAVE_SUDOKU;
								break;
							default :
								assert false;
						}
						break;
					case SAVE_SUDOKU :
						// After a successful save, the next state is chosen like the first one,
						// from how many modified views remain.
						if (modifiedCount == 1) {
							state = ONE_VIEW_MODIFIED;
						} else if (modifiedCount > 1) {
							state = MORE_VIEWS_MODIFIED;
						} else {
							state = EXIT;
						}
						break;
				}
			} while (true);
		}


		/**
		 * @see java.awt.event.WindowAdapter#windowDeiconified( java.awt.event.WindowEvent )
		 */
		@SuppressWarnings("unchecked")
		public void windowDeiconified(WindowEvent e) {
			// When the main window is restored, timers restart only for views that are not
			// iconified themselves, so a paused game stays paused. windowIconified below stops the
			// same set.
			Collection<SudokuView> toStart = views.values();
			for (SudokuView view : toStart) {
				if (!view.isIcon()) {
					view.startTimer();
				}
			}
		}


		/**
		 * @see java.awt.event.WindowAdapter#windowIconified( java.awt.event.WindowEvent )
		 */
		@SuppressWarnings("unchecked")
		public void windowIconified(WindowEvent e) {
			Collection<SudokuView> toStop = views.values();
			for (SudokuView view : toStop) {
				if (!view.isIcon()) {
					view.stopTimer();
				}
			}
		}
	}


	/**
	 * Per-frame version of the close dialogue: a modified view asks yes/no/cancel, and Yes leads
	 * to the save dialog. The view is disposed only after No or a successful save, while an
	 * unmodified view is disposed at once.
	 */
	private class WindowCloseListener extends InternalFrameAdapter {
		private static final int FINISHED = 0;

		private static final int VIEW_MODIFIED = 1;

		private static final int SAVE_DIALOG = 2;

		private static final int DISPOSED = 3;

		private int state = 0;

		private int optionEvent = -1;


		WindowCloseListener() {
			super();
		}


		protected void entryAction(SudokuView view) {
			switch (state) {
				case FINISHED :
					break;
				case VIEW_MODIFIED :
					optionEvent = showExitOptionsDialogOneModified(view);
					break;
				case SAVE_DIALOG :
					optionEvent = showSaveDialog(view);
					break;
				// Disposing ends the machine by setting FINISHED, which the loop checks before its
				// next pass.
				case DISPOSED :
					viewDispose(view);
					state = FINISHED;
					break;
				default :
					assert false;
			}
		}


		@SuppressWarnings("unchecked")
		public void internalFrameClosing(InternalFrameEvent event) {
			// The event source is cast directly to the closing SudokuView; a null source does
			// nothing.
			SudokuView view = (SudokuView) event.getSource();
			if (view == null) {
				return;
			}
			if (view.getUndoRedoHandler().isModified()) {
				state = VIEW_MODIFIED;
			} else {
				state = DISPOSED;
			}
			do {
				if (state == FINISHED) {
					break;
				}
				entryAction(view);
				switch (state) {
					case VIEW_MODIFIED :
						switch (optionEvent) {
							case JOptionPane.YES_OPTION :
								state = SAVE_DIALOG;
								break;
							case JOptionPane.CANCEL_OPTION :
								state = FINISHED;
								break;
							case JOptionPane.NO_OPTION :
								state = DISPOSED;
								break;
						}
						break;
					case SAVE_DIALOG :
						switch (optionEvent) {
							case JFileChooser.CANCEL_OPTION :
								state = FINISHED;
								break;
							case JFileChooser.APPROVE_OPTION :
								// a game that could not be saved stays open
								state = saveSudoku(view) ? DISPOSED : FINISHED;
								break;
							default :
								assert false;
						}
				}
			} while (true);
		}
	}


	private class ActualViewUpdater extends InternalFrameAdapter {
		ActualViewUpdater() {
			super();
		}


		/**
		 * Closing and deactivation are ignored. A deactivated view stays actualView until another
		 * view is activated or it is closed or iconified.
		 */
		public void internalFrameClosing(InternalFrameEvent event) {
		}


		/**
		 * Forgets the closed view if it was the actual one.
		 *
		 * @param event
		 *            the closed event of the internal frame
		 */
		public void internalFrameClosed(InternalFrameEvent event) {
			if (actualView == event.getSource()) {
				actualView = null;
			}
			checkViewState();
		}


		/**
		 * Forgets the iconified view if it was the actual one.
		 *
		 * @param event
		 *            the iconified event of the internal frame
		 */
		public void internalFrameIconified(InternalFrameEvent event) {
			if (actualView == event.getSource()) {
				actualView = null;
			}
			checkViewState();
		}


		/**
		 * Makes the deiconified view the actual one.
		 *
		 * @param event
		 *            the deiconified event of the internal frame
		 */
		public void internalFrameDeiconified(InternalFrameEvent event) {
			// The deiconified frame becomes actual at once, so restoring a paused game re-enables
			// its actions.
			actualView = (SudokuView) event.getSource();
			checkViewState();
		}


		/**
		 * The user clicked on this window; it becomes the actual view.
		 *
		 * @param event
		 *            the activated event of the internal frame
		 */
		public void internalFrameActivated(InternalFrameEvent event) {
			actualView = (SudokuView) event.getSource();
			checkViewState();
		}


		public void internalFrameDeactivated(InternalFrameEvent event) {
		}
	}


	/**
	 * Action that switches the actual view between the standard and the symbol cursor. Its icon
	 * shows the symbol cursor while the standard one is in use, and the standard cursor otherwise.
	 */
	private class ToggleMouseCursor extends AbstractAction {
		public ToggleMouseCursor(String key) {
			super();
			// Storing the key under RESOURCE_KEY makes localizeAction treat this action like the
			// reflective ones; configure then builds both icons.
			putValue(ReflexionActionListener.RESOURCE_KEY, key);
			configure();
		}

		private ImageIcon standardCursorIcon = null;

		private ImageIcon symbolCursorIcon = null;


		/**
		 * @see AbstractAction#setEnabled(boolean)
		 */
		public void setEnabled(boolean enable) {
			super.setEnabled(enable);
			// The icon is re-checked because checkViewState changes enablement whenever the actual
			// view may have changed.
			checkCursor();
		}


		/**
		 * Ignores external changes of the small icon, which is managed by
		 * checkCursor.
		 *
		 * @see AbstractAction#putValue(String, Object)
		 */
		public void putValue(String key, Object value) {
			// Any SMALL_ICON set from outside is dropped, so relabeling cannot replace the cursor
			// icons. checkCursor sets them through super.putValue, which bypasses this override.
			if (key.equals(AbstractAction.SMALL_ICON)) {
				return;
			}
			super.putValue(key, value);
		}


		/**
		 * Toggles between the standard cursor and the symbol cursor of the
		 * actual view.
		 */
		public void actionPerformed(ActionEvent event) {
			SudokuView view = getActualView();
			if (view == null) {
				return;
			}

			if (view.isUseStandardCursor()) {
				view.setUseStandardCursor(false);
			} else {
				view.setUseStandardCursor(true);
			}
			checkCursor();
		}


		public void configure() {
			// Both icons are drawn with the givens color and the valid font, then scaled to 24 by
			// 24 pixels. The standard icon uses an empty symbol; the symbol icon uses entry 3 of
			// the symbol set, which is 3 with the default set.
			int iconSize=24;
			Color color = optionsManager.getColor(GIVENS_COLOR);
			Font font = optionsManager.getFont(VALID_FONT);
			String[] symbolSet = (String[]) optionsManager.getValue(SYMBOL_SET);
			Image image = CursorManager.createCursorImage("", color, font);

			image = image
					.getScaledInstance(iconSize, iconSize, Image.SCALE_SMOOTH);
			standardCursorIcon = new ImageIcon(image);

			image = CursorManager.createCursorImage(symbolSet[3], color, font);
			image = image
					.getScaledInstance(iconSize, iconSize, Image.SCALE_SMOOTH);
			symbolCursorIcon = new ImageIcon(image);

			checkCursor();
		}


		private void checkCursor() {
			SudokuView view = getActualView();

			if (view != null) {
				if (view.isUseStandardCursor()) {
					super.putValue(AbstractAction.SMALL_ICON, symbolCursorIcon);
				} else {
					super.putValue(AbstractAction.SMALL_ICON, standardCursorIcon);
				}
			} else {
				super.putValue(AbstractAction.SMALL_ICON, standardCursorIcon);
			}
		}


		public ImageIcon getSymbolCursorIcon() {
			return symbolCursorIcon;
		}
	}


	private class GameListener implements SudokuListener {
		GameListener() {
			super();
		}


		/*
		 * (non-Javadoc)
		 * 
		 * @see SudokuListener#spielfeldChanged( SudokuEvent )
		 */
		public void spielfeldChanged(SudokuEvent event) {
			// Any change to a game re-evaluates the actions for the actual view, keeping undo,
			// redo, save and solve current.
			checkViewState();
		}
	}

}
