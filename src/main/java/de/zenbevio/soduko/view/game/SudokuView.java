/*
 * Shows one Sudoku game in an internal frame: a JTable of cells with a transparent overlay that
 * outlines the 3×3 blocks, a tabbed side panel and a status bar with a start clock and a running
 * elapsed-time label. The given game is wrapped first for undo/redo and then in a CheckedGame.
 * Every key, click and popup edit goes to that outer wrapper, and its GameListener updates the
 * status text, the selection and the timer. Option and locale events reconfigure colours, cursor
 * and texts. The constructor's order matters: listeners and the cursor manager must exist before
 * the table that registers them, and the table model before the side panel that subscribes it to
 * the renderers.
 */
package de.zenbevio.soduko.view.game;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.ModelFactory;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.model.SudokuEvent;
import de.zenbevio.soduko.model.SudokuFactory;
import de.zenbevio.soduko.model.SudokuListener;
import de.zenbevio.soduko.view.OptionsPanel;
import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer0;
import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer1;
import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer2;
import de.zenbevio.soduko.view.game.cellrenderer.CellRendererListener;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.tabmemo.TabMemo;
import de.zenbevio.soduko.view.tabstatistic.TabStatistic;
import de.zenbevio.soduko.view.tabsupport.SupportLevelEvent;
import de.zenbevio.soduko.view.tabsupport.SupportLevelListener;
import de.zenbevio.soduko.view.tabsupport.TabSupportLevel;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;
import de.zenbevio.util.undoredo.UndoRedoHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Calendar;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class SudokuView extends JInternalFrame implements Serializable, SodukoConstants, LocalizeListener,SupportLevelListener, CellRendererListener,OptionsChangeListener {
    /**
     * Used here only to create the UndoRedoHandler shared by the undo/redo wrapper.
     */
    private ModelFactory factory = SudokuFactory.getFactory();

    /**
     * originGame is what getGame returns; game is the outer CheckedGame wrapper that receives
     * every edit and feeds the table model and tabs.
     */
    private Game           originGame  = null;
    private Game           undoRedoableGame = null;
    private Game           game         = null;
    private OptionsManager optionsManager = null;
    private LocalizeManager localizeManager = null;
    private UndoRedoHandler urha = null;

    private JTabbedPane optionsPanel            = null;
    private TabSupportLevel supportLeveltab = null;

    private EditListener editListener    = null;
    private TabMemo memoTab = null;
    private boolean useStandardCursor = false;
    
    private JTable                   sudokuTable                = null;
    private SodukoTableModel         tableModel                 = null;
    private DefaultTableColumnModel  columnModelSudoku          = null;
    private BlockGridPane            blockGridPane              = null;

    private JFormattedTextField editor = null;
    private   DefaultCellEditor        cellEditor;
    
    private CellRenderer0 level0  = null;
    private CellRenderer0 level1  = null;
    private CellRenderer0 level2  = null;
    /**
     * Indexed by support level: 0 uses level0, 1 uses level1, and 2 through 6 all share the single
     * level2 instance, so a level outside 0..6 throws ArrayIndexOutOfBoundsException.
     */
    private CellRenderer0 [] cellRenderer = null;

    /**
     * Updated by cellChanged from renderer events; the keyboard handler edits this cell.
     */
    private int selectedSodukoRow = 0;
    private int selectedSodukoColumn = 0;
    
    private JLabel statusBar = null;
    /**
     * Kept so localizeView can translate the current status text again after a locale switch.
     */
    private String actualStatusBarTextKey = null;

    private JLabel   startClock           = null;
    private JLabel   startText            = null;
    private JLabel   timerLabel           = null;
    private JLabel   timerText            = null;
    /**
     * startTime is the millisecond stamp of the last (re)start, duration the last computed
     * seconds, and tempDuration the seconds saved by stopTimer that berechneDauer adds back while
     * timerpause is set.
     */
    private long     startTime            = 0;
    private long     actualTime           = 0;
    private long     duration             = 0;
    private long     tempDuration         = 0;
    private boolean  timerpause           = false;  // Timer pausiert?
    private String   sessionDauer         = "0:00:00";

    /** Timer fuer die Anzeige der Spieldauer */
    private Timer    timer                = null;
    
    /**
     * Delegates with the localized SUBTITLE string as the frame title.
     */
    public SudokuView(Game originGame, LocalizeManager lm, OptionsManager om) {
        this(originGame,lm.getString(SUBTITLE), lm, om);
     }

     public SudokuView(Game originGame, String title, LocalizeManager lm, OptionsManager om) {
        // The four flags make the frame resizable, closable, maximizable and iconifiable.
        super(title, true, true, true, true);
          
        // store localizeManager, listen to LocalizeEvents
        this.localizeManager = lm;
        this.localizeManager.addLocalizeListener(this);

        // store optionsManager, listen to optionsPropertyChangeEvents
        this.optionsManager = om;
        this.optionsManager.addOptionsChangeListener(this);

        // create listener
        this.editListener = new EditListener();
        // These handlers must exist before createTableView runs, because createTable adds them to
        // the table.
        this.sodukoMouseListener = new SodukoMouseListener();
        this.sodukoPopupMenuHandler = new SodukoPopupMenuHandler();

        // create cellRenderer
        level0 = new CellRenderer0(this.optionsManager);
        level1 = new CellRenderer1(this.optionsManager);
        level2 = new CellRenderer2(this.optionsManager);
        cellRenderer = new CellRenderer0[] {level0, level1, level2, level2, level2, level2, level2};
        
        // create UndoRedoHandler
        this.urha= this.factory.createUndoRedoHandler();
        this.originGame = originGame;
        // The undo/redo wrapper sits inside the checked wrapper, so edits pass the checks before
        // they reach undo recording and the original game.
        this.undoRedoableGame = new UndoRedoableGame(originGame, this.urha);
        this.game = new CheckedGame(undoRedoableGame);

        // observe Game
        this.game.addSudokuListener(new GameListener());

        
        Container cp = getContentPane();
        cp.setBackground(Color.LIGHT_GRAY);
        // The content pane is made non-opaque, so the light gray background set just above is not
        // painted by it.
        if (cp instanceof JComponent) {
          ((JComponent)cp).setOpaque(false);
        } 
        
        // The table view must be built first: it creates tableModel and cursorManager, which
        // createOptionsPanel and configureView then use.
        JComponent tableView = createTableView();
        JComponent optionsPanel = createOptionsPanel();
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,tableView, optionsPanel);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerLocation(LASTDIVIDERLOCATION);
        splitPane.setLastDividerLocation(LASTDIVIDERLOCATION);
        cp.add(splitPane);
        cp.add(createStatusBar(),BorderLayout.SOUTH);

        // The width comes from the options and the height is a fixed constant.
        setSize(this.optionsManager.getInteger(SODUKO_X_SIZE),SUDOKUYSIZE);
 
        // A null event applies every colour option once and repaints the table.
        configureView();

        // Pressing the close icon does not hide or dispose the frame by itself.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        // The start stamp is taken just before the one-second timer starts, so the first tick
        // shows about one second.
        startTime = System.currentTimeMillis();
        createTimer();
		timer.start();
        
        addComponentListener(new ResizeListener());
        // Iconifying pauses the elapsed-time count and deiconifying resumes it.
        addInternalFrameListener(new PauseInternalFrameAdapter());
    }

    
	// frame resized event
	private class ResizeListener extends ComponentAdapter {
        public void componentResized(ComponentEvent e) {
            SudokuView.this.componentResized(e);
        }
	}
	
	/**
	 * Empty hook that ResizeListener forwards to; a subclass can override it to react to resizing.
	 */
	public void componentResized(ComponentEvent e){
	}


	/** stop the timer */
    public void stopTimer(){
    	// Saves the seconds counted so far; berechneDauer adds them back after startTimer resets
    	// startTime.
    	timerpause = true;
    	tempDuration = duration;
		timer.stop();
    }

	/** start the timer */
    public void startTimer(){
    	// A solved game's time stays as it was when it was solved.
    	if (game.isSolved()) {
    		return;
    	}
    	// Elapsed time is counted again from now; the saved tempDuration supplies the earlier
    	// part.
    	startTime = System.currentTimeMillis();
		timer.start();
    }

	public class PauseInternalFrameAdapter extends InternalFrameAdapter {

	  	/** Stops the Timer when this sodukoview is iconified*/
		public void internalFrameIconified	(InternalFrameEvent e){ 
			stopTimer();
		}

		/** Starts the Timer when this soduko is deiconified*/
		public void internalFrameDeiconified(InternalFrameEvent e){ 
			startTimer();
		}
    }    
    
    /**
     * @return Returns the model.
     */
    public Game getGame() {
        // Returns the unwrapped game, not the checked wrapper that this view edits.
        return this.originGame;
    }
    
    public UndoRedoHandler getUndoRedoHandler(){
    	return this.urha;
    }
    /**
     * @return Returns the tableModel.
     */
    public TableModel getTableModel() {
        return this.tableModel;
    }

    public TabSupportLevel getTabSupportLevel(){
    	return this.supportLeveltab;
    }
    public int getSupportLevel(){
    	return this.supportLeveltab.getSupportLevel();
    }
    /**
     * Sets the possibility-count flag on the renderer for the new level and installs it on every
     * column. It then fires a full data change so all cells are redrawn with it.
     */
    public void supportLevelChanged(SupportLevelEvent event){
    	int supportLevel = event.getSupportLevel();
    	boolean showPossibilityCount = event.isShowPossibilities();
    	
    	TableColumn col = null;
    	final int COUNT = this.columnModelSudoku.getColumnCount();
    	
    	this.cellRenderer[supportLevel].setShowPossibilityCount(showPossibilityCount);
    	for(int i=0;i<COUNT;i++){
   			col = this.columnModelSudoku.getColumn(i);
   			col.setCellRenderer(this.cellRenderer[supportLevel]);
    	}
    	this.tableModel.fireTableDataChanged();
    }


	/**
	 * Records the cell a renderer reports, which is the target for keyboard input.
	 */
	public void cellChanged(CellChangeEvent event){
		this.selectedSodukoRow = event.getRow();
		this.selectedSodukoColumn = event.getColumn();
	}
    /*-----------------------------------------------------------------------
	 * private createKomponents 
	 *-----------------------------------------------------------------------*/

	/**
	 * create the SudokuTable 
	 * @return JComponent
	 */
	protected JComponent createTableView() {
	  	this.blockGridPane = new BlockGridPane();
        // The cursor manager is bound to the overlay, which lies above the table; a second call
        // returns early.
        createCursorManager(this.blockGridPane);
        
        JComponent table = createTable();

		JLayeredPane layeredPane = new JLayeredPane();
    	layeredPane.add(table,JLayeredPane.DEFAULT_LAYER);
    	
		// The width comes from createTable's setBounds, so the overlay is the same square; with
		// cellDimension 40 and 9 cells it is 360 by 360 pixels.
		int tableDimension = table.getWidth();
    	this.blockGridPane.setBounds(SUDOKUTABLE_XPOS, SUDOKUTABLE_YPOS, tableDimension, tableDimension);
    	this.blockGridPane.setOpaque(false);
    	// The palette layer is painted above the default layer, so the block outlines appear over
    	// the table.
    	layeredPane.add(this.blockGridPane,JLayeredPane.PALETTE_LAYER);
    	return layeredPane;
		}

	/**
	 * create the options-panel for this component 
	 * @return JComponent
	 */
	protected JComponent createOptionsPanel(){
      this.optionsPanel = new JTabbedPane();
      OptionsPanel tabStatistic = new TabStatistic(this.game, this.localizeManager);
      this.memoTab = new TabMemo(this.game, this.localizeManager, this.optionsManager);
      
      // Every renderer notifies the table model, this view (through cellChanged) and the memo tab.
      for(CellRenderer0 scr:this.cellRenderer){
    	  scr.addCellRendererListener(this.tableModel);
    	  scr.addCellRendererListener(this);
    	  scr.addCellRendererListener(this.memoTab);
      }
      this.supportLeveltab = new TabSupportLevel(this.localizeManager, this.optionsManager);
      this.supportLeveltab.addSupportLevelListener(this);
      this.supportLeveltab.addSupportLevelListener(this.memoTab);
      
      // These short titles are replaced right away by localizeOptionsPanel.
      this.optionsPanel.addTab("Inf", this.memoTab);
      this.optionsPanel.addTab("Sup", this.supportLeveltab);
      this.optionsPanel.addTab("Stat", tabStatistic);

      localizeOptionsPanel();
      return this.optionsPanel;
	}
	
	/**
	 * create the statusbar for this component 
	 * @return JComponent
	 */
	protected JComponent createStatusBar() {
	    JPanel statusPanel = new JPanel();
	      
	      // The status key is stored so that localizeView can re-translate it.
	      this.actualStatusBarTextKey = SUDOKUVIEW_STATUSTEXT_PLAY;
	      this.statusBar = new JLabel("      "+this.localizeManager.getString(this.actualStatusBarTextKey));
	      
	      this.startText = new JLabel(this.localizeManager.getString(SODUKOVIEW_STARTTIME_TEXT));

	      // The start clock shows the wall-clock time at which the status bar was built and is not
	      // updated afterwards.
	      this.startClock = new JLabel(editLabel(getTime(),3));

	      this.timerText = new JLabel("    "+this.localizeManager.getString(SODUKOVIEW_TIMER_TEXT));
	      
	      this.timerLabel = new JLabel(editLabel(this.sessionDauer,3));
	      
	      statusPanel.add(startText);
	      statusPanel.add(startClock);
	      statusPanel.add(timerText);
	      statusPanel.add(timerLabel);
	      statusPanel.add(statusBar);
	      
	      return statusPanel;

	}
	    
	/*-----------------------------------------------------------------------
	 * implements LocalizeListener - actionPerformed 
	 *-----------------------------------------------------------------------*/

	/**
	 * The locale has been changed. Update the components    
	 */
	public void localeChanged(EventObject event) {
		localizeView();
	}

	/*-----------------------------------------------------------------------
	 * some localize methods - for internal use only 
	 *-----------------------------------------------------------------------*/
    
	/**
	 * set the texts for this component 
	 */
	protected void localizeView(){
	      this.statusBar.setText("      "+this.localizeManager.getString(this.actualStatusBarTextKey));
		  this.startText.setText(this.localizeManager.getString(SODUKOVIEW_STARTTIME_TEXT));
		  this.timerText.setText("    "+this.localizeManager.getString(SODUKOVIEW_TIMER_TEXT));

		  localizeOptionsPanel();
	}
	
	/**
	 * set the texts for the options-panel   
	 */
	protected void localizeOptionsPanel(){
	      // Each tab must be an OptionsPanel; its resource key selects the localized name, icon,
	      // mnemonic and tooltip.
	      final int COMPONENTCOUNT = this.optionsPanel.getComponentCount();
	      OptionsPanel panel = null;
	      String key  = null;
	      
	      HashMap <String,Object> map = null;
	      for(int i=0; i< COMPONENTCOUNT;i++){
	      	  panel =(OptionsPanel)this.optionsPanel.getComponent(i);
	      	  key = panel.getResourceKey();

	    	  map = this.localizeManager.loadKey( this, key, VALUE_SEPARATOR, KEY_SEPARATOR, MNEMONIC_SIGN);
	    	  localizeOptionsPanel(i
	    	    		             ,(String)map.get("Name")
	    	    		             ,(Icon)map.get("SmallIcon")
	    	    		             ,(Integer)map.get("MnemonicKey")
	    	    		             ,(String)map.get("ShortDescription")
	    	    		             ,(String)map.get("LongDescription")
	    	    		             );
	      }
	}
	
	/**
	 * The mnemonic is unboxed for setMnemonicAt, so the loaded map must contain a MnemonicKey
	 * entry or a NullPointerException follows.
	 */
	protected void localizeOptionsPanel(int pos, String name, Icon icon, Integer mnemonic, String shortDescription, String longDescription){
		   this.optionsPanel.setTitleAt(pos,name);
		   this.optionsPanel.setMnemonicAt(pos,mnemonic);
		   this.optionsPanel.setToolTipTextAt(pos,shortDescription);
		   this.optionsPanel.setIconAt(pos,icon);
	}


	
    private SodukoPopupMenuHandler sodukoPopupMenuHandler = null;
	private class SodukoPopupMenuHandler extends MouseAdapter implements ActionListener{
	    /**
	     * Read once when the handler is built, so the menu keeps its symbols after a later
	     * SYMBOL_SET option change.
	     */
	    String [] symbolSet;

		JPopupMenu popupMenu = null;
		private int row;
		private int column;
		
		public SodukoPopupMenuHandler() {
			super();
			this.symbolSet = (String [])optionsManager.getValue(SYMBOL_SET);
			this.popupMenu = new JPopupMenu();
			createPopupMenu();
		}
		
		/**
		 * Each menu item carries its position as the action command, so item i inserts or toggles
		 * value i; item 0 gets a tooltip of its own.
		 */
		protected void createPopupMenu(){
	        JMenuItem menuItem = null;
		    String symbol = null;
		    
		      for(int i=0;i<this.symbolSet.length;i++){
		    	symbol = this.symbolSet[i];
		        menuItem = new JMenuItem(symbol);
		        menuItem.addActionListener(this);
		        menuItem.setActionCommand("" + i);
		        menuItem.setToolTipText("Symbol einfügen, +Ctrl Memo setzen/löschen");
		        popupMenu.add(menuItem);
		      }
		      ((JMenuItem)popupMenu.getComponent(0)).setToolTipText("Löschen");
		}

	    /**
	     * Uses the row and column stored by the last popup trigger. With Ctrl held it flips the
	     * memo for the chosen index, otherwise it inserts that index. A rule violation only prints
	     * its stack trace.
	     */
	    public void actionPerformed(ActionEvent event) {
	        JMenuItem menuItem = (JMenuItem) event.getSource();
	        Integer index = Integer.parseInt(event.getActionCommand());
	        int mods = event.getModifiers();
	        
			try {
				if (( mods & InputEvent.CTRL_MASK) != 0){
					boolean memo = game.isMemo(row, column, index);
					game.setMemo(row, column, index, !memo);
				}else{
					game.insertValue(row,column, index);
				}
			}
			catch (RegelverletzungException e) {
				e.printStackTrace();
			}
	      }

		/**
		 * The popup trigger is flagged on press on some platforms and on release on others, which
		 * is why both mouse handlers call this. The menu appears only with the standard cursor and
		 * on a cell that is not given. It is lifted 10 pixels per symbol; with 10 symbols it opens
		 * 100 pixels above the click.
		 */
		protected void selectCellAndShowPopup(MouseEvent event){
			if(!event.isPopupTrigger()){
				return;
			}
			this.row = sudokuTable.rowAtPoint(event.getPoint());
			this.column = sudokuTable.columnAtPoint(event.getPoint());
			int xPos = event.getX();
			int yPos = event.getY();
			System.out.println("PopupTrigger row/column: " + row + "/" + column + " xPos/yPos:" + xPos +"/"+ yPos);
			
			if( cursorManager.isStandardCursor() && (game.isGiven(row,column)==false)){
				sudokuTable.setRowSelectionInterval(row,row);
				sudokuTable.setColumnSelectionInterval(column,column);
				yPos = yPos - (symbolSet.length * 10);
				popupMenu.show(sudokuTable, xPos, yPos);
			}
			
		}
		
		public void mousePressed(MouseEvent event){
			selectCellAndShowPopup(event);
		}
		public void mouseReleased(MouseEvent event){
			selectCellAndShowPopup(event);
		}
	}

	private SodukoMouseListener sodukoMouseListener = null;
	
	private class SodukoMouseListener extends MouseAdapter{
	  private int cellCount;
	  
	  SodukoMouseListener(){
		  this.cellCount = optionsManager.getInteger(CELL_COUNT);
	  }  
	  
	  /**
	   * Alt+Ctrl with the left button toggles the memo tab's fixed state in any cursor mode. Every
	   * other action runs only with the symbol cursor, and Alt alone does nothing. Ctrl alone
	   * toggles the memo for the cursor's symbol index, and a plain click inserts it. A plain
	   * click with cursor index 5 on a cell that already holds 5 inserts 0 instead.
	   */
	  public void mouseClicked(MouseEvent event){
		int row = sudokuTable.rowAtPoint(event.getPoint());
		int column = sudokuTable.columnAtPoint(event.getPoint());
		
		int value = -1;
		
		if(event.getButton() == MouseEvent.BUTTON1){
			if(event.isAltDown() && event.isControlDown()){
				memoTab.toggleFixed();
			}
		}
		if( cursorManager.isStandardCursor()){
			return;
		}
		try {
			if(event.isAltDown() && !event.isControlDown()){
				return;
			}

			if(event.getButton() == MouseEvent.BUTTON1){
				value = cursorManager.getCursorIndex();

				if( event.isControlDown() && !event.isAltDown()){
					// Memo setzen oder löschen
					game.setMemo(row, column, value, !game.isMemo(row, column, value));
				}else if(!event.isAltDown() && !event.isControlDown()){
					if(value==game.getValue(row, column)){
						game.insertValue(row, column, 0);
					}else{
						game.insertValue(row, column, value);
					}
				}
			}
		}
		catch (RegelverletzungException e) {
			e.printStackTrace();
		}
	  }

		/**
		 * Restores the configured cursor style and takes keyboard focus, so typed keys reach
		 * EditListener without a prior click.
		 */
		public void mouseEntered(MouseEvent event){
			cursorManager.useStandardCursor(useStandardCursor);
			sudokuTable.requestFocusInWindow();
		}
	}
	
	/**
	 * The constants are compared with getKeyChar(): 8, 32 and 127 are the ASCII backspace, space
	 * and delete characters, and 48 to 57 below are '0' to '9'.
	 */
	private class EditListener extends KeyAdapter {
		final int FIXED = 6;
		final int REDO  = 25;
		final int UNDO  = 26;
		final int BACKSPACE = 8;
		final int BLANK = 32;
		final int DELETE = 127;
		
		boolean tempStandardCursor = false;
		
		/**
		 * Alt while the pointer is inside the board switches to the standard cursor until the key
		 * is released. With Ctrl, a digit toggles that memo in the selected cell and FIXED toggles
		 * the fixed state. Without Ctrl, a digit is inserted, and backspace, delete or space
		 * inserts 0. For '7' the value is 55 - 48 = 7.
		 */
		public void keyPressed(KeyEvent event){
			int value = event.getKeyChar();
			
			if(event.isAltDown() && cursorManager.isInside()){
				cursorManager.useStandardCursor(true);
				this.tempStandardCursor = true;
				
			}else if(event.isControlDown()){
				try {
					if((value >= 48) & (value <=57)){
						value = value - 48;
						boolean setMemo = !game.isMemo(selectedSodukoRow,selectedSodukoColumn,value);
						game.setMemo(selectedSodukoRow,selectedSodukoColumn,value,setMemo);
					}else if(value == this.FIXED){
						memoTab.toggleFixed();
					}
				}
				catch (RegelverletzungException e) {
					e.printStackTrace();
				}
			}else if(!event.isControlDown()){
				try {
					if((value >= 48) & (value <=57)){
						value = value - 48;
						game.insertValue(selectedSodukoRow,selectedSodukoColumn,value);
					}else if((value == BACKSPACE) | (value == DELETE) | (value == BLANK) ){
						game.insertValue(selectedSodukoRow,selectedSodukoColumn,0);
					}
				}
				catch (RegelverletzungException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * Puts back the configured cursor style. Any key except UNDO and REDO ends the shared cell
		 * editor's edit, while those two cancel it.
		 */
		public void keyReleased(KeyEvent event){
			int value = event.getKeyChar();
			if(tempStandardCursor && cursorManager.isInside()){
				cursorManager.useStandardCursor(useStandardCursor);
			}
			
			if((value != UNDO) && (value != REDO)){
				cellEditor.stopCellEditing();
			}else{
				cellEditor.cancelCellEditing();
			}
		}
	}
	    
	/**
	 * Overlay that draws the block outlines. Its gridColor stays null until configureView sets it.
	 */
	private class BlockGridPane extends JPanel {
	  private Color gridColor = null;
	    
	  BlockGridPane(){
	      super();
	  }

	  /**
	   * Overrides paint without calling super, so only the outlines are drawn and the table
	   * beneath stays visible.
	   */
	  public void paint(Graphics g) {
	        int width = this.getWidth();
	        int height = this.getHeight();
	        
	        int xPos = 1;
	        int yPos = 1;
	        
	        int cellDimension = optionsManager.getInteger(CELL_DIMENSION);

	        g.setColor(this.gridColor);
	        
	        // Always three by three blocks of three cells each. With cellDimension 40, block (1,2)
	        // is drawn at x=120, y=240 and is 119 pixels wide, the -1 keeping the right and bottom
	        // edges inside the block.
	        for(int xBox=0;xBox<3;xBox++){
	        	for(int yBox=0;yBox<3;yBox++){
	        		xPos = (0 + ((xBox*cellDimension)*3));
	        		yPos = (0 + ((yBox*cellDimension)*3));
	        		g.drawRect(xPos, yPos, (cellDimension*3)-1, (cellDimension*3)-1);
	        	}
	        } 
	  }

	public Color getGridColor() {
		return gridColor;
	}

	public void setGridColor(Color gridColor) {
		this.gridColor = gridColor;
	}
	  
	}

	
	private class GameListener implements SudokuListener {
		GameListener(){}

        /**
         * A solved game shows the finish text, stops the timer and shows the congratulation
         * dialog. Because startTimer returns for a solved game, the shown time then stays fixed.
         * Any other change shows the play text and selects the changed cell.
         */
        public void spielfeldChanged(SudokuEvent event) {
			if(event.isSolved()){
			      SudokuView.this.actualStatusBarTextKey = SUDOKUVIEW_STATUSTEXT_FINISH;
			      String statusText = localizeManager.getString(SudokuView.this.actualStatusBarTextKey);
			      statusBar.setText(statusText);
			      
			      // stop the timer
			      timer.stop();
			      
			      // show congratulation messages
			      showCongratulationDialog(statusText);
			}else{
			      SudokuView.this.actualStatusBarTextKey = SUDOKUVIEW_STATUSTEXT_PLAY;
			      statusBar.setText(localizeManager.getString(SudokuView.this.actualStatusBarTextKey));
			
			      final int row = event.getZeile();
			      final int column = event.getSpalte();
				  sudokuTable.setRowSelectionInterval(row,row);
				  sudokuTable.setColumnSelectionInterval(column,column);
				  
			}
        }
	}
	

	/**
	 * Shows a Dialog after the game is solved   
	 */
	private void showCongratulationDialog(String message){
		// Shown as an internal dialog over this frame, titled with the frame title.
		JOptionPane.showInternalMessageDialog(this ,
											  message ,
											  getTitle(),
											  JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * OptionsPropertyChangedEvent
	 */
    public void  optionsChanged(OptionChangeEvent event){
    	// Colours are applied before the cursor; each method reacts only to the options the event
    	// marks as changed.
    	configureView(event);
    	configureCursor(event);
    }
    
    protected void configureView(){
    	configureView(null);
    }
    
    /**
     * A null event means apply every option. The data change is fired for any event, so cells are
     * redrawn after each option change.
     */
    protected void configureView(OptionChangeEvent event){
  	if( (event == null) || (event.isChanged(NONFOCUS_COLOR)==true) ){
    	  Color color = optionsManager.getColor(NONFOCUS_COLOR);
    	  if(color != null){
    		  this.sudokuTable.setBackground(color);
    	  }
      }

    	if( (event == null) || (event.isChanged(GRID_COLOR)==true) ){
    	  Color color = optionsManager.getColor(GRID_COLOR);
    	  if(color != null){
    		  this.blockGridPane.setGridColor(optionsManager.getColor(GRID_COLOR));
    		  this.sudokuTable.setGridColor(optionsManager.getColor(GRID_COLOR));
    	  }
      }
      
      this.tableModel.fireTableDataChanged();      
    }
    
    private CursorManager cursorManager = null;

	/**
	 * Stores the choice so mouseEntered and keyReleased can restore it, and applies it at once.
	 */
	public void setUseStandardCursor(boolean useStandardCursor) {
		this.useStandardCursor = useStandardCursor;
		this.cursorManager.useStandardCursor(useStandardCursor);
	}

	public boolean isUseStandardCursor() {
		return useStandardCursor;
	}
    
	
	/**
	 * A change to the givens colour, the font or the symbol set rebuilds the cursor symbols. The
	 * CURSOR_STYLE option selects the symbol cursor only when its value equals SYMBOL_SET; any
	 * other value selects the standard cursor.
	 */
	protected void configureCursor(OptionChangeEvent event){
	      if( (event == null) || (event.isChanged(GIVENS_COLOR)) || (event.isChanged(VALID_FONT)) || (event.isChanged(SYMBOL_SET)) ){
	        Color givensColor = optionsManager.getColor(GIVENS_COLOR);
	        Font validFont = optionsManager.getFont(VALID_FONT);
	        String [] symbolSet = (String [])optionsManager.getValue(SYMBOL_SET);
	    
	        cursorManager.setSymbolSet(symbolSet, validFont, givensColor);
	      }
	      
	      if( (event == null) || (event.isChanged(CURSOR_STYLE)) ){
	    	  if(optionsManager.getString(CURSOR_STYLE).equals(SYMBOL_SET)){
	  			useStandardCursor  = false;
	    	  }else{
	  			useStandardCursor  = true;
	    	  }
	    	cursorManager.useStandardCursor(useStandardCursor);
	      }
	}
	
	/**
	 * Called once from createTableView, before createTable adds the manager to the table's
	 * listeners.
	 */
	protected void createCursorManager(Component c){
        if (this.cursorManager != null)
          return;
        
        Color givensColor = this.optionsManager.getColor(GIVENS_COLOR);
        Font validFont = this.optionsManager.getFont(VALID_FONT);
        String [] symbolSet = (String [])this.optionsManager.getValue(SYMBOL_SET);
        
    	this.cursorManager = new CursorManager(c);
        this.cursorManager.setSymbolSet(symbolSet, validFont, givensColor);
        
        if(optionsManager.getString(CURSOR_STYLE).equals(SYMBOL_SET)){
  	  		this.setUseStandardCursor(false);
        }else{
  	  		this.setUseStandardCursor(true);
        }
        
	}

	
	 protected JComponent createTable(){
	        this.editor = new JFormattedTextField();
  			this.editor.setFont(DEFAULT_FONT);
	        // One DefaultCellEditor is shared by all columns, so EditListener can stop or cancel
	        // whichever edit is active.
	        this.cellEditor = new DefaultCellEditor(editor);    

	        int defaultSupportLevel =  this.optionsManager.getInteger(DEFAULT_SUPPORTLEVEL);
	        // The support level tab fires no event for its initial level; from level 2 on it
	        // reports the count as shown, its checkbox being ticked.
	        cellRenderer[defaultSupportLevel].setShowPossibilityCount(defaultSupportLevel >= 2);
	        
	        int cellDimension = this.optionsManager.getInteger(CELL_DIMENSION);
	        int cellCount = this.optionsManager.getInteger(CELL_COUNT);

	        
	        this.columnModelSudoku = new DefaultTableColumnModel();
	        
	        // Builds one column per cell, with model index i and width cellDimension, each
	        // starting with the renderer for the default support level.
	        for(int i=0;i<cellCount;i++){
	        	TableColumn col = new TableColumn(i,cellDimension);
	        	col.setCellRenderer(cellRenderer[defaultSupportLevel]);
        		col.setCellEditor(this.cellEditor);
	        	this.columnModelSudoku.addColumn(col);
	        }
	        
	        this.tableModel = new SodukoTableModel(this.game);

	        this.sudokuTable = new JTable(this.tableModel,this.columnModelSudoku);
	        this.sudokuTable.addKeyListener(this.editListener);
	        this.sudokuTable.setBackground(this.optionsManager.getColor(NONFOCUS_COLOR));
	        this.sudokuTable.setRowHeight(cellDimension);
	        this.sudokuTable.setGridColor(this.optionsManager.getColor(GRID_COLOR));
	        // AUTO_RESIZE_OFF keeps every column at cellDimension, so the grid stays square and
	        // lines up with the overlay.
	        this.sudokuTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	        // The cursor manager is added first, ahead of the click and popup handlers.
	        this.sudokuTable.addMouseListener(this.cursorManager);
	        this.sudokuTable.addMouseWheelListener(this.cursorManager);
	        this.sudokuTable.addMouseListener(this.sodukoMouseListener);
	        this.sudokuTable.addMouseListener(this.sodukoPopupMenuHandler);
	        
	    	// With cellDimension 40 and 9 cells the table is 360 pixels square; explicit bounds
	    	// are needed inside the JLayeredPane.
	    	int tableDimension = cellDimension * cellCount;

	    	this.sudokuTable.setBounds(SUDOKUTABLE_XPOS, SUDOKUTABLE_YPOS, tableDimension, tableDimension);
	        return this.sudokuTable;
	    }	

	/*-----------------------------------------------------------------------
	 *  Utility methods
	 *-----------------------------------------------------------------------*/
	/**
	 * Creates the Timer that updates the duration label every second
	 */
	private void createTimer(){
		// Fires every 1000 ms on the Swing event thread, recomputes the elapsed time and refreshes
		// its label.
		this.timer = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                berechneDauer();
                timerLabel.setText(editLabel(sessionDauer,3));
            }
        });
	}

	   /**
     * Ermittelt die aktuellen Sitzungsdauer
     * und formatiert sie Stunden:Minuten:Sekunden
     */
    		private void berechneDauer(){
    		  this.actualTime = System.currentTimeMillis();

      		  // Seconds since the last start. While paused, the seconds saved before the pause are
      		  // added: 90 saved plus 30 since the restart gives 120, shown as 0:02:00.
      		  long rechenDauer  = (this.actualTime-this.startTime)/1000;
      		  if(this.timerpause==true){
      		  	rechenDauer += this.tempDuration;
      		  }
      		  this.duration = rechenDauer;
      		  this.sessionDauer = zeitFormat(rechenDauer);
    		}


    	/**
     	* Formatiert das Label im übergebenen String <code>text</code>
     	* mit der Schriftgröße <code>fontSize</code> und gibt
     	* diesen anschließend zurück
     	*/
		private String editLabel(String text, int fontSize){
    	   // Wraps the text in HTML so the label shows it in bold black at the given font size.
    	   String str = "<html><font size="+fontSize+" color=black><b>";
        str += text+"</b></font></html>";
        return str;
 
    	}
   
    	 /**
     	* Untersucht die Systemzeit und gibt diese als Text
     	* im Format Stunde:Minute zurück
     	*/
		private String getTime(){
        int std = 0;
        int min = 0;
        String mins = null;
        GregorianCalendar calendar = new GregorianCalendar();

        // Uses the 24-hour clock. Only the minutes are padded, so 9:05 gives "9:05".
        std = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);

        mins = min + "";

        if(min < 10){
       		// Wenn die anzuzeigende Minute einstellig ist,
        	// wird eine Null voranngestellt
            mins = "0" + min;
        }
        return std +":"+ mins;
    	}

     
    	  /**
     	* Ermittelt aus dem übergebenen Parameter die Spieldauer
     	* und wandelt diese  in das Format std:min:sek um. Dieses
     	* Format wird als String zurückgegeben
     	*/
    	private String zeitFormat(long dauer) {
        // For 3725 seconds: 3725 % 60 = 5 gives "05", 3725 % 3600 / 60 = 2 gives "02", and 3725 /
        // 3600 = 1, so the result is "1:02:05". Hours are neither padded nor capped.
        String sekunden = (dauer % 60) + "";
        String minuten = (dauer % 3600 / 60) + "";
        String stunden = (dauer / 3600) + "";

      	  if (dauer % 60 < 10) {
            	sekunden = new StringBuilder("0").append(sekunden).toString();
        }
        if (dauer % 3600 / 60 < 10) {
            minuten = new StringBuilder("0").append(minuten).toString();
        }

        String gesamt = stunden +":"+ minuten +":"+ sekunden;
        return gesamt;
    	}
}
