/*
 * Shows a frame for editing options, with a tree of option pages on the left and the selected page
 * on the right. Undo and redo sit on top, and Apply, Restore Defaults, Ok and Cancel sit at the
 * bottom. The constructor wraps the given manager three times: first a dialog layer, then an
 * undoable layer on the shared UndoRedoHandler, then an apply manager. Every page gets the
 * outermost wrapper. Buttons are bound to private methods by name through ReflexionActionListener
 * and are relabeled on each locale change. Option changes reported by the outer wrapper feed back
 * into the locale, the look and feel and the enabled state of undo and redo.
 */
package de.zenbevio.soduko.view.options;

import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.options.colorfonteditor.OptionsEditorColorFont;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.options.manager.OptionsManagerApplyManager;
import de.zenbevio.soduko.view.options.manager.OptionsManagerDialog;
import de.zenbevio.soduko.view.options.manager.OptionsManagerUndoRedoable;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;
import de.zenbevio.util.resources.ReflexionActionListener;
import de.zenbevio.util.undoredo.UndoRedoHandler;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

/**********************************************************************************/

public class OptionsDialog extends JFrame implements TreeSelectionListener, 
                                                     SodukoConstants,
                                                     LocalizeListener,
                                                     OptionsChangeListener {

    // ----------------------------------------------------------------------
    //   Variable 
    // ----------------------------------------------------------------------

    private LocalizeManager localizeManager = null;
    /**
     * The manager passed in from outside; here it is only used as the innermost layer of the
     * wrapper chain built in the constructor.
     */
    private OptionsManager originOptionsManager = null;
    /**
     * Outermost layer of the chain; all pages and the Apply, Restore Defaults and Ok buttons talk
     * to it.
     */
    private OptionsManagerApplyManager optionsManager = null;
    /**
     * Middle layer that records changes in the UndoRedoHandler; checkViewState and the undo and
     * redo methods reach it through getActualOptionsManager with a cast.
     */
    private OptionsManagerUndoRedoable optionsManagerUrha = null;
    
    private JTree tree = null;
    private JScrollPane treeView = null;
    private JSplitPane splitPane = null;
    
    /**
     * The minimum width of 160 equals the initial divider location set in createView, so the tree
     * starts at its narrowest allowed size.
     */
    private Dimension treeMinDimension = new Dimension(160, 0);
    private Dimension treeMaxDimension = new Dimension(300, 0);
    
    private JPanel emptyEditor = null;
    private JPanel optionsEditor = null;
    /**
     * Minimum size given to the scroll pane around each page in valueChanged; it is protected, so
     * a subclass can change it before a page is selected.
     */
    protected Dimension editorDimension = new Dimension(450, 0);
    
    private JToolBar toolBar = null;
    private JPanel buttonPanel = null;

    // Es werden Listen der erzeugten Aktionen gehalten
    // dann und wann muessen die Beschriftungen ungeaendert werden
    // und sind dann hinterher nochmal neu zu beschriften
    private ArrayList<ReflexionActionListener> actions = new ArrayList<ReflexionActionListener>();

    /**
     * Kept apart from the actions list so checkViewState can enable and disable them directly.
     */
    private AbstractAction undoAction = null;
    private AbstractAction redoAction = null;
    
    // ----------------------------------------------------------------------
    //   Konstruktor 
    // ----------------------------------------------------------------------
    
    /******************************************************************************/
   /**
    * Konstruktor
    *
    * @param originOptionsManager der Basisoptionsmanager, der hier mit einem Dialog im Hintergrund arbeitet
    *
    */
    public OptionsDialog(OptionsManager originOptionsManager,
                         LocalizeManager localizeManager, 
                         UndoRedoHandler urha) {

  this.originOptionsManager = originOptionsManager;
  this.localizeManager = localizeManager;

  // The order of wrapping matters: the undoable layer must sit directly under the apply manager,
  // because checkViewState, undoAction and redoAction cast getActualOptionsManager() to
  // OptionsManagerUndoRedoable.
  OptionsManager dom = new OptionsManagerDialog(this.originOptionsManager);
  optionsManagerUrha = new OptionsManagerUndoRedoable(dom, urha);
  optionsManager = new OptionsManagerApplyManager(optionsManagerUrha);
  // Listening on the outer wrapper lets the frame see the changes that the pages make through it.
  optionsManager.addOptionsChangeListener(this);

  // From here on, the title and all action labels follow locale changes through localeChanged.
  this.localizeManager.addLocalizeListener(this);
  setTitle(localizeManager.getString(OPTIONS_TITLE));

  createView();

    }  

    // ----------------------------------------------------------------------
    //   Methoden 
    // ----------------------------------------------------------------------

    /***************************************************************************/
   private void createView() {

       Container cp = getContentPane();
       cp.setLayout(new BorderLayout());

       // Create the tree.
       tree = new JTree(createNodes());
       // Single selection keeps exactly one page in the right pane; valueChanged reads only the
       // last selected node.
       tree.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
       tree.addTreeSelectionListener(this);

       treeView = new JScrollPane(tree);
       treeView.setMinimumSize(treeMinDimension);
       treeView.setMaximumSize(treeMaxDimension);

     // Both bars must exist before checkViewState runs at the end, because it dereferences
     // undoAction and redoAction.
     createButtonPanel();
     createToolBar();

     // Create the split pane and add the tree view to it.
     splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
     splitPane.setLeftComponent(treeView);
     // Placeholder page only: selecting row 0 afterwards fires valueChanged, which replaces it
     // with the root node's own SodukoEditor. The selection must therefore come after splitPane
     // exists, because valueChanged writes into it.
     splitPane.setRightComponent(new SodukoEditor(TITLE, localizeManager.getString(TITLE), 
    		                                      optionsManager, localizeManager));
     splitPane.setDividerLocation(160);
     
     // UI finalisieren 
     tree.setSelectionRow(0);
     
     this.add(toolBar, BorderLayout.PAGE_START);  
     this.add(buttonPanel, BorderLayout.PAGE_END);  
     this.add(splitPane, BorderLayout.CENTER);  
    
     // Sets undo and redo to what the handler offers at start.
     checkViewState();

     return;

   }
   
   /***************************************************************************/
  private JPanel createButtonPanel() {
    
    String key = null;
    ReflexionActionListener action = null; 

    buttonPanel = new JPanel();
    
    // A local toolbar, distinct from the undo and redo toolBar field; it holds only the four
    // dialog buttons and cannot be dragged off.
    JToolBar toolBar = new JToolBar("Button ToolBar");
    toolBar.setFloatable(false);

    // Zero-size separators place the four buttons and the outer ends next to each other without
    // visible gaps.
    Dimension separatorDimension = new Dimension(0, 0);
    Dimension separatorBorderDimension = new Dimension(0, 0);
    
    // Start
    toolBar.addSeparator(separatorBorderDimension);
    
    // 1.) Apply
    key = APPLY_NAME;
    // The second argument names the private method to call on click, so renaming applyAction or
    // any of its siblings breaks the binding without a compile error.
    action = ReflexionActionListener.createAction(this, "applyAction", key);
    localizeAction(action);
    // Every action goes into actions so localeChanged can relabel it later.
    actions.add(action);
    toolBar.add(action);
    
    toolBar.addSeparator(separatorDimension);
    
    // 2.) RestoreDefaults
    key = RESTORE_DEFAULTS_NAME;
    action = ReflexionActionListener.createAction(this, "restoreDefaultsAction", key);
    localizeAction(action);
    actions.add(action);
    toolBar.add(action);
    
    toolBar.addSeparator(separatorDimension);
    
    // 3.) Ok
    key = OK_NAME;
    action = ReflexionActionListener.createAction(this, "okAction", key);
    localizeAction(action);
    actions.add(action);
    toolBar.add(action);
    
    toolBar.addSeparator(separatorDimension);
    
    // 4.) Cancel
    key = CANCEL_NAME;
    action = ReflexionActionListener.createAction(this, "cancelAction", key);
    localizeAction(action);
    actions.add(action);
    toolBar.add(action);
    
    // Ende
    toolBar.addSeparator(separatorBorderDimension);

    buttonPanel.add(toolBar);

    return buttonPanel;
    
  }

  /******************************************************************************/
  /**
   * Erzeugt die Werkzeugleiste mit Undo und Redo
   *
   * @return die Werkzeugleiste
   */
  private JToolBar createToolBar() {
    
      String key = null;
      ReflexionActionListener action = null;

      // Assigns the field that createView places at the top of the frame.
      toolBar = new JToolBar("Option ToolBar");
      
      // Undo
      key = MENU_EDIT_UNDO;
      action = ReflexionActionListener.createAction(this, "undoAction", key);
      localizeAction(action);
      actions.add(action);
      // Kept in a field so checkViewState can toggle it.
      undoAction = action;
      
      // Redo
      key = MENU_EDIT_REDO;
      action = ReflexionActionListener.createAction(this, "redoAction", key);
      localizeAction(action);
      actions.add(action);
      redoAction = action;

      toolBar.add(undoAction);
      toolBar.add(redoAction);
      
      return toolBar;
      
  }

   /*********************************************************************************/
   /**
    * Erzeugt die Knoten einer Sammlung, welche an den Baum uebergeben werden
    *
    * @return der Wurzelknoten
    */
   private DefaultMutableTreeNode createNodes() {

     DefaultMutableTreeNode topCategory = null;
     DefaultMutableTreeNode category = null;

     // Each node holds a page panel as its user object. localizeTree casts it to OptionsEditor and
     // valueChanged casts it to JPanel, so any new page must be both.
     topCategory = new DefaultMutableTreeNode(new SodukoEditor(TITLE, 
    		                                  localizeManager.getString(TITLE), optionsManager, localizeManager));

     // Farben und Schriften
     category = new DefaultMutableTreeNode(new OptionsEditorColorFont(SODUKO, 
    		 localizeManager.getString(SODUKO), optionsManager, localizeManager));
     // The tree stays two levels deep, root plus direct children, which is exactly what
     // localizeTree walks.
     topCategory.add(category);
     
     // Anwendung
     category = new DefaultMutableTreeNode(new StartUpEditor(STARTUP_DESCRIPTION, 
    		                               localizeManager.getString(STARTUP_DESCRIPTION),
    		                               optionsManager, localizeManager));
     topCategory.add(category);

     return topCategory;

   }

   /***************************************************************************/
  public void localeChanged(EventObject event) {

    // Relabels the title first, then all actions, then the tree nodes.
    setTitle(localizeManager.getString(OPTIONS_TITLE));
    localizeActions();
    localizeTree();

  }

  /***************************************************************************/
  private void localizeTree() {

    // The frame is registered as a locale listener before createView assigns tree, so this guard
    // covers calls that arrive in between.
    if (tree == null) return;

    // Neu beschriften
    TreeModel treeModel = tree.getModel();
    // Only the root and its direct children are relabeled; a deeper node would keep its old name.
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
    DefaultMutableTreeNode child = null;

    OptionsEditor oe = (OptionsEditor) root.getUserObject();
    String key = oe.getKey();
    oe.setNodeName(localizeManager.getString(key));

    Enumeration enumeration = root.children();
    while(enumeration.hasMoreElements()) {
      child = (DefaultMutableTreeNode)enumeration.nextElement();
      oe = (OptionsEditor) child.getUserObject();
      key = oe.getKey();
      oe.setNodeName(localizeManager.getString(key));
    }

    // Makes the tree redraw and remeasure its rows with the new node names.
    tree.updateUI();

    return;

  }

  /******************************************************************************/
  /**
   * Uebersetzt eine Aktion
   *
   * @param action die zu uebersetzende Aktion
   */
  private void localizeAction(ReflexionActionListener action) {
      // The resource key stored on the action selects the entry. loadKey splits it with the given
      // value, key and mnemonic separators, and configureAction copies the resulting map onto the
      // action.
      String key = (String) action.getValue(ReflexionActionListener.RESOURCE_KEY);
      HashMap<String, Object> map = localizeManager.loadKey(this, key, VALUE_SEPARATOR, KEY_SEPARATOR, MNEMONIC_SIGN);
      ReflexionActionListener.configureAction(action, map);
      return;
  }

  /******************************************************************************/
  /**
   * Uebersetzt die Aktionen
   */
  private void localizeActions() {
      for(ReflexionActionListener action : actions) {
    	  localizeAction(action);
      }
      return;
  }

  /***************************************************************************/
  /**
   * Fuer den OptionsManager
   */
  public void optionsChanged(OptionChangeEvent event) {

    // The locale is read before the check, but it is only used when LOCALE changed and the manager
    // holds a non-null Locale.
    Locale locale = optionsManager.getLocale(LOCALE);
  
    if (event.isChanged(LOCALE)  && locale != null) {
      // The new language goes into the shared LocalizeManager rather than being applied to this
      // frame directly.
      localizeManager.setLocale(locale);
    }
 
    if (event.isChanged(LOOK_AND_FEEL) ) {
	    	   
		    try {
		        // The option holds a look-and-feel class name; updateComponentTreeUI then restyles
		        // only this frame's components.
		        UIManager.setLookAndFeel(optionsManager.getString(LOOK_AND_FEEL));
		        SwingUtilities.updateComponentTreeUI(this);
		    } catch (Exception e) {
		    	// On failure the current look and feel stays in place, the error is printed, and
		    	// default decorations are switched on for frames created afterwards.
		    	e.printStackTrace();
		    	JFrame.setDefaultLookAndFeelDecorated(true);
		    }
	    }

      // Undo and redo are refreshed after every reported option change.
      checkViewState();
      
  }

   /**********************************************************************************/
   /**
    * Endauswahl 
    */
   public void valueChanged(TreeSelectionEvent e) {

      // Null when the selection is cleared; in that case the right pane is left as it is.
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
      if (node == null)
      return;

      // The node's user object is the page itself, so the same panel instance is reused on each
      // selection and wrapped in a fresh scroll pane.
      optionsEditor = (JPanel)node.getUserObject();
      
      // Neuzusammensetzen der Seite
      if (optionsEditor != null) {
        JScrollPane scrollPane = new JScrollPane(optionsEditor);
        // The minimum width of 450 from editorDimension keeps the page from being squeezed by the
        // divider.
        scrollPane.setMinimumSize(editorDimension);
        splitPane.setRightComponent(scrollPane);
      } else {
        splitPane.setRightComponent(emptyEditor);
      }

   }

  /***************************************************************************/
  /**
   * Neubeginn 
   */
  @Override
  public void setVisible(boolean isVisible) {

	  // The frame is shown or hidden first; only on showing is back2Applied called on the apply
	  // manager and undo and redo refreshed.
	  super.setVisible(isVisible);
    
    if (isVisible) {

      optionsManager.back2Applied();
      checkViewState();
      
    } // isVisible         

  }
  
  /**************************************************************************/
  /**
   * Setzt die Marker fuer das Machbare
   */
  private void checkViewState() {
      
      // Each button is enabled exactly when the handler reports a step to undo or redo.
      OptionsManagerUndoRedoable om =
          (OptionsManagerUndoRedoable) optionsManager.getActualOptionsManager();
      UndoRedoHandler urha = om.getUndoRedoHandler();

      if (urha.isUndoable()) {
          undoAction.setEnabled(true);
      } else {
          undoAction.setEnabled(false);
      }

      if (urha.isRedoable()) {
          redoAction.setEnabled(true);
      } else {
          redoAction.setEnabled(false);
      }
      
      return;
      
  }
  
  /*************************************************************************/
  /**
   * Interne Verarbeitungen
   * 
   * actionPerformed wird hier nicht genutzt
   */
  private void applyAction(ActionEvent event) {
      
      // Writes through the apply manager, then refreshes undo and redo.
      optionsManager.apply();
      checkViewState();
      
      return;
      
  }
  
  /*************************************************************************/
  private void cancelAction(ActionEvent event) {
      
      // Hides without applying anything; the next call to setVisible(true) runs back2Applied
      // before the pages are seen again.
      setVisible(false);
      
      return;
      
  }

  /*************************************************************************/
  /**
   * Sucht die Defaultwerte neu und setzt sie sofort
   */
  private void restoreDefaultsAction(ActionEvent event) {
      
      // Refreshes undo and redo afterwards, as Apply does.
      optionsManager.restoreDefaults();
      checkViewState();
      
      return;
      
  }
  
  /*************************************************************************/
  /**
   * Runterschreiben und dann schliessen
   */
  private void okAction(ActionEvent event) {
      
      // Applies first, then hides, so the values are written before the frame disappears.
      optionsManager.apply();
      setVisible(false);
      
      return;
      
  }

  /*************************************************************************/
  private void undoAction(ActionEvent event) {
      
      try {
          
          OptionsManagerUndoRedoable om =
              (OptionsManagerUndoRedoable) optionsManager.getActualOptionsManager();
          // Goes through the shared UndoRedoHandler. Because checkViewState is inside the try, an
          // exception is printed and the button refresh is skipped.
          om.getUndoRedoHandler().undo();
          checkViewState();
          
      } catch (Exception e) {
          
          e.printStackTrace();
          
      }
      
      return;
      
  }

  /*************************************************************************/
  private void redoAction(ActionEvent event) {
      
      try {
          
          OptionsManagerUndoRedoable om =
              (OptionsManagerUndoRedoable) optionsManager.getActualOptionsManager();
          // Same handling as undo: an exception is printed and the buttons keep their previous
          // state.
          om.getUndoRedoHandler().redo();
          checkViewState();
          
      } catch (Exception e) {
          
          e.printStackTrace();
          
      }
      
      return;
      
  }

}

/**********************************************************************************/
