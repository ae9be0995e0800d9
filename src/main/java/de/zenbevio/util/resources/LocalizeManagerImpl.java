package de.zenbevio.util.resources;

import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Backed by one ResourceBundle, which is reloaded on every locale change. Listeners are kept as
 * map keys, so each one is registered once.
 */
public class LocalizeManagerImpl implements LocalizeManager {

    private ResourceBundle resourceBundle = null;
    private Locale          locale = null;
    private String          baseName = null;
    private EventObject     eventObject = null;
    private HashMap<LocalizeListener, LocalizeListener> listeners = null;
    private Locale[] locales = null;

    /**
     * Standard-Konstruktor
     * Der Parameter baseName ist der Basisname der Properties mit dem
     * Schlüssel und den dazugehörigem Text.
     * das in jar/war bzw. eben als Klasse im Pfad enthalten ist.
     *
     * @param baseName
     */
    public LocalizeManagerImpl(String baseName) {
        this.baseName = baseName;
        // One event object is reused for all notifications; its source is this manager.
        this.eventObject = new EventObject(this);
        this.locale = Locale.getDefault();
        // ResourceBundle.getBundle throws MissingResourceException if no bundle exists for
        // baseName.
        this.resourceBundle = ResourceBundle.getBundle(this.baseName, this.locale);
    }

    public void setLocale(Locale locale) {
        // Setting the same locale again reloads nothing and fires no event.
        if (!this.locale.equals(locale)) {
            this.locale = locale;
            this.resourceBundle = ResourceBundle.getBundle(this.baseName, this.locale);
            // Listeners are notified only after the bundle is swapped, so they read the new texts.
            fireLocaleChanged(this.eventObject );
        }
    }

    public Locale getLocale() {
        return this.locale;
    }

    public void setLocales(Locale[] locales) {
        this.locales = locales;
    }

    public Locale[] getLocales(){
        // The default of GERMANY and ENGLISH is built once and cached. The array itself is
        // returned, so callers that change it also change this manager.
        if (this.locales == null) {
            ArrayList<Locale> retVal = new ArrayList<Locale>();
            retVal.add(Locale.GERMANY);
            retVal.add(Locale.ENGLISH);
            this.locales = retVal.toArray(new Locale[retVal.size()]);
        }
        return this.locales;
    }

    /**
     * Liest Objekt unter dem Eintrag <code>key</code>.
     *
     * @param key
     *
     * @return Objekt unter key
     */
    public Object getObject( String key ) {
        return resourceBundle.getObject(key);
    }




    /**
     * Liest String unter dem Eintrag <code>key</code>.
     *
     * @param key
     *
     * @return String unter key
     */
    public String getString( String key ) {
        return resourceBundle.getString(key);
    }



