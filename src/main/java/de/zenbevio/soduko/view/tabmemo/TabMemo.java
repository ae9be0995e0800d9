package de.zenbevio.soduko.view.tabmemo;

import de.zenbevio.soduko.model.CellQuery;
import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.SudokuEvent;
import de.zenbevio.soduko.model.SudokuListener;
import de.zenbevio.soduko.view.OptionsPanel;
import de.zenbevio.soduko.view.game.CellChangeEvent;
import de.zenbevio.soduko.view.game.cellrenderer.CellRendererListener;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.tabsupport.SupportLevelEvent;
import de.zenbevio.soduko.view.tabsupport.SupportLevelListener;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.net.URL;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Side panel for the selected board cell. It holds a 3x3 table for toggling memo digits, a help
 * text, and a checkbox for fixing the cell's value.
 */
public class TabMemo
extends OptionsPanel implements SudokuListener, OptionsChangeListener,
				SupportLevelListener, LocalizeListener,
				CellRendererListener {
	public static final int CELLDIMENSION = 30;
	public static final int COLUMNCOUNT = 3;

	public static final int LEFTMARGIN = 15;
	public static final int TOPMARGIN = 15;
	/**
	 * 1 + 15 + 4 = 20. YPOSTABLE is computed the same way.
	 */
	public static final int XPOSTABLE = 1 + LEFTMARGIN + 4;
	public static final int YPOSTABLE = 1 + TOPMARGIN + 4;
	// Kleinste akzeptierte X- und Y- Koordinate
	public static final int X_Y_POSMIN = 1;

	// Minimale Breite, ab der die Tabelle mit Rand angezeigt wird
	public static final int MINWIDTH = 110;
	/**
	 * 2 * 1 + 3 * 30 = 92: the table plus the one-pixel offset on both sides.
	 */
	public static final int MIN_DIMENSION = 2 * X_Y_POSMIN + COLUMNCOUNT * CELLDIMENSION;
	public static final int CHECKBOX_HEIGHT = 25;
	public static final int TABLEDIMENSION = COLUMNCOUNT * CELLDIMENSION;
	/**
	 * 10 * 15 = 150. The checkbox sits above it at y = 150 - 25 - 5 = 120.
	 */
	public static final int YPOSTEXT = 10 * TOPMARGIN;
	public static final int TEXTHEIGHT = 200;
	public static final int TEXTWIDTH = 300;

	/**
	 * Aktuelle Spielstufe
	 */
	private int supportLevel = -1;

	private Game game = null;
	private LocalizeManager localizeManager = null;
	private OptionsManager optionsManager = null;

	private JCheckBox fixedCheckBox = null;
	private JEditorPane helpTextMemo = null;
	private JScrollPane helpScroller = null;

	private int selectedSodukoRow = 0;
	private int selectedSodukoColumn = 0;

	private CellQuery selectedCell = null;
	private KeyListener blankListener = null;

	/**
	 * Table fuer die Memos
	 */
	private DefaultTableColumnModel memoColumnModel = null;
	private MemoTableModel memoTableModel = null;
	private JTable memoTable =null;

     // Renderer der Memotabelle je Spielstufe
	private MemoCellRenderer memoCellRenderer = null;
	private MemoCellRenderer memoCellRendererLevel1 = null;
	private MemoSuggestionCellRenderer suggestionCellRenderer = null;
	/**
	 * Indexed by support level 0 to 6. A level outside this range throws
	 * ArrayIndexOutOfBoundsException when the columns are assigned.
	 */
	private MemoCellRenderer[] cellRenderer = null;

    /**
     * Erzeugt ein Memopanel fuer die ausgewaehlte Zelle
     * Fuer korrektes Anzeigen und Moeglichkeit zum Eintragen der Memowerte
     * @param game aktuelles Spielfeld
     * @param localizeManager Lokalisationsdienst
	 * @param optionsManager Optionsdienst
     */
	public TabMemo(Game game, LocalizeManager localizeManager,
			OptionsManager optionsManager) {
		super();
		// Created before createTabMemo, which registers it on the table.
		this.blankListener = new BlankListener();
		this.optionsManager = optionsManager;
		this.localizeManager = localizeManager;
		this.game = game;
		this.game.addSudokuListener(this);
		this.optionsManager.addOptionsChangeListener(this);
		this.localizeManager.addLocalizeListener(this);

	    // createTabMemo reads the same option for the initial renderers. Both reads must agree so
	    // supportLevel matches the renderer in use.
	    this.supportLevel = optionsManager.getInteger(DEFAULT_SUPPORTLEVEL);

		// The renderers must exist before createTabMemo, which assigns them to the columns.
		memoCellRenderer = new MemoCellRenderer(this.optionsManager);
		memoCellRendererLevel1 = new MemoCellRendererLevel1(
				this.optionsManager);
		suggestionCellRenderer = new MemoSuggestionCellRenderer(
				this.optionsManager);
		cellRenderer = new MemoCellRenderer[] {
				memoCellRenderer, // Stufe 0
				memoCellRendererLevel1, // Stufe 1
				memoCellRendererLevel1, // Stufe 2
				suggestionCellRenderer, // Stufe 3
				suggestionCellRenderer, // Stufe 4
				suggestionCellRenderer, // Stufe 5
				suggestionCellRenderer, // Stufe 6
				};

	    createTabMemo();
	}

	/**
	 * Ressourcenschlüssel dieses Panels
	 */
	public String getResourceKey() {
		return MEMO_TAB;
	}

	/**
	 * Schaltet bei Leertaste den Memowert der ausgewählten
	 * Tabellenzelle um
	 */
	public class BlankListener extends KeyAdapter {
		public void keyTyped(KeyEvent keyevent) {
			int selectedRow = memoTable.getSelectedRow();
			int selectedColumn = memoTable.getSelectedColumn();
			// Skips given cells and the state in which no board cell is selected.
			if (!memoTable.isCellEditable(selectedRow, selectedColumn))
				return;

			int theChar = keyevent.getKeyChar();
			if (theChar == KeyEvent.VK_SPACE) {
				// Forwards to MemoTableModel.setValueAt, which toggles the memo and ignores the
				// null value.
				memoTable.setValueAt(null, selectedRow, selectedColumn);
			}
		}
	}

	/**
	 * @return das Tabellenmodell der Memotabelle
	 */
	public MemoTableModel getTableModel() {
		return memoTableModel;
	}


	/**
	 * Wechsel von Spielebene
	 * Nötig, um nur entsprechende Tipps anzuzeigen
	 */
	public void supportLevelChanged(SupportLevelEvent event) {
		supportLevel = event.getSupportLevel();

		// Alle Spalten neu Zeichen
		// über alle Spaltenmodelle gehen
		TableColumn col = null;
		int COUNT = memoColumnModel.getColumnCount();
		for (int i = 0; i < COUNT; i++) {
			// Spaltenobjekt holen
			col = memoColumnModel.getColumn(i);
			// All three columns share the renderer of the new level, and the table is then redrawn
			// with it.
			col.setCellRenderer(cellRenderer[supportLevel]);
		}
		memoTableModel.fireTableDataChanged();
	}

	/**
	 * Auf Sprachänderungen reagieren.
	 * Lesen der lokalisierten Textelemente
	 *
	 */
	public void localeChanged(EventObject event) {
		localizeView();
	}

	/**
	 * erzeugen des Memopanels
	 */
	protected void createTabMemo() {
		memoTableModel = new MemoTableModel();
		memoTableModel.setGame(game);

		// Spielstufe besorgen
		int defaultSupportLevel = optionsManager.getInteger(DEFAULT_SUPPORTLEVEL);

		// Table Model mit Spalten füllen
		memoColumnModel = new DefaultTableColumnModel();
		for (int i = 0; i < COLUMNCOUNT; i++) {
			TableColumn col = new TableColumn(i, CELLDIMENSION);
			col.setCellRenderer(cellRenderer[defaultSupportLevel]);
			memoColumnModel.addColumn(col);
		}

		memoTable = new JTable(memoTableModel, memoColumnModel);
		memoTable.setRowHeight(CELLDIMENSION);
		memoTable.setBackground(Color.WHITE);
		memoTable.setBounds(XPOSTABLE, YPOSTABLE,
                            TABLEDIMENSION, TABLEDIMENSION);
		memoTable.setGridColor(Color.BLACK);
		memoTable.setBorder(LineBorder.createBlackLineBorder());
		memoTable.setCellSelectionEnabled(false); // Nicht in Zelle klickbar
		memoTable.addKeyListener(blankListener);

		helpTextMemo = new JEditorPane();
		helpTextMemo.setEditable(false);
		helpTextMemo.setOpaque(false);
		helpTextMemo.setBackground(Color.LIGHT_GRAY);

		helpScroller = new JScrollPane(helpTextMemo);
		helpScroller.setVerticalScrollBarPolicy(JScrollPane.
				VERTICAL_SCROLLBAR_AS_NEEDED);
		helpScroller.setHorizontalScrollBarPolicy(JScrollPane.
				HORIZONTAL_SCROLLBAR_AS_NEEDED);
		helpScroller.setBounds(XPOS, YPOSTEXT, TEXTWIDTH, TEXTHEIGHT);

		helpScroller.setOpaque(false);
		helpScroller.setBackground(Color.LIGHT_GRAY);


		// The checkbox must exist before localizeView, which sets its text.
		fixedCheckBox = new JCheckBox();
		fixedCheckBox.setOpaque(false);
		fixedCheckBox.setVisible(true);
		fixedCheckBox.setSelected(false);
		// Stays disabled until checkViewState runs for a selected cell.
		fixedCheckBox.setEnabled(false); // Erstmal disabled
		fixedCheckBox.addActionListener(new CheckBoxListener());

		localizeView();
		this.add(memoTable, JLayeredPane.DEFAULT_LAYER);
		this.add(helpScroller, JLayeredPane.DEFAULT_LAYER);
		this.add(fixedCheckBox, JLayeredPane.DEFAULT_LAYER);
	}

	/**
	 * Auf Größenänderungen reagieren
	 */
	@Override
	protected void componentResized(ComponentEvent componentevent)
	{
		// Minimal zulässige Größe des JPanel
		Dimension preferredSize =
			new Dimension(MIN_DIMENSION, MIN_DIMENSION);

	    // Neue verfügbare Anzeigebreite
	    Component component = componentevent.getComponent();
	    // Leaves a margin of 10 pixels on the right and 15 at the bottom.
	    int width = component.getWidth() - 10;
	    int height = component.getHeight() - 15;

	    helpScroller.setBounds(XPOS, YPOSTEXT, width, height - YPOSTEXT);
	    fixedCheckBox.setBounds(XPOS, YPOSTEXT - CHECKBOX_HEIGHT - 5, width, CHECKBOX_HEIGHT);

		// A panel width of 6 to 119 pixels (width -4 to 109) moves the table to (1,1). A panel
		// width of exactly 120, or of 5 or less, keeps the table's previous position.
		if (width < MINWIDTH && width > -5)
		{
			this.memoTable.setBounds(
					X_Y_POSMIN, X_Y_POSMIN, CELLDIMENSION * 3,
					CELLDIMENSION * 3);
			// unterschreitet minimale Satzbreite
			component.setMinimumSize(preferredSize);
		} else if (width > MINWIDTH) {
			this.memoTable.setBounds(
					XPOSTABLE, YPOSTABLE, CELLDIMENSION * 3,
					CELLDIMENSION * 3);
		}
    }

    /**
     * Alle anzeigbaren Texte lokalisieren
     *
     */
	private void localizeView() {
	    // If the resource is missing or fails to load, the error is only logged to System.err, and
	    // the help pane keeps its previous content.
	    URL helpURL = localizeManager.getResource(this,
	    		MEMO_HELP);
	    fixedCheckBox.setText(localizeManager.getString(FIXED_CHECKBOX_DESCRIPTION));
	    if (helpURL != null) {
			try {
				helpTextMemo.setPage(helpURL);
			} catch (IOException e) {
				System.err.println("Attempted to read a bad URL: " + helpURL);
				e.printStackTrace();
			}
		} else {
			System.err.println("Resource not found: "
						+ MEMO_HELP);
		}
	}

	/**
	 * Aktiviert die Fixed-Checkbox oder nicht, abhängig von Spielstufe
	 * und Zustand der ausgewählten Zelle.
	 *
	 */
	private void checkViewState() {
		// Unter Stufe 1 genügt ein eingetragener, nicht vorgegebener Wert,
		// ab Stufe 1 muss der Wert gültig oder bereits fixiert sein
		if (supportLevel < 1) {
	         // Requires selectedCell, so this method runs only after updateMemoTable has read it.
	         // A symbol of 0 counts as no entered value.
	         if (selectedCell.isGiven() || selectedCell.getSymbol() == 0) {
	        	 fixedCheckBox.setEnabled(false);
	         } else {
	        	 fixedCheckBox.setEnabled(true);
	         }
		} else {
			// An invalid value that is already fixed stays enabled so it can be unfixed.
			if (selectedCell.isGiven()
		        ||  (!selectedCell.isValid() && !selectedCell.isFixed())
		       ) {
	        	 fixedCheckBox.setEnabled(false);
			} else {
	        	 fixedCheckBox.setEnabled(true);
			}
		}
	}

	public void toggleFixed() {
		// Toggles only when the checkbox state would allow a change.
		if (fixedCheckBox.isEnabled()) {
			boolean fixed = !game.isFixed(selectedSodukoRow,
					      						selectedSodukoColumn);
			game.setFixed(selectedSodukoRow,
					      selectedSodukoColumn,
					      fixed);
		} else {
			// A disabled checkbox only produces a beep.
			super.getToolkit().beep();
		}
	}

	/**
	 * Im aktuellen Feld wurde der "Fixed" Wert über die Checkbox geändert.
	 */
	class CheckBoxListener extends AbstractAction {
	    /**
	 	 * Auf ActionPerformed reagieren
	     */
	    public void actionPerformed(ActionEvent actionevent) {
	    	// In das Datenmodell übernehmen
	       game.setFixed(selectedSodukoRow,
					     selectedSodukoColumn,
					     fixedCheckBox.isSelected());
	    }
	}

	/**
	 * Andere Zelle im Spielfeld ausgewählt
	 */
	public void cellChanged(CellChangeEvent event) {
		selectedSodukoRow = event.getRow();
		selectedSodukoColumn = event.getColumn();

		updateMemoTable(selectedSodukoRow, selectedSodukoColumn);
	}

	/**
	 * Neuer Wert im Spielfeld eingetragen
	 * Anzeige für die betroffene Zelle aktualisieren
	 */
	public void spielfeldChanged(SudokuEvent sudokuEvent) {
		// Aktuelle Zelle aktualisieren
		selectedSodukoRow = sudokuEvent.getZeile();
		// An edit anywhere on the board makes that cell the selected one in this panel.
		selectedSodukoColumn = sudokuEvent.getSpalte();
		updateMemoTable(selectedSodukoRow, selectedSodukoColumn);
	}

	/**
	 * Daten in dieser Zelle anzeigen
	 * Aktualisiert CheckBox und die daten der MemoTableModel
	 */
	protected void updateMemoTable(int row, int col) {

		// Reads the selected fields rather than the parameters, so callers must set them first.
		// JCheckBox.setSelected fires no ActionEvent, so showing the state does not write it back
		// to the game.
		selectedCell = game.getZelle(selectedSodukoRow, selectedSodukoColumn);

		// CheckBox Zustand anzeigen.
		fixedCheckBox.setSelected(selectedCell.isFixed());

		// Neue Zelle mit ihren Werten in die Tabelle übernehmen
		memoTableModel.setCell(selectedSodukoRow, selectedSodukoColumn, selectedCell);

		// Runs after setCell, so selectedCell is current when the checkbox is enabled or disabled.
		checkViewState();
	}

	/**
	 * Optionen hat sich geändert
	 *
	 */
	public void optionsChanged(OptionChangeEvent event) {
		// Einfach alle Datencellen aktualisieren
		memoTableModel.fireTableDataChanged();
	}
}
