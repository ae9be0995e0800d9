/*
 * Change event carrying a support level and whether possibility counts should be shown;
 * TabSupportLevel builds one per notification and passes the same instance to every
 * SupportLevelListener. Since the values have setters, a listener that changes them alters what
 * later listeners see.
 */
package de.zenbevio.soduko.view.tabsupport;

import javax.swing.event.ChangeEvent;

/**
 * supportLevelSlider change event
 *
 */
public class SupportLevelEvent extends ChangeEvent {

    /*========================================================================================================================
          CONSTRUCTOR
     =========================================================================================================================*/
    public SupportLevelEvent (Object source, int supportLevel, boolean showPossibilitiesCount) {
        // The source is the component that fired the event, as for any EventObject.
        super(source);
        this.supportLevel = supportLevel;
        // Stored as passed; TabSupportLevel passes true for level 2 and false below it.
        this.showPossibilities = showPossibilitiesCount;
    }

    /*========================================================================================================================
        GETTER /SETTER
     =========================================================================================================================*/
    public boolean isShowPossibilities() {
        return showPossibilities;
    }

    public void setShowPossibilities(boolean showPossibilities) {
        this.showPossibilities = showPossibilities;
    }

    public int getSupportLevel() {
        return supportLevel;
    }

    public void setSupportLevel(int supportLevel) {
        this.supportLevel = supportLevel;
    }

    /*========================================================================================================================
        Instance Variables
     =========================================================================================================================*/
    private int supportLevel = 0;
    /**
     * Stays false unless the constructor or the setter sets it.
     */
    private boolean showPossibilities = false;
}