    /**
     * Lädt Objektzuordnungen unter dem Eintrag <code>key</code>.
     *
     * Der String ohne Tokens wird mit dem in <code>valueSeparator</code>
     * übergebenen String getrennt und in ein HashMap gespeichert.
     * Jedes Tokens wird mit dem in <code>keySeparator</code> übergebenen
     * String getrennt, wobei das 1. Segment Schlüssel, das 2. Segement
     * Wert bedeutet.
     *
     * Den Schlüssel "SmallIcon" interpretiert diese Funktion
     * als String, der zum Laden eines Icons benutzt wird, dabei muss
     * <code>target</code> ungleich null sein;
     * falls <code>target</code> null ist, bleibt der String unverändert
     * in der HashMap.
     *
     * Den Schlüssel "AcceleratorKey" interpretiert diese Funktion
     * ebenfalls als String, dessen erstes Zeichen die
     * Taste angibt, wie in KeyEvent definiert.
     * Danach kommen optional keine, eine oder mehrere Modifier in der Form
     * «,» + «modifier value» + «,» + ... , jeweils mit optionalen blanks.
     * Modifier value können diese Strings sein:
     *
     * <ol><li>«Alt», repräsentiert KeyEvent.ALT_DOWN_MASK</li>
     * <li>«Shift», repräsentiert KeyEvent.SHIFT_DOWN_MASK</li></ol>
     *
     * «Ctrl» oder «Strg», repräsentiert KeyEvent.CTRL_DOWN_MASK
     *
     * Beispiel:
     * «AcceleratorKey» : «O,Shift,Strg»
     * becomes KeyEvent.VK_O mit KeyEvent.SHIFT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK
     *
     * Im Wert des Schlüssels «Name» wird das Zeichen direkt hinter dem
     * Zeichen <code>mnemonicStr</code> als int-Wert unter dem Schlüssel
     * «MnemonicKey» gespeichert und das Zeichen <code>mnemonicStr</code>
     * aus dem Namen entfernt.
     * Bsp. mit «#»: «"#Datei"» wird als «"Datei"» gespeichert,
     * «KeyEvent.VK_D» unter dem Schlüssel «MnemonicKey».
     *
     *
     * @param target Objekt, über dessen Klasse das Icon geladen
     *    			 wird
     * @param key String für die Auswahl der Zeile
     * @param valueSeparator String, nachdem die Zeile in Segmente
     *    			 geteilt wird
     * @param keySeparator String, nach dem die einzelnen Segmente
     *    			 in Schlüssel und Werte geteilt werden
     *
     * @param mnemonicStr Zeichen, das im Namen die Mnemonic-Taste markiert
     *
     * @return HashMap mit dem Schlüssel→String oder Icon oder KeyStroke oder int-Zuordnungen
     *
     */
    public HashMap<String, Object> loadKey(Object target,
                              String key,
                              String valueSeparator,
                              String keySeparator,
                              String mnemonicStr ) {
        HashMap<String, Object> retVal = new HashMap<String, Object>();
        String resourceString = this.getString(key);
        if (resourceString != null && resourceString.length() != 0){


	    Icon icon = null;
	    int mnemonic = 0;
	    KeyStroke keyStroke = null;
	    retVal.clear();
	    // Example with ";" and "=": "Name=#Datei;AcceleratorKey=O,Shift,Strg". Each character of
	    // valueSeparator splits, while keySeparator is a regex. Use no ',' in valueSeparator,
	    // because accelerators need it.
	    StringTokenizer st = new StringTokenizer(resourceString.trim(), valueSeparator);
	    String token = null;
	    String[] keyValue = null;
	    while (st.hasMoreTokens()) {
		token = st.nextToken().trim();
		keyValue = token.split(keySeparator);
		// A pair needs exactly one key separator; "Name=" splits to one part and is rejected. Key
		// and value are not trimmed, and for a duplicate key the later pair wins.
		if (keyValue.length != 2) {
		    throw new IllegalArgumentException("wrong token: "
						       + token);
		}
		retVal.put(keyValue[0], keyValue[1]);
	    }


	    String temp = null;

	    // Icon laden
	    temp = (String)retVal.get("SmallIcon");
	    // Without a target the icon name stays a String. If the icon is not found, null is stored.
	    if (temp != null && target != null) {
		    icon = loadIcon(target.getClass(), temp);
	        retVal.put("SmallIcon", icon);
	    }

	    final String ALT = "Alt";
	    final String CTRL = "Ctrl";
	    final String STRG = "Strg";
	    final String SHIFT = "Shift";

	    int modifier = 0;

	    temp = (String)retVal.get("AcceleratorKey");

	    // Acelatortaste  berechnen
	    if (temp != null) {

	        // The first character is the key. The first comma token, e.g. "O", matches no
	        // modifier, and unknown modifiers are ignored.
	        char accelerator = temp.charAt(0);
	        StringTokenizer modifiers = new StringTokenizer(temp, ",");
	        String modifierToken = null;
	        while (modifiers.hasMoreTokens()) {
	    	modifierToken = modifiers.nextToken().trim();

	    	if (ALT.equalsIgnoreCase(modifierToken)) {
	    	    modifier |= KeyEvent.ALT_DOWN_MASK;
	    	} else if (CTRL.equalsIgnoreCase(modifierToken) ||
	    	    	   STRG.equalsIgnoreCase(modifierToken)) {
	    	    modifier |= KeyEvent.CTRL_DOWN_MASK;
	    	} else if (SHIFT.equalsIgnoreCase(modifierToken)) {
	    	 modifier |= KeyEvent.SHIFT_DOWN_MASK;
	    	}
	        } // while (moretokens)  Acelatortaste berechnen

	        // The char widens to int, which selects getKeyStroke(int keyCode, int modifiers): 'O'
	        // is 79, which is KeyEvent.VK_O. Letters must be upper case to match the VK_ codes.
	        keyStroke = KeyStroke.getKeyStroke(accelerator, modifier);
	        retVal.put("AcceleratorKey", keyStroke);
	    }

	    // MNEMONIK berechnen
	    temp = (String)retVal.get("Name");

	    if (temp != null && mnemonicStr != null && temp.contains(mnemonicStr)) {
	        // Only the first character of mnemonicStr is searched for, and a character must follow
	        // it. "#Datei" yields VK_D (68) and the Name "Datei"; a lower case "#datei" gives VK_D too.
	        int pos = temp.indexOf(mnemonicStr.charAt(0));
	        mnemonic = KeyEvent.getExtendedKeyCodeForChar(temp.charAt(pos + 1));
	        String name = temp.substring(0, pos);
	        name += temp.substring(pos + 1);
	        retVal.put("Name", name);
	        // Boxed to Integer, which configureAction casts MnemonicKey to.
	        retVal.put("MnemonicKey", mnemonic);
	    }

	    return retVal;
        }

        // An empty resource value gives an empty map.
        return retVal;

    }

