package de.zenbevio.soduko.view;

/**
 * Option keys with their value types in the trailing comments. Several strings equal keys in
 * SodukoConstants ("Cell.Dimension", "Givens.Font", "Focus.Background", "Values.Valid.Foreground"
 * and others), so a key renamed here must be renamed there too.
 */
public interface ViewOptions {

    //
    // Folgende statische Strings speziell definiert für den Gebrauch in dieser Anwendung und den zugehörigen Resourcedateien
    //

    // Die Default Locale
    String LOCALE = "Locale";

    // System -----------------------------------------------

    // System.Font
    String SYSTEM_FONT = "System.Font"; // Font

    // System.Foreground,
    String SYSTEM_FOREGROUND = "System.Foreground"; // Color

    // System.Background
    String SYSTEM_BACKGROUND = "System.Background"; // Color

    // Gemeinsame für View und Config -----------------
    // Cell.Selected.Background
    String CELL_SELECTED_BACKGROUND = "Cell.Selected.Background"; // Color

    // Cell.Dimension
    String CELL_DIMENSION = "Cell.Dimension"; // Dimension

    // Givens.Font
    String GIVENS_FONT = "Givens.Font"; // Font

    // Givens.Background
    String GIVENS_BACKGROUND = "Givens.Background"; // Color

    // Focus.Background
    String FOCUS_BACKGROUND = "Focus.Background"; // Color

    // Nonfocus.Background
    String NONFOCUS_BACKGROUND = "Nonfocus.Background"; // Color

    // Givens.Foreground
    String GIVENS_FOREGROUND = "Givens.Foreground"; // Color

    // Values -----------------------------------------------------------------

    // Values.Font
    String VALUES_FONT = "Values.Font"; // Font

    // Values.Background
    String VALUES_BACKGROUND = "Values.Background"; // Color

    // Values.Fixed.Foreground
    String VALUES_FIXED_FOREGROUND = "Values.Fixed.Foreground"; // Color

    // Values.Valid.Foreground
    String VALUES_VALID_FOREGROUND = "Values.Valid.Foreground"; // Color

    // Values.Invalid.Foreground
    String VALUES_INVALID_FOREGROUND = "Values.Invalid.Foreground"; // Color

    // ---------------------------------------------------------------------------------
    // Memo ----------------------------------------------------------------------------

    // Memo.Font
    String MEMO_FONT = "Memo.Font"; // Font

    // Memo.Background
    String MEMO_BACKGROUND = "Memo.Background"; // Color

    // Memo.Valid.Foreground
    String MEMO_VALID_FOREGROUND = "Memo.Valid.Foreground"; // Color

    // Memo.Invalid.Foreground
    String MEMO_INVALID_FOREGROUND = "Memo.Invalid.Foreground"; // Color

    // Memo.Is.Hide.For.Fixed.Cell ----------------------------------------------------------------------------------------------
    String MEMO_IS_HIDE_FOR_FIXED_CELL = "Memo.Is.Hide.For.Fixed.Cell"; // Boolean

    // Support ---------------------------------------------------------------------------------------------------------------
    // Support.Default.Level
    String SUPPORT_DEFAULT_LEVEL = "Support.Default.Level"; // int

    // Statistic -------------------------------------------------------------------------------------------------------------
    // Statistic.Description.Font
    String STATISTIC_DESCRIPTION_FONT = "Statistic.Description.Font"; // Font

    // Statistic.Background
    String STATISTIC_BACKGROUND = "Statistic.Background"; // Color

    // Statistic.Foreground
    String STATISTIC_FOREGROUND = "Statistic.Foreground"; // Color

    /* *************************************************************************************** */

    /**
     * @param key
     * @param value
     */
    void putValue(String key, Object value);

    /**
     * The result is an Object and must be cast to the type noted beside the key, for example Color
     * for FOCUS_BACKGROUND or Boolean for MEMO_IS_HIDE_FOR_FIXED_CELL. putValue accepts any
     * Object, so nothing checks that a stored value has that type.
     */
    Object getValue(String key);

}// interface ViewOptions
