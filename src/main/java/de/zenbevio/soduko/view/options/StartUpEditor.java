/*
 * Builds a vertical page with three controls: a slider for the default support level, a radio pair
 * for showing or hiding tabs, and a radio pair for the cursor style. User actions write into the
 * options manager: the slider under "Default.Supportlevel", the tab pair as a width under
 * "Soduko.X.Size", and the cursor pair as "Symbol.Set" or null under "Cursor.Style".
 * optionsChanged works the other way and moves the controls to the stored values, while
 * localeChanged relabels them.
 */
package de.zenbevio.soduko.view.options;

import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**********************************************************************************/

public class StartUpEditor extends OptionsEditor
                           implements ActionListener, ChangeListener, LocalizeListener {

   // ----------------------------------------------------------------------
   //   Variable 
   // ----------------------------------------------------------------------

   private LocalizeManager localizeManager = null;
   private OptionsManager optionsManager = null;
   
   private JLabel supportLabel = null;
   /**
    * The range runs from 0 to "Max.Supportlevel", but stateChanged only writes the levels 0 to 4.
    */
   private JSlider supportLevelSlider = null;
   
   /**
    * The groups make each pair mutually exclusive, so selecting one button through setSelected
    * clears the other.
    */
   private ButtonGroup tabButtonGroup = null; 
   private JRadioButton showTabButton = null;
   private JRadioButton hideTabButton = null;

   private ButtonGroup cursorButtonGroup = null; 
   private JRadioButton standardCursorButton = null;
   private JRadioButton inputCursorButton = null;
   
   // ----------------------------------------------------------------------
   //   Konstruktor 
   // ----------------------------------------------------------------------

   public StartUpEditor(String key, String nodeName, OptionsManager om,
                        LocalizeManager localizeManager) {

     super(key, nodeName);
     
     this.localizeManager = localizeManager;
     this.optionsManager = om;

     // Both listeners are registered before the widgets exist, which is why the localize helpers
     // check for null widgets.
     localizeManager.addLocalizeListener(this);
     optionsManager.addOptionsChangeListener(this);
     
     // Vertical box: the slider panel, the tab buttons and the cursor buttons stack in the order
     // the create methods add them.
     this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

     setBorder(BorderFactory.createEmptyBorder(50, 50, 50, 50));
     
     createSlider();
     createTabRadioButtons();
     createCursorRadioButtons();
     
   }
  
   // ----------------------------------------------------------------------
   //   Methoden 
   // ----------------------------------------------------------------------

   /*******************************************************************************/
 private void createSlider() {
    
      // Read once here; later changes reach the slider only through optionsChanged.
      int defaultSupportLevel = optionsManager.getInteger("Default.Supportlevel");
      int maxSupportLevel     = optionsManager.getInteger("Max.Supportlevel");
   
      supportLabel = new JLabel(localizeManager.getString("Default.Support.Level.Description"));
    
  	  // The stored default must lie between 0 and the maximum, because JSlider throws
  	  // IllegalArgumentException for a starting value outside its range.
  	  supportLevelSlider = new JSlider(JSlider.HORIZONTAL, 0, maxSupportLevel, defaultSupportLevel);
  	  
      // A tick spacing of 1 with snapping keeps the slider on whole levels and labels each one.
      supportLevelSlider.setMajorTickSpacing(1);
      supportLevelSlider.setMinorTickSpacing(1);
      supportLevelSlider.setPaintTicks(true);
      supportLevelSlider.setPaintLabels(true);
      supportLevelSlider.setSnapToTicks(true);
  	  
  	  // Added after the initial value is set, so construction writes nothing.
  	  supportLevelSlider.addChangeListener(this);
  	  supportLevelSlider.setOpaque(false);
  	  
  	  JPanel sliderPanel = new JPanel();
    sliderPanel.add(supportLabel);
    sliderPanel.add(supportLevelSlider);
      
    add(sliderPanel);
    
    return;
    
  } 
  
 /*******************************************************************************/
private void createTabRadioButtons() {
   
    //Create the radio buttons.
    showTabButton = new JRadioButton(localizeManager.getString("Default.Show.Tab.Description"));
    // The start selection is fixed to show, whatever the stored width is, until optionsChanged
    // reports a change.
    showTabButton.setSelected(true);
    // The action commands are what actionPerformed compares, so they must match the strings there.
    showTabButton.setActionCommand("show");

    hideTabButton = new JRadioButton(localizeManager.getString("Default.Hide.Tab.Description"));
    hideTabButton.setActionCommand("hide");

    // ActionListener registrieren
    showTabButton.addActionListener(this);
    // This editor handles both pairs in one actionPerformed and tells the buttons apart by
    // command.
    hideTabButton.addActionListener(this);
 
    //Group the radio buttons.
    tabButtonGroup = new ButtonGroup();
    tabButtonGroup.add(hideTabButton);
    tabButtonGroup.add(showTabButton);

    JPanel tabButtonPanel = new JPanel();
    
    tabButtonPanel.add(hideTabButton);
    tabButtonPanel.add(showTabButton);

    this.add(tabButtonPanel);
    
    return;
  
}

/*******************************************************************************/
private void createCursorRadioButtons() {
   
    //Create the radio buttons.
    standardCursorButton = new JRadioButton(localizeManager.getString("Default.Standard.Cursor.Description"));
    // Starts on standard regardless of the stored style, in the same way as the tab pair.
    standardCursorButton.setSelected(true);
    standardCursorButton.setActionCommand("standard");

    inputCursorButton = new JRadioButton(localizeManager.getString("Default.Input.Cursor.Description"));
    inputCursorButton.setActionCommand("input");

    // ActionListener registrieren
    standardCursorButton.addActionListener(this);
    inputCursorButton.addActionListener(this);
 
    //Group the radio buttons.
    cursorButtonGroup = new ButtonGroup();
    cursorButtonGroup.add(inputCursorButton);
    cursorButtonGroup.add(standardCursorButton);

    JPanel cursorButtonPanel = new JPanel();
    cursorButtonPanel.add(inputCursorButton);
    cursorButtonPanel.add(standardCursorButton);
    
    this.add(cursorButtonPanel);
  
    return;
    
  }

   /*************************************************************************/
   public void localeChanged(EventObject event) {

     localizeSupportLevelEditor();
     localizeRadioButtons();
     
     return;

   }

   /***************************************************************************/
   private void localizeSupportLevelEditor() {

     // Null before createSlider runs, because the locale listener is registered first in the
     // constructor.
     if (supportLabel == null) return;
    
     supportLabel.setText(localizeManager.getString("Default.Support.Level.Description"));
    
     return;
    
   }
   
   /***************************************************************************/
private void localizeRadioButtons() {
 
 // Only the tab pair is checked; the cursor pair is relabeled too because the constructor builds
 // it right after the tab pair.
 if (showTabButton != null && hideTabButton != null) {
   
	 showTabButton.setText(localizeManager.getString("Default.Show.Tab.Description"));
	 hideTabButton.setText(localizeManager.getString("Default.Hide.Tab.Description"));
	 
	 standardCursorButton.setText(localizeManager.getString("Default.Standard.Cursor.Description"));
	 inputCursorButton.setText(localizeManager.getString("Default.Input.Cursor.Description"));
   
 } else {
  
  return;
  
}
 
}

   /***************************************************************************/
  public void optionsChanged(OptionChangeEvent event) {

    if (event.isChanged("Default.Supportlevel") ) {
      // setValue fires stateChanged when the level differs, and stateChanged puts the same level
      // back unless the slider is adjusting.
      supportLevelSlider.setValue(optionsManager.getInteger("Default.Supportlevel"));
    }
    
    if (event.isChanged("Soduko.X.Size") ) {
      
    	// Only a width of exactly SUDOKUXSIZE_WITHOUT_TABS counts as hidden; any other width
    	// selects show. This must agree with the widths written in actionPerformed.
    	if (optionsManager.getInteger("Soduko.X.Size") == SodukoConstants.SUDOKUXSIZE_WITHOUT_TABS) {
    		// setSelected does not fire an ActionEvent, so syncing the buttons here does not write
    		// back through actionPerformed.
    		hideTabButton.setSelected(true);
    	} else {
    		showTabButton.setSelected(true);
    	}
    	
    }
    
    if (event.isChanged("Cursor.Style") ) {
        
    	// Null, as written by the standard button, or any other value selects the standard button.
    	if ("Symbol.Set".equals(optionsManager.getString("Cursor.Style"))) {
    		inputCursorButton.setSelected(true);
    	} else {
    		standardCursorButton.setSelected(true);
    	}
    	
      }
    
  }
  
 /************************************************************************************/
public void stateChanged(ChangeEvent event) {
  
  // Writes only once the drag has ended, so a drag produces one write instead of one per step.
  if (!supportLevelSlider.getValueIsAdjusting()) {
     
     int supportLevel = supportLevelSlider.getValue();
     // Example: releasing at 3 puts 3; with a maximum above 4, releasing at 5 falls to default and
     // writes nothing.
     switch (supportLevel) {

       case 0: {
        optionsManager.putValue("Default.Supportlevel", 0);
        break;
       }

       case 1: {
          optionsManager.putValue("Default.Supportlevel", 1);
        break;
       }

       case 2: {
          optionsManager.putValue("Default.Supportlevel", 2);
        break;
       }

       case 3: {
          optionsManager.putValue("Default.Supportlevel", 3);
        break;
       }

       case 4: {
          optionsManager.putValue("Default.Supportlevel", 4);
        break;
       }
       
       default:
                
     }  // switch
     
  }  // if
  
}
  
/************************************************************************************/
 public void actionPerformed(ActionEvent event) {
	 
	  // Each button carries its own command, so each click matches exactly one of the four checks;
	  // clicking an already selected button writes the same value again.
	  if (event.getActionCommand().equals("hide")) {
	        // Hiding the tab stores the width without tabs and showing it the width with tabs.
	        // optionsChanged reads the tab state back from this value.
	        optionsManager.putValue("Soduko.X.Size", SodukoConstants.SUDOKUXSIZE_WITHOUT_TABS);
	  }
	  if (event.getActionCommand().equals("show")) {
	        optionsManager.putValue("Soduko.X.Size", SodukoConstants.SUDOKUXSIZE_WITH_TABS);
	  }	 
	  
	  if (event.getActionCommand().equals("standard")) {
		  // The standard style is stored as null rather than as a name.
		  optionsManager.putValue("Cursor.Style", null);
	  }
	  if (event.getActionCommand().equals("input")) {
		  optionsManager.putValue("Cursor.Style", "Symbol.Set");
	}
	  
}


/***********************************************************************************/

}