    /**
     * sucht die Ressource zur aktuellen Locale über die Klasse von target
     * @param target
     * @param resource
     * @return URL der Ressource oder null
     */
    public URL getResource(Object target, String resource) {

        URL retVal = null;

        // Resolved relative to target's class package unless resource starts with '/'.
        Class loader = target.getClass();

        // resource must contain a '.', since the extension is cut at the last one.
        String name = resource.substring(0, resource.lastIndexOf("."));
        String ext  = resource.substring(resource.lastIndexOf("."));

        // Lokale Bestandteile des Namens
        String language = this.locale.getLanguage();
        // Locale getters return "" rather than null, so all candidates are always built. For
        // de_DE, "help/index.html" tries index_de_DE_.html, index_de_DE.html, index_de.html and
        // then index.html. The first one found wins.
        String country = this.locale.getCountry();
        String variant = this.locale.getVariant();

        // Kandidaten für den Ressourcennamen
        String name_Language_Country_Variant = null;
        String name_Language_Country = null;
        String name_Language = null;

        // ev. Kombination von Country + Variant ermitteln
        if (country != null && variant != null) {
            name_Language_Country_Variant = name + "_"
                + language + "_" + country + "_" + variant + ext;
        }
        // ev. Kombination von Language + Country ermitteln
        if (country != null) {
            name_Language_Country = name + "_"
                + language + "_" + country + ext;
        }

        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        name_Language = name + "_" + language + ext;

        String[] resourceNames = {
            name_Language_Country_Variant,
            name_Language_Country,
            name_Language,
            resource
        };

        for (String res : resourceNames) {
            if (res != null) {
        	retVal = loader.getResource(res);
        	if (retVal != null) {
        	    return retVal;
        	}
            } // if
        } // for
        return retVal;
    }

    /**
     * öffnet die Ressource zur aktuellen Locale über die Klasse von target
     * @param target
     * @param resource
     * @return Stream der Ressource oder null
     */
    public InputStream getResourceAsStream(Object target, String resource) {

        // Same candidate order as getResource. The caller must close the returned stream.
        InputStream retVal = null;

        Class loader = target.getClass();

        String name = resource.substring(0, resource.lastIndexOf("."));
        String ext  = resource.substring(resource.lastIndexOf("."));

        // Lokale Bestandteile des Namens
        String language = this.locale.getLanguage();
        String country = this.locale.getCountry();
        String variant = this.locale.getVariant();

        // Kandidaten für den Ressourcennamen
        String name_Language_Country_Variant = null;
        String name_Language_Country = null;
        String name_Language = null;

        // ev. Kombination von Country + Variant ermitteln
        if (country != null && variant != null) {
            name_Language_Country_Variant = name + "_"
                + language + "_" + country + "_" + variant + ext;
        }
        // ev. Kombination von Language + Country ermitteln
        if (country != null) {
            name_Language_Country = name + "_"
                + language + "_" + country + ext;
        }

        if (language == null) {
            language = Locale.getDefault().getLanguage();
        }
        name_Language = name + "_" + language + ext;

        String[] resourceNames = {
            name_Language_Country_Variant,
            name_Language_Country,
            name_Language,
            resource
        };

        for (String res : resourceNames) {
            if (res != null) {
        	retVal = loader.getResourceAsStream(res);
        	if (retVal != null) {
        	    return retVal;
        	}
            } // if
        } // for
        return retVal;
    }

    /**
     * erzeugt ein Icon aus einem Jar-File
     * @param targetClass Spenderklasse des Icons
     * @param iconName name des Icons
     * @return Icon oder null
     */
    public static Icon loadIcon(Class targetClass, String iconName){
        // Returns null if the icon is missing; the message goes to System.err. Any exception while
        // loading is printed and also yields null.
        Icon retVal = null;
        if (iconName != null) {
            try {
        	URL iconURL = targetClass.getResource(iconName);
        	if (iconURL == null) {
        	    // Image nicht gefunden
        	    System.err.println("LocalizeManager: " +
        		    "Icon not found:" + iconName);
        	} else {
        	    retVal = new ImageIcon(iconURL);
        	}
            } catch (Exception e) {
        	e.printStackTrace();
            }
        }
        return retVal;
    }

    @Override
    public Object clone()  throws CloneNotSupportedException {
        // Shallow copy: the clone shares the bundle, the listener map, the locales array and
        // eventObject, whose source is still the original.
        return super.clone();
    }

    public void addLocalizeListener(LocalizeListener listener) {
        if (this.listeners == null) {

            this.listeners = new HashMap<LocalizeListener, LocalizeListener>();
        }
        // HashMap order is unspecified, so listeners are not notified in the order they were
        // added.
        this.listeners.put(listener, listener);
    }

    public void removeLocalizeListener(LocalizeListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    protected void fireLocaleChanged(EventObject event) {
        if (this.listeners == null) {
            return;
        }
        // Listeners must not add or remove listeners inside localeChanged, since the map is
        // iterated directly.
        Iterator<LocalizeListener> it = this.listeners.values().iterator();
       while (it.hasNext()) {
           LocalizeListener listener = it.next();

           listener.localeChanged( event );
        }
    }

}
