/*
 * Supplies six rows of puzzle statistics to the statistics table, each row holding a label, a
 * computed value and a resource key. configureTable computes every value and then replaces each
 * label with its localized text; it runs at construction and on every locale change. The first
 * five rows (givens, lowest candidate count, candidate-count distribution, symbol frequency,
 * severity) are computed only there, while spielfeldChanged recomputes only the symbol frequency
 * that also counts fixed cells. Each recomputation ends with fireTableDataChanged, so the JTable
 * rereads rowLabels.
 */
package de.zenbevio.soduko.view.tabstatistic;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.SudokuEvent;
import de.zenbevio.soduko.model.SudokuListener;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.util.Arrays;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * StatisticTableModel
 * 
 * The model represents statistical information
 *
 */
public class TabStatisticTableModel extends AbstractTableModel implements LocalizeListener, SudokuListener {

    /*========================================================================================================================
            METHODS
      =========================================================================================================================*/

    public TabStatisticTableModel (Game game, LocalizeManager lm) {
        super();

        this.game = game;
        this.localizeManager = lm;

        // register for i18n changes
        this.localizeManager.addLocalizeListener(this);
        
        // Statistik also when fields change
        this.game.addSudokuListener(this);

        // Fills values and localized labels once so the table has real data when first shown.
        this.configureTable();
    }

    /*========================================================================================================================
            INTERFACE Callback methods
     =========================================================================================================================*/

    public int getRowCount () {
        // One row per entry of rowLabels, six in all.
        return rowLabels.length;
    }

    public int getColumnCount () {
        // Two visible columns, so getValueAt is never asked for the KEY entry.
        return TabStatistic.COLUMNCOUNT;
    }

    public Object getValueAt (int zeile, int spalte) {
        // The row index selects the rowLabels entry; column 0 yields the label and column 1 the
        // value.
        return rowLabels[zeile][spalte];
    }

    public int[] getSuggestionsCountPerCell() {
        return null;
    }

    public void localeChanged(EventObject e) {
        // A locale change recomputes all statistics too, because the severity value is itself a
        // localized string.
        this.configureTable();
    }

    /*========================================================================================================================
             M E T H O D S 
     =========================================================================================================================*/

    protected void configureTable() {

        //  update statistic
        computeStatistic();

        // update i18n descriptions
        for (int i=0; i<rowLabels.length; i++) {
            // Looks up the text for the resource key kept at KEY, so the literal labels in
            // rowLabels are already replaced during construction.
            rowLabels[i][LABEL] = localizeManager.getString(rowLabels[i][KEY]);
        }

        /**** notify listeners *****/
        fireTableDataChanged();
    }

    public void spielfeldChanged (SudokuEvent e) {
        // Only the fixed-aware frequency row changes on a board change; the other rows keep the
        // values from the last configureTable.
        computeDynamicStatistic();
        /**** notify listeners *****/
        fireTableDataChanged();
    }
    /*========================================================================================================================
                Instance Variables
     =========================================================================================================================*/
    private int[] fixedCount = new int[9];

    // indices in a symbol frequency entry
    static final int FREQUENCY = 0;
    /**
     * Each frequency entry is {count, symbol}; keeping the symbol inside the entry lets it travel
     * with its count through the sort.
     */
    static final int SYMBOL = 1;
    
    private void computeStatistic() {
        // The two steps write different rows, so their order does not affect the values.
        computeStaticStatistic();
        computeDynamicStatistic();

        /**** notify listeners *****/
        fireTableDataChanged();
    }

    // sorts symbol frequency entries by descending frequency
    Comparator<int[]> frequencyComparator = new Comparator<int[]>() {
        public int compare(int[] o1, int[] o2) {
            // Subtracting counts cannot overflow since each lies between 0 and 81; Arrays.sort on
            // objects is stable, so equal counts keep ascending symbol order.
            return o2[FREQUENCY] - o1[FREQUENCY];
        }
    };

    
    /**-----------------------
     * 5. Symbolhäufigkeit, mit berücksichtigung der fixierten Werte
     ------------------------*/
    protected void computeDynamicStatistic() {
        
        int x=0, y=0;

        // Starts each symbol 1 to 9 at count 0; after the sort the index no longer equals symbol
        // minus one.
        int[][] symbolFrequency = {{0,1},{0,2},{0,3},{0,4},{0,5},{0,6},{0,7},{0,8},{0,9}}; 

        for (x=0; x<9; x++) {
            for (y=0; y<9; y++) {
                // Counts givens and fixed cells; any other entered value is left out.
                if (game.isGiven(x, y) || (game.isFixed(x, y))) {
                    // A value v is counted at index v-1, so these cells must hold 1 to 9; a given
                    // 5 increments symbolFrequency[4].
                    symbolFrequency[game.getValue(x, y)-1][FREQUENCY]++;
                }
            }
        }

        /*------------------------------
        * Sort the displaysymbol index array
        ------------------------------*/
        Arrays.sort(symbolFrequency, frequencyComparator);

        // build list of symbol frequency
        StringBuffer symbolFrequencyLbl = new StringBuffer();
        for (int i=0; i < symbolFrequency.length; i++) {
            // Produces count:symbol pairs, most frequent first, each followed by ", "; "9:3, "
            // means symbol 3 occurs nine times.
            symbolFrequencyLbl.append(symbolFrequency[i][FREQUENCY] + ":" + symbolFrequency[i][SYMBOL] + ", ");
        }
        rowLabels[SYMBOL_FREQUENCY_FIXED][VALUE] = symbolFrequencyLbl.toString();
    }

