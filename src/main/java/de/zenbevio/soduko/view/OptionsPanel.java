package de.zenbevio.soduko.view;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLayeredPane;

/**
 * Abstract base class for all option panels.
 */

@SuppressWarnings("serial")
public abstract class OptionsPanel extends JLayeredPane implements SodukoConstants {

    /**
     * Constructor of OptionsPanel
     */
    public OptionsPanel() {
        super();

        // Every resize reaches the subclass through componentResized, so subclasses do their
        // layout there.
        this.addComponentListener(new LayerdPaneListener());
    }

    /**
     * Implements the translation for the Panels
     * 
     * @return the resource string to translate in the implementing classes
     */
    abstract public String getResourceKey();

    /**
     * ComponentListener forwarding resize events to the options panel
     * 
     */
    class LayerdPaneListener extends ComponentAdapter {

        /**
         * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
         */
        @Override
        public void componentResized(final ComponentEvent ex) {
            // Qualified with OptionsPanel.this because an unqualified call would reach this
            // adapter's own componentResized and recurse forever.
            OptionsPanel.this.componentResized(ex);
        }
    }// LayerdPaneListener

    /**
     * Method componentResized
     * 
     * @param ex
     */

    protected abstract void componentResized(final ComponentEvent ex);

}// OptionsPanel
