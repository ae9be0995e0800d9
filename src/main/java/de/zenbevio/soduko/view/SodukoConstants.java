/*
 * Shared constants for the view: dotted key strings for options, menus, dialogs and tabs,
 * classpath paths of help pages, sizes and positions, default fonts, dialog answer codes and the
 * support-level range. CellRenderer and OptionsPanel implement the interface so they can use these
 * names without qualifying them. FOCUS_COLOR, NONFOCUS_COLOR and VALID_COLOR are the strings that
 * CellRenderer passes to OptionsManager.getColor and tests in change events.
 */
package de.zenbevio.soduko.view;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Every field is implicitly public, static and final. The String and int fields are compile-time
 * constants and are copied into each class that uses them, so every user must be recompiled after
 * a value changes here.
 */
public interface SodukoConstants {

    // Hilfsstrings
    String MNEMONIC_SIGN = "&";

    /**
     * Neither ';' nor ':' is a regular-expression metacharacter, so both separators can go to
     * String.split unescaped. A key or value that holds the same character is split at that point
     * too.
     */
    String VALUE_SEPARATOR = ";";

    String KEY_SEPARATOR = ":";

    // Title
    String TITLE = "Title";

    String SUBTITLE = "SubTitle";

    // Optionsdialog -----------------------------------------------------------------
    String OPTIONS_TITLE = "Options.Title";

    String FONT_TITLE = "Font.Title";

    String COLOR_TITLE = "Color.Title";

    String OK_DESCRIPTION = "Ok.Description";

    String YES_DESCRIPTION = "Yes.Description";

    String NO_DESCRIPTION = "No.Description";

    String CANCEL_DESCRIPTION = "Cancel.Description";

    String NO4ALL_DESCRIPTION = "NoForAll.Description";

    String CHOOSE_DESCRIPTION = "Choose.Description";

    String INUSE_DESCRIPTION = "InUse.Description";

    // Tooltips ---

    String TOOLTIP_DESCRIPTION_DESCRIPTION = "Tooltip.Description.Description";

    String TOOLTIP_COLOR_DESCRIPTION = "Tooltip.Color.Description";

    String TOOLTIP_FONT_DESCRIPTION = "Tooltip.Font.Description";

    String TOOLTIP_NONFOCUS_DESCRIPTION = "Tooltip.Nonfocus.Description";

    String TOOLTIP_FOCUS_DESCRIPTION = "Tooltip.Focus.Description";

    // Buttons, ohne "&" für die Mnemonics
    String OK_NAME = "Options.Ok";

    String CANCEL_NAME = "Options.Cancel";

    String APPLY_NAME = "Options.Apply";

    String RESTORE_DEFAULTS_NAME = "Options.RestoreDefaults";

    // Tabellenueberschriften
    String DESCRIPTION_DESCRIPTION = "Description.Description";

    String COLOR_DESCRIPTION = "Color.Description";

    String FONT_DESCRIPTION = "Font.Description";

    String FONT_PLAIN_DESCRIPTION = "Font.Plain.Description";

    String FONT_BOLD_DESCRIPTION = "Font.Bold.Description";

    String FONT_ITALIC_DESCRIPTION = "Font.Italic.Description";

    String FONT_BOLD_ITALIC_DESCRIPTION = "Font.Bold.Italic.Description";

    String FOCUS_DESCRIPTION = "Focus.Description";

    String NONFOCUS_DESCRIPTION = "Nonfocus.Description";

    String GIVENS_DESCRIPTION = "Givens.Description";

    String FIXED_DESCRIPTION = "Fixed.Description";

    String VALID_DESCRIPTION = "Valid.Description";

    String INVALID_DESCRIPTION = "Invalid.Description";

    String POSSIBILITY_COUNT_DESCRIPTION = "Possibility.Count.Description";

    String GRID_DESCRIPTION = "Grid.Description";

    String LOCALE_DESCRIPTION = "Locale.Description";

    String LOCALE_NAME = "Locale.Name";