    /**-----------------------
     * 1. number of givens
     * 2. lowest solutions count of all empty fields
     * 3. possibility count
     * 4. Frequency of all symbols
     * 5. Severity
     ------------------------*/
    protected void computeStaticStatistic() {
        int givensCount=0;
        int x=0, y =0;
        int[] suggestions = null;
        // Entry k counts non-given cells that have k+1 candidates.
        int[] suggestionsCount = {0,0,0,0,0,0,0,0,0}; 
        int[][] symbolFrequency = {{0,1},{0,2},{0,3},{0,4},{0,5},{0,6},{0,7},{0,8},{0,9}};       

        // the smallest possibility count
        int lowest = 9;


        // Calculate statistic for all grid positions
        for (x=0; x<9; x++) {
            for (y=0; y<9; y++) {
                // static statistic only regards NOT Given values
                if (!game.isGiven(x, y)) {
                    // Fixed cells are not givens, so they are counted here by their candidate
                    // list.
                    suggestions = game.getSuggestions(x, y);

                    if (suggestions.length < lowest) {
                        lowest = suggestions.length;
                    }
                    // A cell with n candidates increments index n-1, so each non-given cell must
                    // have between 1 and 9 suggestions.
                    suggestionsCount[suggestions.length-1]++; // 3. possibility count
                } else {
                    givensCount++;
                    symbolFrequency[game.getValue(x, y)-1][FREQUENCY]++;
                }
            }
        }

        /*------------------------------
        * 1. number of givens
         ------------------------------*/
        rowLabels[NUMBEROFGIVENS][VALUE] = "" + givensCount;
        
        /*------------------------------
        * 2. lowest solutions count of all empty fields
         ------------------------------*/
        rowLabels[MINIMUM][VALUE] = "" + lowest;

        /*------------------------------
        * 3. build list of possibility count
         ------------------------------*/
        StringBuffer possibilityCountLabel = new StringBuffer();
        for (int i=0; i<suggestionsCount.length; i++) {
            // Pairs read candidates:cells, e.g. "1:3, " means three cells have a single candidate.
            possibilityCountLabel.append((i+1) + ":" + suggestionsCount[i] + ", ");
        }
        rowLabels[POSSIBILITIES][VALUE] = possibilityCountLabel.toString();

        /*------------------------------
         * 4. Symbolhäufigkeit
         ------------------------------*/
        /**** Sort the displaysymbol index array ****/
        Arrays.sort(symbolFrequency, frequencyComparator);

        // build list of symbol frequency
        possibilityCountLabel.setLength(0);
        for (int i=0; i < symbolFrequency.length; i++) {
            possibilityCountLabel.append(symbolFrequency[i][FREQUENCY] + ":" + symbolFrequency[i][SYMBOL] + ", ");
        }
        rowLabels[SYMBOL_FREQUENCY][VALUE] = possibilityCountLabel.toString();

        /*------------------------------
         * 5. Severity
         ------------------------------*/
        switch (lowest) {
            case 1: {
                // Reached only when some cell has exactly one candidate, so the count here is at
                // least 1: 1 to 2 such cells give Severity.3, 3 to 5 give Severity.2, 6 or more
                // give Severity.1.
                switch (suggestionsCount[0]) {
                    case 1 :
                    case 2: {
                        rowLabels[SEVERITY][VALUE] = localizeManager.getString("TabStatistic.Severity.3");
                        // The return keeps control from falling through into case 2; severity is
                        // the last step, so nothing after the switch is skipped.
                        return; 
                    }
                    case 3 :
                    case 4 :
                    case 5: {
                        rowLabels[SEVERITY][VALUE] = localizeManager.getString("TabStatistic.Severity.2");
                        return; 
                    }
                    default: {
                        rowLabels[SEVERITY][VALUE] = localizeManager.getString("TabStatistic.Severity.1");
                        return; 
                    }
                }
            }
            // A lowest count of 2 gives Severity.4; 3 or more, including the initial 9 when every
            // cell is a given, gives Severity.5.
            case 2: {rowLabels[SEVERITY][VALUE] = localizeManager.getString("TabStatistic.Severity.4"); break;}
            default: {rowLabels[SEVERITY][VALUE] = localizeManager.getString("TabStatistic.Severity.5");}
        }
    }
    
    /*========================================================================================================================
            Instance Variables
     =========================================================================================================================*/
    private Game game = null;
    private LocalizeManager localizeManager = null;

    // names of columns on statistic table
    private static final int LABEL = 0;
    /**
     * Column indices into a rowLabels entry, matching the table's model columns.
     */
    private static final int VALUE = 1;

    // special array index in value of the row labels
    private static final int KEY = 2;

    // special array index in all static Arrays
    private static final int SEVERITY = 0;
    /**
     * Row indices into rowLabels; each compute method writes the VALUE entry of its rows.
     */
    private static final int NUMBEROFGIVENS = 1;
    private static final int MINIMUM = 2;
    private static final int POSSIBILITIES = 3;
    private static final int SYMBOL_FREQUENCY = 4;
    private static final int SYMBOL_FREQUENCY_FIXED = 5;

    /**
     * Each row is {label, value, resource key}; labels and values here are overwritten by
     * configureTable during construction.
     */
    private String[][] rowLabels = { {"Schwierigkeitsgrad:", "TODO", "TabStatistic.Severity"},
                                     {"Anzahl Givens", "TODO", "TabStatistic.NumberOfGivens"},
                                     {"Minimum ", "TODO", "TabStatistic.Minimum"},
                                     {"Möglichkeiten / Felder", "TODO", "TabStatistic.Possibilities"},
                                     {"Häufigkeit / Symbol ", "TODO", "TabStatistic.SymbolFrequency"},
                                     {"Häufigkeit + Fixed / Symbol ", "TODO", "TabStatistic.SymbolFrequency.Fixed"}};
}
