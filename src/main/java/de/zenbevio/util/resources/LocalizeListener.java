/*
 * Callback that LocalizeManagerImpl.setLocale fires for each registered listener after an actual
 * locale change.
 */
package de.zenbevio.util.resources;

import java.util.EventListener;
import java.util.EventObject;

public interface LocalizeListener extends EventListener {

    /**
     * The event's source is the LocalizeManagerImpl that changed locale.
     */
    void localeChanged( EventObject event );

}
