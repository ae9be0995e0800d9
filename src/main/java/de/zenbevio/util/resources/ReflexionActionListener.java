package de.zenbevio.util.resources;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * An action that keeps its target and Method in its own value table and calls that method
 * reflectively on each event.
 */
public class ReflexionActionListener extends AbstractAction {

    // Key for methode object
    public static final String METHOD = "Method";

    // Key for target Object
    public static final String TARGET = "Target";

    // Key for Resource Key name
    public static final String RESOURCE_KEY = "ResourceKey";

    /**
     * Construktor to configure ReflexionActionListener as actionLIstener.
     *
     * Listener fires the given Method in the given Object.
     *
     * @param target Object there is the actionPerformedMethod realized
     * @param actionPerformedMethod MEthod to call in target Object
     * @param resourceKey Key for the resource, if there is a .properties
     *    			file available
     */
    public ReflexionActionListener(Object target,
	    		    Method actionPerformedMethod,
	    		    String resourceKey) {
	// resourceKey may be null; only target and method are required.
	if (target == null || actionPerformedMethod == null) {
	    throw new IllegalArgumentException("target and Object "
					       + "must not be null");
	}
	this.putValue(TARGET, target);
	this.putValue(METHOD, actionPerformedMethod);
	this.putValue(RESOURCE_KEY, resourceKey);

    }

    /**
     * fires the actionPerforemd method  in the stored
     * target object, at the stored method with the actionEcent
     * as parameter.
     */
    public void actionPerformed(ActionEvent event) {

        	try {
        	    Method method = (Method)this.getValue(METHOD);
        	    Object target = this.getValue(TARGET);
        	    // Exceptions from the called method arrive wrapped in InvocationTargetException.
        	    // They are only printed and never reach the event source.
        	    method.invoke(target, event);
        	} catch (IllegalArgumentException e) {
        	    e.printStackTrace();
        	} catch (IllegalAccessException e) {
        	    e.printStackTrace();
        	} catch (InvocationTargetException e) {
        	    e.printStackTrace();
        	}
    }

    /**
     * Creates an action that calls the method <code>methodName</code>
     * with an ActionEvent parameter on <code>target</code>.
     *
     * @param target object the method is called on
     * @param methodName name of the declared method in target's class
     * @param key resource key
     *
     * @return the new action
     */
    public static ReflexionActionListener createAction(Object target,
	    				String methodName,
	    				String key){

	ReflexionActionListener retVal;
	// getMethod returns null if no method matches, and the constructor then throws
	// IllegalArgumentException.
	Method method  = getMethod(target, methodName);
	retVal = new ReflexionActionListener(target, method, key);
	return retVal;
    }

    public static void configureAction(AbstractAction action,
    				HashMap<String, Object> map){
    	if (map != null && !map.isEmpty()) {
    	    // The keys match those loadKey produces. A value of another type fails its cast, e.g.
    	    // a SmallIcon that is still a String because loadKey had no target.
    	    configureAction(action,
    	    	    (String)map.get(AbstractAction.NAME),
    	    	    (Icon)map.get(AbstractAction.SMALL_ICON),
    	    	    (KeyStroke)map.get(AbstractAction.ACCELERATOR_KEY),
    	    	    (Integer)map.get(AbstractAction.MNEMONIC_KEY),
    	    	    (String)map.get(AbstractAction.SHORT_DESCRIPTION),
    	    	    (String)map.get(AbstractAction.ACTION_COMMAND_KEY),
    	    	    (String)map.get(AbstractAction.LONG_DESCRIPTION));
    	}
    }

    public static void configureAction(AbstractAction action,
    				String name,
    				Icon smallIcon,
    				KeyStroke acceleratorKey,
    				Integer mnemenonicKey,
    				String shortDescription,
    				String actionCommandKey,
    				String longDescription) {

    	// Every property is set, so a null argument replaces any earlier value.
    	action.putValue(AbstractAction.NAME, name);
    	action.putValue(AbstractAction.SMALL_ICON, smallIcon);
    	action.putValue(AbstractAction.ACCELERATOR_KEY, acceleratorKey);
    	action.putValue(AbstractAction.MNEMONIC_KEY, mnemenonicKey);
    	action.putValue(AbstractAction.SHORT_DESCRIPTION, shortDescription);
    	action.putValue(AbstractAction.ACTION_COMMAND_KEY, actionCommandKey);
    	action.putValue(AbstractAction.LONG_DESCRIPTION, longDescription);
    }

    private static Method getMethod(Object target, String methodName){
	Method retVal = null;
        try {
            Class targetClass = target.getClass();
	    // Finds only methods declared in target's own class, not inherited ones, with exactly one
	    // ActionEvent parameter. setAccessible allows private handlers.
	    retVal = targetClass.getDeclaredMethod(methodName,ActionEvent.class);
	    retVal.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return retVal;
    }

    public static Icon loadIcon(Class targetClass, String iconName){
        Icon retVal = null;
        if (iconName != null) {
            try {
        	URL iconURL = targetClass.getResource(iconName);
        	if (iconURL == null) {
        	    // Image nicht gefunden
        	    System.err.println("Icon not found:" + iconName);
        	} else {
        	    retVal = new ImageIcon(iconURL);
        	}
            } catch (Exception e) {
        	e.printStackTrace();
            }
        }
        return retVal;
    }
}
