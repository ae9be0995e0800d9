package de.zenbevio.util.resources;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;

/**
 * Localized strings, objects, key maps and resources for one current locale. getString, getObject,
 * loadKey and getResource all resolve against that locale, and listeners are told when it changes.
 */
public interface LocalizeManager extends Cloneable {

	/**
     * Liest Objekt unter dem Eintrag <code>key</code>.
     *
     * @param key
     *
     * @return Objekt unter key
     */
	public Object getObject(String key);


	/**
     * Liest String unter dem Eintrag <code>key</code>.
     *
     * @param key
     *
     * @return String unter key
     */
    public String getString( String key );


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
                              String mnemonicStr );

    /**
     * set current Locale
     * @param locale
     */
    public void setLocale( Locale locale );

    /**
     * return currentLocale
     */
    public Locale getLocale();

    /**
     * add Localize listener
     * @param listener
     */
    public void addLocalizeListener( LocalizeListener listener );

    /**
     * remove localize listener
     * @param listener
     */
    public void removeLocalizeListener( LocalizeListener listener );

    /**
     * get all available locales
     */
    public Locale[] getLocales();

    /**
     * set possile locales
     * @param locales
     */
    public void setLocales(Locale[] locales);

    /**
     * looks up the resource for the current locale over the class of target
     * @param target
     * @param resource
     * @return URL of the resource or null
     */
    public URL getResource(Object target, String resource);

    /**
     * Redeclared public because Object.clone is protected; this lets callers copy a manager
     * through the interface. Whether the copy shares its bundle, listeners or locales is up to the
     * implementation.
     */
    public Object clone()  throws CloneNotSupportedException;
}