    /**
     * This has the same text as ViewOptions.LOCALE. A class that implements both interfaces cannot
     * use the simple name LOCALE, because the reference is ambiguous and does not compile. The
     * same applies to CELL_DIMENSION and GIVENS_FONT.
     */
    String LOCALE = "Locale";

    String LOOK_AND_FEEL_DESCRIPTION = "Look.And.Feel.Description";

    String LOOK_AND_FEEL = "Options.Look.And.Feel";

    String OPTIONS_DIALOG_MEMO_CHECKBOX = "Options.Memo.CheckBox";

    String MEMO_REPRESENTATION = "Memo.Representation";

    String MEMO_AS_SYMBOLS = "Memo.As.Symbols";

    String MEMO_AS_POINTS = "Memo.As.Points";

    //
    // JComponents ---------------------------------------------------------------------------
    //

    String SUPPORT_LEVEL_DESCRIPTION = "Support.Level.Description";

    String DEFAULT_SUPPORT_LEVEL_DESCRIPTION = "Default.Support.Level.Description";

    String DEFAULT_SHOW_TAB_DESCRIPTION = "Default.Show.Tab.Description";

    String DEFAULT_HIDE_TAB_DESCRIPTION = "Default.Hide.Tab.Description";

    String DEFAULT_STANDARD_CURSOR_DESCRIPTION = "Default.Standard.Cursor.Description";

    String DEFAULT_INPUT_CURSOR_DESCRIPTION = "Default.Input.Cursor.Description";

    // Names ----------------------------------------------------------------------------------
    //
    String CELL_DIMENSION = "Cell.Dimension";

    String CELL_COUNT = "Cell.Count";

    String GRID_COLOR = "Grid.Color";

    /**
     * CellRenderer reads this key into its nonfocus background on first load and whenever an event
     * marks the key changed. The text matches ViewOptions.NONFOCUS_BACKGROUND.
     */
    String NONFOCUS_COLOR = "Nonfocus.Background";

    /**
     * This key is the source of CellRenderer's focus background and matches
     * ViewOptions.FOCUS_BACKGROUND.
     */
    String FOCUS_COLOR = "Focus.Background";

    String GIVENS_FONT = "Givens.Font";

    String VALID_FONT = "Values.Font";

    /**
     * The text matches ViewOptions.GIVENS_FOREGROUND. Likewise INVALID_COLOR and FIXED_COLOR below
     * match VALUES_INVALID_FOREGROUND and VALUES_FIXED_FOREGROUND, so both names address one
     * stored option.
     */
    String GIVENS_COLOR = "Givens.Foreground";

    /**
     * This key is the source of CellRenderer's valid-value foreground and matches
     * ViewOptions.VALUES_VALID_FOREGROUND.
     */
    String VALID_COLOR = "Values.Valid.Foreground";

    String INVALID_COLOR = "Values.Invalid.Foreground";

    String FIXED_COLOR = "Values.Fixed.Foreground";

    String POSSIBILITY_COLOR = "Possiblity.Color";

    String POSSIBILITY_FONT = "Possiblity.Font";

    String SUGGESTION_COLOR = "Suggestion.Color";

    String SUGGESTION_FONT = "Suggestion.Font";

    String SYMBOL_SET = "Symbol.Set";

    String CURSOR_SELECTION = "Cursor.Selection";

    String CURSOR_STYLE = "Cursor.Style";

    // Fonts

    Font DEFAULT_FONT = new Font("Impact", Font.PLAIN, 20);

    /**
     * This font has the family and style of DEFAULT_FONT at half its size, 10 against 20. Both are
     * built once, when the interface is initialised.
     */
    Font DEFAULT_FONT_SMALL = new Font("Impact", Font.PLAIN, 10);

    //
    // Dialog Titles - Keys - Descriptions---------------------------------------------------------------
    //

    String EXIT_DIALOG_CHOOSE_OPTION = "ChooseOption";

    String WANT_TO_SAVE_BEGIN_DIALOG = "WantToSaveBegin";

    String WANT_TO_SAVE_END_DIALOG = "WantToSaveEnd";

    String EXIT_DIALOG_SAVED_GAMES = "SavedGames";

