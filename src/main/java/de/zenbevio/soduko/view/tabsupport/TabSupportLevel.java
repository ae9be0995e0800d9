package de.zenbevio.soduko.view.tabsupport;

import de.zenbevio.soduko.view.OptionsPanel;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.IOException;
import java.net.URL;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The tab provides support level features
 *
 */
public class TabSupportLevel extends OptionsPanel implements ChangeListener, LocalizeListener {

    /*------------------ Constants --------------------*/
    /* Label sizes and position on optionspanel */
    public static final int LABELHEIGHT = 20;

    public static final int XPOSLABEL = 25;
    public static final int YPOSLABEL = 15;

    // With of all "oversize" elements in pixels
    // element will be snapped to minimum of resized panel with or componentwidth 
    public static final int COMPONENTWIDTH = 250;
    
    public static final int YPOSSLIDER = 35;                    // position on y-axis of the slider
    public static final int SLIDERHEIGHT = 50;                  // height of the slider

    public static final int YPOSCHECKBOX = 75;      // position on y-axis of Checkbox
    /**
     * The help text starts at y 85 when the checkbox is hidden.
     */
    public static final int YPOSTEXT = YPOSCHECKBOX + 10;  // position on y-axis of the help text

    /*------------------ Private Attributes --------------------*/

    private LocalizeManager localizeManager = null;  // instance which manage internationalisation

    private OptionsManager optionsManager = null;     // instance which holds all current options in memory

    /**
     * Null until the first resize. checkSize reads it, so it must be set before the slider fires a
     * completed change.
     */
    private Component component = null;                // the resizeable component
    private JSlider supportLevelSlider = null;         // the slider to modify the support level
    private JLabel sliderLabel = null;                 // label descriping the slider

    private JCheckBox possibilityCountCheckBox = null;
    
    private JEditorPane helpTextSupport = null;

    private JScrollPane helpScroller = null;

    /**
     * Keyed by the listener itself, so adding the same listener twice registers it once. The
     * notification order follows the map, not the order of registration.
     */
    private HashMap<SupportLevelListener, SupportLevelListener> listeners = null;

    /*========================================================================================================================
            CONSTRUCTORS
     =========================================================================================================================*/
    /**
     * Constructor of the options tab panel
     * @param lm LocalizeManager which deliver internationalized daten to edit the options
     * @param optionsManager  The options instance which hold all current settings
     */
    public TabSupportLevel(LocalizeManager lm, OptionsManager optionsManager) {
        super();
        this.localizeManager = lm;
        this.optionsManager = optionsManager;
        
        this.localizeManager.addLocalizeListener(this);
        
        this.createOptionsTab();
    }

    /*========================================================================================================================
            INTERFACE Callback methods
     =========================================================================================================================*/
    public String getResourceKey() {return TAB_SUPPORT;}

    public void addSupportLevelListener (SupportLevelListener l) {
        if (this.listeners == null) {
            this.listeners = new HashMap<SupportLevelListener, SupportLevelListener>();
        }
        this.listeners.put (l, l);
    }

    public void removeSupportLevelListener (SupportLevelListener l) {
        // Removing before any add does nothing.
        if (this.listeners == null) { return; }
        this.listeners.remove (l);
    }

    /*========================================================================================================================
            METHODS
     =========================================================================================================================*/

    /*------------------------------
     * getValue of supportlevel
     ------------------------------*/
    public int getSupportLevel() {
        return this.supportLevelSlider.getValue();
    }

    /**
     * Handle the notifications when support level slider has changed
     * @param e  the Change event whhich describes the changes
     */
    public void stateChanged(ChangeEvent e) {

        // only after hole adjustment generate slidervalue Event
        if (!(supportLevelSlider.getValueIsAdjusting())) {
            // recompute layout
            checkSize();
            
            // The layout is redone first because the help pane's position depends on the level's
            // checkbox threshold.
            this.fireSupportLevelChanged();
        }
    }

    public void localeChanged(EventObject e) {
        configureTabSupport();
    }

