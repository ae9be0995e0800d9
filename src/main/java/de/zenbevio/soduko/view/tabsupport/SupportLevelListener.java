package de.zenbevio.soduko.view.tabsupport;

/**
 *
 * SupportLevelListener
 *
 * The listener will be notified for any change of support level slider
 *
 */
public interface SupportLevelListener {

    /*========================================================================================================================
        INTERFACE Callback methods
     =========================================================================================================================*/

    /**
     * Called as soon as the slider value changed
     * @param event event Object describing the change
     */
    public void supportLevelChanged (SupportLevelEvent event);
    
}