    /**
     * The answer codes 0 to 3 are distinct and consecutive, so an answer can index a four-element
     * array. YES, NO and CANCEL have the same values as JOptionPane.YES_OPTION, NO_OPTION and
     * CANCEL_OPTION.
     */
    int YES = 0;

    int NO = 1;

    int CANCEL = 2;

    int NOFORALL = 3;

    //
    // MenuBar -------------------------------------------------------------------------------
    //

    String MENU_FILE = "Menu.File";

    String MENU_FILE_NEW = "Menu.File.New";

    String MENU_FILE_NEW_GENERATE = "Menu.File.New.Generate";

    String MENU_FILE_NEW_LEVEL1 = "Menu.File.New.Level1";

    String MENU_FILE_NEW_LEVEL2 = "Menu.File.New.Level2";

    String MENU_FILE_NEW_LEVEL3 = "Menu.File.New.Level3";

    String MENU_FILE_SAVE = "Menu.File.Save";

    String MENU_FILE_OPEN = "Menu.File.Open";

    String MENU_FILE_OPTIONS = "Menu.File.Options";

    String MENU_FILE_EXIT = "Menu.File.Exit";

    String MENU_EDIT = "Menu.Edit";

    String MENU_EDIT_UNDO = "Menu.Edit.Undo";

    String MENU_EDIT_REDO = "Menu.Edit.Redo";

    String MENU_EDIT_SOLVE = "Menu.Edit.Solve";

    String MENU_EDIT_TOGGLE_CURSOR = "Menu.Edit.Toggle.Cursor";

    String MENU_EDIT_PAUSE = "Menu.Edit.Pause";

    String MENU_HELP = "Menu.Help";

    String MENU_HELP_ABOUT = "Menu.Help.About";

    String MENU_HELP_SODUKO = "Menu.Help.Soduko";

    //
    // HelpDialog -------------------------------------------------------------------------------
    //
    String HELP_ABOUT_TITLE = "Menu.Help.About.Title";

    /**
     * The leading slash makes Class.getResource resolve the path from the classpath root, not from
     * the calling class's package. The same holds for the other help paths.
     */
    String ABOUT_HELP = "/de/zenbevio/soduko/view/resources/AboutHelp.html";

    String SODUKO_HELP = "/de/zenbevio/soduko/view/resources/offline/index.html";

    //
    // Other stuff
    //
    String FRAME_TITLE_ICON = "/de/zenbevio/soduko/view/resources/icons/title.gif";

    //
    // SudokuView--------------------------------------------------------------------------------
    //
    String SUDOKUVIEW_STATUSTEXT_EDITGIVENS = "SudokuView.StatusText.EditGivens";

    String SUDOKUVIEW_STATUSTEXT_PLAY = "SudokuView.StatusText.Play";

    String SUDOKUVIEW_STATUSTEXT_FINISH = "SudokuView.StatusText.Finish";

    String SODUKOVIEW_STARTTIME_TEXT = "SodukoView.Starttime.Text";

    String SODUKOVIEW_TIMER_TEXT = "SodukoView.Timer.Text";

    // TabbedPane -------------------------------------------------------------------------------
    //
    // TabStatistic
    //
    String TAB_STATISTIC = "TabStatistic";

    String TAB_STATISTIC_SEVERITY = "TabStatistic.Severity"; // Level of problem

    String TAB_STATISTIC_SEVERITY_5 = "TabStatistic.Severity.5";

    String TAB_STATISTIC_SEVERITY_4 = "TabStatistic.Severity.4";

    String TAB_STATISTIC_SEVERITY_3 = "TabStatistic.Severity.3";

    String TAB_STATISTIC_SEVERITY_2 = "TabStatistic.Severity.2";

    String TAB_STATISTIC_SEVERITY_1 = "TabStatistic.Severity.1";

    String TAB_STATISTIC_NUMBEROFGIVENS = "TabStatistic.NumberOfGivens";

    String TAB_STATISTIC_MINIMUM = "TabStatistic.Minimum";