    /*========================================================================================================================
            METHODS
     =========================================================================================================================*/
    class CheckBoxListener extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            // Toggling the checkbox re-fires with the current slider level.
            fireSupportLevelChanged();
        }
    }
    
    /*-------------------------------
     * fire sliderchangeEvent
     * will be called when slidervalue changed or when the options "possibility count"
     * has changed
     -------------------------------*/
    protected void fireSupportLevelChanged() {

        SupportLevelEvent event = null;
        int supportLevel = this.supportLevelSlider.getValue();
        boolean showPossibilityCount = possibilityCountCheckBox.isSelected();

        // Levels 3-4 pass the checkbox state and show the checkbox. Level 2 always reports true
        // and level 0-1 always false, both with the checkbox hidden. The threshold 3 matches
        // checkSize.
        if (supportLevel > 2) {
			event = new SupportLevelEvent(TabSupportLevel.this,
					supportLevel, showPossibilityCount);
			possibilityCountCheckBox.setVisible(true);
        } else if (supportLevel == 2) {
            // always show possibility if validate is inclueded 
            event = new SupportLevelEvent(TabSupportLevel.this, supportLevel, true);
            possibilityCountCheckBox.setVisible(false);
        } else {
            event = new SupportLevelEvent(TabSupportLevel.this, supportLevel, false);
            possibilityCountCheckBox.setVisible(false);
        }

        /**** inform all listeners ****/
        if (listeners != null) {
            // The same event object reaches every listener.
            for (SupportLevelListener l : listeners.values()) {
                l.supportLevelChanged(event);
            }
        }
    }    

    /*------------------------------
     * create the options panel
     ------------------------------*/
    protected void createOptionsTab() {

        Dimension preferredSize = new Dimension(200, 50);

        /*------------------------------
         * supportLevelSlider - control the level of support
         ------------------------------*/
        sliderLabel = new JLabel(localizeManager.getString("TabSupport.Label"));
        sliderLabel.setMaximumSize(preferredSize);
        sliderLabel.setMinimumSize(preferredSize);
        
        // Must be within 0..4, otherwise the JSlider constructor throws IllegalArgumentException.
        final int defaultSupportLevel =  optionsManager.getInteger(DEFAULT_SUPPORTLEVEL);
        sliderLabel.setBounds (XPOSLABEL, YPOSLABEL, COMPONENTWIDTH, LABELHEIGHT);

        // Five support levels, 0 to 4.
        this.supportLevelSlider = new JSlider (JSlider.HORIZONTAL, MIN_SUPPORTLEVEL_INT, MAX_SUPPORTLEVEL_INT, defaultSupportLevel);

        this.supportLevelSlider.setMajorTickSpacing(1);
        this.supportLevelSlider.setMinorTickSpacing(1);
        this.supportLevelSlider.setPaintTicks (true);
        this.supportLevelSlider.setPaintLabels (true);
        // With spacing 1 and snapping, the slider only settles on whole levels.
        this.supportLevelSlider.setSnapToTicks (true);

        // Added after the slider is built with its default, so the initial value fires no event.
        this.supportLevelSlider.addChangeListener (this);

        supportLevelSlider.setBounds (XPOS,YPOSSLIDER,COMPONENTWIDTH,SLIDERHEIGHT);
        supportLevelSlider.setOpaque(false);

        /*------------------------------
         * help description witch scrollable JEditorPane
         ------------------------------*/
        this.helpTextSupport = new JEditorPane();
        this.helpScroller = new JScrollPane(helpTextSupport);
        this.helpScroller.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.helpScroller.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.helpScroller.setOpaque(false);
        this.helpScroller.setBackground (Color.lightGray);
        this.helpTextSupport.setEditable (false);
        this.helpTextSupport.setOpaque(false);

        /*------------------------------
         * possibilityCountCheckBox
         ------------------------------*/
        this.possibilityCountCheckBox = new JCheckBox();
        this.possibilityCountCheckBox.setOpaque(false);
        // Shown from level 3 on, as fireSupportLevelChanged does; the initial level fires no event.
        this.possibilityCountCheckBox.setVisible(defaultSupportLevel > 2);
        // Ticked by default, so levels 3-4 report counts until the user unticks it.
        this.possibilityCountCheckBox.setSelected(true);

        possibilityCountCheckBox.addActionListener(new CheckBoxListener());

        /*------------------------------
         * set localized descriptions
         ------------------------------*/
        configureTabSupport();

        /*------------------------------
         * Add to "this"
         ------------------------------*/
        this.add (sliderLabel, JLayeredPane.DEFAULT_LAYER);
        this.add (supportLevelSlider, JLayeredPane.DEFAULT_LAYER);
        this.add (possibilityCountCheckBox, JLayeredPane.DEFAULT_LAYER);
        // All controls share the default layer. Their positions come from setBounds, not from a
        // layout.
        this.add (helpScroller, JLayeredPane.DEFAULT_LAYER);

    }

    /*------------------------------
     * componentResized handler -  resize elements
     ------------------------------*/
    protected void componentResized(ComponentEvent e) {
        this.component = e.getComponent();
        this.checkSize();
    }

    private void checkSize() {
        // 5 px margins horizontally; 20 px is held back vertically.
        int width = component.getWidth() - 10;
        int height = component.getHeight() - 20;

        // resize possible value checkbox
        possibilityCountCheckBox.setBounds(XPOS,YPOSCHECKBOX,COMPONENTWIDTH,SLIDERHEIGHT);

        // The checkbox is 50 high, so this is 50 - 10 = 40, putting the help text at y 125 for
        // levels 3-4.
        int boxHeight = possibilityCountCheckBox.getHeight() - 10;

        /*
         * Below support level 3 the checkbox is hidden, so the help description
         * starts directly at YPOSTEXT; otherwise it is moved below the checkbox
         */
        if (getSupportLevel() < 3) {
            // resize help description
            helpScroller.setBounds (XPOS, YPOSTEXT, width, (height-YPOSTEXT+5));
        } else {
            // resize help description
            helpScroller.setBounds (XPOS, YPOSTEXT + boxHeight, width, (height-(YPOSTEXT+boxHeight)+5));
        }

        // limit slider width to COMPONENTWIDTH
        if (width > COMPONENTWIDTH) {
            // The slider never grows beyond 250 px but shrinks with a narrower panel. The help
            // pane above uses the uncapped width.
            width = COMPONENTWIDTH;
        }
        // resize slider
        supportLevelSlider.setBounds(XPOS,YPOSSLIDER,width,SLIDERHEIGHT);
    }

    /*------------------------------
     * Set text values i18n
     ------------------------------*/
    private void configureTabSupport() {

        // Show the help contents in an HTML page.
        // A missing resource is only logged, and the previous help page stays.
        URL helpURL = localizeManager.getResource(this, SUPPORT_HELP);

        if (helpURL != null) {
            try {
                helpTextSupport.setPage(helpURL);
            } catch (IOException e) {
                System.err.println ("Attempted to read a bad URL: " + helpURL);
                e.printStackTrace();
            }
        } else {
            System.err.println ("Resource not found: " + SUPPORT_HELP);
        }

        // Also runs from the constructor, so the checkbox and sliderLabel must already exist.
        this.possibilityCountCheckBox.setText(localizeManager.getString(SUPPORT_CHECKBOX_POSSIBILITIES));
        this.sliderLabel.setText(localizeManager.getString("TabSupport.Label"));
    }
}
