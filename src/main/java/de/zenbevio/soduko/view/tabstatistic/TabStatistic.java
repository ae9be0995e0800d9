/*
 * Builds the statistics tab: a two-column JTable fed by a TabStatisticTableModel over the current
 * Game, with a scrollable read-only HTML help page below it. The constructor registers the tab
 * with the LocalizeManager and then builds everything in createStatistikTab, which loads the help
 * page once; each later locale change reloads it through localeChanged. On every resize the table
 * gets STATISTIC_ROWHEIGHT pixels per model row, and the help pane takes the remaining height
 * beneath it, so the pane's position follows the model's row count.
 */
package de.zenbevio.soduko.view.tabstatistic;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.view.OptionsPanel;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.net.URL;
import java.util.EventObject;

import javax.swing.JEditorPane;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 *
 * TabStatistic
 *
 * The tab provides statistic overview
 *
 */
public class TabStatistic extends OptionsPanel implements LocalizeListener {

    /*------------------ Constants --------------------*/
    public static final int STATISTICCOLUMN_DESCRIPTION_MAXWIDTH = 200;
    /**
     * Maximum width of the value column (model index 1); the description column is capped at
     * STATISTICCOLUMN_DESCRIPTION_MAXWIDTH instead.
     */
    public static final int STATISTICCOLUMN_VALUES_MAXWIDTH = 300;

    /**
     * Starting width for both columns; the JTable may resize them only within the min and max
     * limits set in createStatistikTab.
     */
    public static final int COLUMNDEFAULTWIDTH = 140;
    public static final int COLUMNMINWIDTH = 50;
    /**
     * Also returned by TabStatisticTableModel.getColumnCount, so view and model agree that the
     * third entry of each row, the resource key, is never shown.
     */
    public static final int COLUMNCOUNT = 2;

    /**
     * Fixed pixel height per table row used by componentResized; with the model's six rows the
     * table is 120 pixels high.
     */
    public static final int STATISTIC_ROWHEIGHT = 20;

    /*========================================================================================================================
            METHODS
     =========================================================================================================================*/

    public TabStatistic(Game game, LocalizeManager lm) {
        super();

        this.game = game;
        this.localizeManager = lm;
        this.localizeManager.addLocalizeListener(this);

        // Must run in the constructor before any resize event, because componentResized
        // dereferences statisticTable and helpScroller.
        createStatistikTab();
    }

    /*========================================================================================================================
            INTERFACE Callback methods
     =========================================================================================================================*/
    public String getResourceKey() {
        return TAB_STATISTIC;
    }

    public void localeChanged (EventObject e) {
        // Only the help page is reloaded here; the table's labels are relocalized by the model,
        // which registers its own locale listener.
        localizeTabStatistic();
    }

    /*========================================================================================================================
            METHODS
     =========================================================================================================================*/

    /*------------------------------
     * create the options panel
     ------------------------------*/
    protected void createStatistikTab() {
        int i = 0;

        // The model registers itself with the game and the LocalizeManager, so table values update
        // without further calls from this tab.
        this.statisticTableModel = new TabStatisticTableModel(game, localizeManager);

        /*------------------------------
         * create table, based on model
         ------------------------------*/
        this.statisticColumnModel = new DefaultTableColumnModel();
        for (i=0; i<COLUMNCOUNT; i++) {
            // The first argument is the model index, so column 0 shows the description and column
            // 1 the value; the model's key entry at index 2 gets no TableColumn.
            TableColumn column = new TableColumn (i, COLUMNDEFAULTWIDTH);
            if (i == 0) {
                column.setMaxWidth (STATISTICCOLUMN_DESCRIPTION_MAXWIDTH);
            } else {
                column.setMaxWidth (STATISTICCOLUMN_VALUES_MAXWIDTH);
            }
            column.setMinWidth (COLUMNMINWIDTH);
            this.statisticColumnModel.addColumn (column);
        }

        // With an explicit column model the JTable does not create columns from the table model,
        // so only the two columns built above appear.
        this.statisticTable = new JTable (statisticTableModel, statisticColumnModel);

        this.statisticTable.setBackground (Color.lightGray);
        this.statisticTable.setCellSelectionEnabled (false);
        this.statisticTable.setOpaque (false);

        // help description with a scrollable JEditorPane
        helpTextStatistic = new JEditorPane();
        helpTextStatistic.setEditable(false);
        helpTextStatistic.setOpaque(false);
        helpTextStatistic.setBackground(Color.LIGHT_GRAY);
        helpScroller = new JScrollPane(helpTextStatistic);
        helpScroller.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        helpScroller.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        helpScroller.setOpaque(false);
        helpScroller.setBackground(Color.LIGHT_GRAY);

        // Loads the help page for the current locale before the components are added to the panel.
        localizeTabStatistic();

        /*------------------------------
         * Add to "this"
         ------------------------------*/
        this.add (this.statisticTable, JLayeredPane.DEFAULT_LAYER);
        // The help pane goes on the palette layer, above the table's default layer, so it is drawn
        // on top where the two overlap.
        this.add (helpScroller, JLayeredPane.PALETTE_LAYER);
    }

    /*------------------------------
     * componentResized handler -  resize elements
     ------------------------------*/
    protected void componentResized(ComponentEvent e) {
        Component component = e.getComponent();

        // Leaves a 10-pixel horizontal and a 20-pixel vertical margin inside the resized
        // component.
        int width = component.getWidth() - 10;
        int height = component.getHeight() - 20;

        int rowCount = statisticTable.getRowCount();
        /*
         * Resize all components. The size of the components is changed because the
         * size of the panel has changed
         */
        this.statisticTable.setBounds(XPOS, YPOS, width, STATISTIC_ROWHEIGHT*rowCount);

        // Reads back the height just set, STATISTIC_ROWHEIGHT times the row count.
        int tableHeight = this.statisticTable.getHeight();

        // The help pane starts right under the table and fills the rest; for a component 400 high,
        // height is 380, the table 120, so the pane gets 260.
        helpScroller.setBounds(XPOS, YPOS+tableHeight, width, (height-tableHeight));
    }

    /*------------------------------
     * Set text values i18n
     ------------------------------*/
    private void localizeTabStatistic() {
        // Show the help contents in an HTML page.
        final String resource = "/de/zenbevio/soduko/view/resources/StatisticHelp.html";
        // The LocalizeManager resolves the path, which is why this runs again on each locale
        // change.
        URL helpURL = localizeManager.getResource(this, resource);

        if (helpURL != null) {
            try {
                // On an IOException the error is only logged and the page shown before stays in
                // the pane.
                helpTextStatistic.setPage(helpURL);
            } catch (IOException ee) {
                System.err.println ("Attempted to read a bad URL: " + helpURL);
                ee.printStackTrace();
            }
        } else {
            // A missing resource likewise leaves the help pane unchanged.
            System.err.println ("Resource not found: " + resource);
        }
    }
    /*========================================================================================================================
            Instance Variables
     =========================================================================================================================*/
    private Game game = null;

    private JTable statisticTable = null;
    private TabStatisticTableModel statisticTableModel = null;
    private DefaultTableColumnModel statisticColumnModel = null;

    private JEditorPane helpTextStatistic = null;
    private JScrollPane helpScroller = null;
    
    private LocalizeManager localizeManager = null;
}