    String TAB_STATISTIC_POSSIBILITIES = "TabStatistic.Possibilities";

    String TAB_STATISTIC_SYMBOL_FREQUENCY = "TabStatistic.SymbolFrequency";

    String TAB_STATISTIC_SYMBOL_FREQUENCY_FIXED = "TabStatistic.SymbolFrequency.Fixed";

    //
    // TabSupport
    //
    String SUPPORT_DESCRIPTION = "Support.Description";

    String TAB_SUPPORT = "TabSupport";

    String SUPPORT_HELP = "/de/zenbevio/soduko/view/resources/SupportHelp.html";

    String SUPPORT_CHECKBOX_POSSIBILITIES = "TabSupport.Possibility";

    //
    // TabMemo
    //
    String STARTUP_DESCRIPTION = "Startup.Description";

    String MEMO_DESCRIPTION = "Memo.Description";

    String MEMO_TAB = "TabMemo";

    String MEMO_HELP = "/de/zenbevio/soduko/view/resources/MemoHelp.html";

    String FIXED_CHECKBOX_DESCRIPTION = "TabMemo.Fixed.CheckBox";

    String SODUKO = "Soduko";

    // Dimensionen -----------------------------------------------------------------------------
    //
    int GUI_XSIZE = 800;

    int GUI_YSIZE = 600;

    /**
     * Dimension exposes width and height as public mutable fields, so a change made through this
     * shared instance is seen by every user. Both values, 675 and 590, stay below GUI_XSIZE 800
     * and GUI_YSIZE 600.
     */
    Dimension OPTION_DIALOG_DIMENSION = new Dimension(675, 590);

    /**
     * Combined with the dialog size, the far corner lies at x 360 + 675 = 1035 and y 120 + 590 =
     * 710.
     */
    int OPTION_DIALOG_LOCATION_X = 360;

    int OPTION_DIALOG_LOCATION_Y = 120;

    int BLOCKCOUNT = 3;

    //
    // SodukoView Koordinaten
    //
    int SUDOKUTABLE_XPOS = 10;

    int SUDOKUTABLE_YPOS = 10;

    /**
     * The two widths differ by 610 - 396 = 214. Either width plus SUDOKUTABLE_XPOS 10 still fits
     * within GUI_XSIZE 800.
     */
    int SUDOKUXSIZE_WITH_TABS = 610;

    int SUDOKUXSIZE_WITHOUT_TABS = 396;

    /**
     * Unlike its numeric neighbours, this is a key string and not a size.
     */
    String SODUKO_X_SIZE = "Soduko.X.Size";

    int SUDOKUYSIZE = 440;

    int LASTDIVIDERLOCATION = 380;

    //
    // NewSodukoView Dimension
    //
    int NEW_SUDOKUVIEW_XPOS = 400;

    int NEW_SUDOKUVIEW_YPOS = 100;

    int NEW_VIEW_COUNT = 50;

    //
    // TAB
    //
    int XPOS = 5;

    int YPOS = 5;

    int LEFTMARGIN = 20;

    int TOPMARGIN = 20;

    int RIGHTBORDER = 10;

    /**
     * When a Swing text component is given zero columns or rows, it takes its preferred size from
     * its content.
     */
    int TEXTCOLUMNS = 0;

    int TEXTROWS = 0;

    //
    // Properties -----------------------------------------------------------------------------
    //

    String DEFAULT_SUPPORTLEVEL = "Default.Supportlevel";

    /**
     * The range from 0 to 4 holds five integer levels.
     */
    int MIN_SUPPORTLEVEL_INT = 0;

    int MAX_SUPPORTLEVEL_INT = 4;

    /**
     * This is a key string that pairs with the int MAX_SUPPORTLEVEL_INT. DEFAULT_SUPPORTLEVEL
     * above is also a key, not a level number.
     */
    String MAX_SUPPORTLEVEL = "Max.Supportlevel";

    /**
     * This equals MAX_SUPPORTLEVEL_INT, so the solver level is the top of the 0 to 4 range.
     */
    int SUPPORTLEVEL_SOLVER = 4;

}// interface SodukoConstants
