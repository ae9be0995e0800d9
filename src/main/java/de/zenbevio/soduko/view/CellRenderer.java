/*
 * Base for Swing table cell renderers that keep three colors in step with an OptionsManager. The
 * constructor registers the renderer as a change listener and then loads every color. Each later
 * event reloads only the colors whose keys it marks as changed.
 */
package de.zenbevio.soduko.view;

import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.soduko.view.options.manager.OptionsManager;

import java.awt.Color;

import javax.swing.JLayeredPane;

public abstract class CellRenderer extends JLayeredPane
        implements javax.swing.table.TableCellRenderer, OptionsChangeListener, SodukoConstants {

    protected Color focusBackgroundColor = null;

    protected Color nonFocusBackgroundColor = null;

    protected Color valuesValidForeground = null;

    protected OptionsManager optionsManager;

    public CellRenderer(final OptionsManager optionsManager) {
        this.optionsManager = optionsManager;
        this.optionsManager.addOptionsChangeListener(this);
        // A null event stands for a first load and reads all three keys.
        configureViewCellRenderer(null);
    }

    /**
     * implements OptionsChangeListener
     */
    public void optionsChanged(final OptionChangeEvent ev) {
        configureViewCellRenderer(ev);
    }

    /**
     * Reads the renderer colors from the options; a null event reads all of them.
     * 
     * @param ev
     */
    private void configureViewCellRenderer(final OptionChangeEvent ev) {
        Color c = null;

        if ((ev == null) || (ev.isChanged(FOCUS_COLOR))) {
            c = optionsManager.getColor(FOCUS_COLOR);
            // A null color from the options keeps the current value. On first load a missing
            // option therefore leaves its field null, and the two checks below follow the same
            // rule.
            if (c != null) {
                focusBackgroundColor = c;
            }
        }

        if ((ev == null) || (ev.isChanged(NONFOCUS_COLOR))) {
            c = optionsManager.getColor(NONFOCUS_COLOR);
            if (c != null) {
                nonFocusBackgroundColor = c;
            }
        }

        if ((ev == null) || (ev.isChanged(VALID_COLOR))) {
            c = optionsManager.getColor(VALID_COLOR);
            if (c != null) {
                valuesValidForeground = c;
            }
        }
    }
}// CellRenderer
