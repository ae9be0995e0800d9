/*
 * Builds a page with two combo boxes: one lists every locale the LocalizeManager offers, each
 * labeled in its own language, and the other lists the installed Swing looks and feels. A user
 * choice writes "Locale" or "Options.Look.And.Feel" into the options manager through the two inner
 * item listeners. In the other direction, optionsChanged and localeChanged reselect the matching
 * entry. The fields lastLocaleItem and lastLookAndFeelItem are shared by the outer class and the
 * listeners and filter the paired deselect and select events of a combo box.
 */
package de.zenbevio.soduko.view.options;

import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocaleItem;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**********************************************************************************/

public class SodukoEditor extends OptionsEditor
      implements LocalizeListener {

   // ----------------------------------------------------------------------
   //   Variable 
   // ----------------------------------------------------------------------

   private LocalizeManager localizeManager = null;
   private OptionsManager optionsManager = null;
   
   private JComboBox languageComboBox = null;
   private JLabel languageLabel = null;
   /**
    * Parallel to the combo entries; localizeComboBox searches it for the item that matches the
    * current locale.
    */
   private LocaleItem[] localeItems = null;
   
   /**
    * Each item pairs a display name with a look-and-feel class name as its value.
    */
   private ListItem [] lookAndFeelItems = null;
   private JComboBox lookAndFeelBox = null;
   
   private JLabel lookLabel = null;
   
   // ----------------------------------------------------------------------
   //   Konstruktor 
   // ----------------------------------------------------------------------

   public SodukoEditor(String key, String nodeName, OptionsManager optionsManager,
                       LocalizeManager localizeManager) {

     super(key, nodeName);

     this.localizeManager = localizeManager;
     this.optionsManager = optionsManager;
     
     // Both listeners are registered before any widget exists, so the localize helpers return
     // early while their labels are still null.
     localizeManager.addLocalizeListener(this);
     optionsManager.addOptionsChangeListener(this);
	
     setBorder(BorderFactory.createEmptyBorder(50, 50, 50, 50));
	
     // The locale box comes first: its loop switches the LocalizeManager's locale and back again,
     // and lookLabel is only created afterwards, in the restored locale.
     createLocaleBox();
     createLookAndFeelBox();

   }

   // ----------------------------------------------------------------------
   //   Methoden 
   // ----------------------------------------------------------------------

   /*************************************************************************/
   private void createLookAndFeelBox() {
      
      lookLabel = new JLabel(localizeManager.getString("Look.And.Feel.Description"));
      
      // One entry per installed look and feel. The stored class name picks the preselected entry;
      // with no match, actualItem stays null and the box starts with nothing selected.
      UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
      lookAndFeelItems = new ListItem[infos.length];

      ListItem actualItem = null;
      String actualLookAndFeelClassName = optionsManager.getString("Options.Look.And.Feel"); 

      for (int i = 0; i < infos.length; i++) {
         
         lookAndFeelItems[i] = new ListItem(infos[i].getName(), infos[i].getClassName());
         
         if (actualLookAndFeelClassName.equals(infos[i].getClassName()) ) {
            actualItem = lookAndFeelItems[i];
         }  // if
         
      } // for

      lookAndFeelBox   = new JComboBox(lookAndFeelItems);
      lookAndFeelBox.setSelectedItem(actualItem);
      // Seeded like lastLocaleItem, so the first deselect event of this item is ignored.
      lastLookAndFeelItem = actualItem;
      // Added last, so the preselection above does not write the option back.
      lookAndFeelBox.addItemListener(new LookAndFeelListener());
      
      this.add(lookLabel);
      this.add(lookAndFeelBox);
      
      
      return;
      
   }
 
   /********************************************************************************/
   private void createLocaleBox() {

      // For each locale the manager's locale is switched, so the "Language" string comes out in
      // that very language and every entry is labeled in its own resources.
      Locale [] locales = localizeManager.getLocales();

      String key = "Language";
      String language = null;
      localeItems = new LocaleItem[locales.length];
   
      Locale actualLocale = localizeManager.getLocale();
      LocaleItem actualLocaleItem = null;
      
      for(int i = 0; i < locales.length; i++) {
   
         // aktiviert das Lokalezeug
         localizeManager.setLocale(locales[i]);
   
         // besorgt es sich neu
         language = localizeManager.getString(key);
   
         // erzeugt neue Declarationen (Beschriftungen)
         localeItems[i] = new LocaleItem(language, locales[i]);

         // diesen braucht man noch wo anders
         if (actualLocale.equals(locales[i])) {
            // Remembered so the box can start on the locale that was active before the loop.
            actualLocaleItem = localeItems[i];
         }  // if
         
      }  // for
   
      languageComboBox = new JComboBox(localeItems);
      languageComboBox.setSelectedItem(actualLocaleItem);
      // Seeding matters when the user picks another entry. The combo first sends a deselect event
      // for this item, which the listener drops because it equals lastLocaleItem, and then a
      // select event for the new item, which is written.
      lastLocaleItem = actualLocaleItem;
      // Restores the locale that the loop changed; this must follow the loop and come before the
      // label below, which is read in the restored language.
      localizeManager.setLocale(actualLocale);

      // Added only after the preselection, so building the box writes no option.
      languageComboBox.addItemListener(new LocaleListener());
   
      languageLabel = new JLabel();
      languageLabel.setText(localizeManager.getString("Locale.Description"));
      
      this.add(languageLabel);
      this.add(languageComboBox);
      
      return;
            
   }  // createLocaleBox

   /*********************************************************************************/
   public void localeChanged(EventObject event) {

     localizeLookLabel();
     localizeComboBox();
     return;

   }
   
   /*********************************************************************************/
   private void localizeLookLabel() {
      
      // Covers calls that arrive before createLookAndFeelBox has run, since the locale listener is
      // registered first in the constructor.
      if (lookLabel == null) return;
      
      lookLabel.setText(localizeManager.getString("Look.And.Feel.Description"));
      
      return;
      
   }

   /*********************************************************************************/
  private void localizeComboBox() {

	  // languageLabel is created last in createLocaleBox, after the loop that switches locales, so
	  // this guard also covers calls made during that loop.
	  if (languageLabel == null) return;

	  languageLabel.setText(localizeManager.getString("Locale.Description"));
	  
	  // Selects the entry whose locale equals the current one; if none matches, the selection is
	  // left unchanged.
	  Locale locale = localizeManager.getLocale();

    // Also muss hier nun die localeItems durchlaufen werden
    // und gleichgefunden werden

    Locale localeFromItem = null;

    for(int i = 0; i < localeItems.length; i++) {
          
      if (localeItems[i].getLocale().equals(locale)) {

        localeFromItem = localeItems[i].getLocale();
      
        languageComboBox.setSelectedItem(localeItems[i]);

        break;
      }

    } // for
 
    return;
    
  }

  /***************************************************************************/
   public void optionsChanged(OptionChangeEvent event) {

     // When the option changes without going through this box, the matching entry is selected
     // here.
     if (event.isChanged("Options.Look.And.Feel") ) {
       setLookAndFeel(optionsManager.getString("Options.Look.And.Feel"));
     }

   }
   
   /***************************************************************************/
  private void setLookAndFeel(String lookAndFeel) {

    // navigiere und gleiche

    String lookAndFeelClass = null;
    
    // Linear search by class name; with no match the box keeps its current selection.
    for(int i = 0; i < lookAndFeelItems.length; i++) {
          
      lookAndFeelClass = (String)lookAndFeelItems[i].getValue();

      if (lookAndFeel.equals(lookAndFeelClass)) {

          // setSelectedItem fires the item listener, which puts the same class name back into the
          // options manager if the entry differs from lastLookAndFeelItem.
          lookAndFeelBox.setSelectedItem(lookAndFeelItems[i]);

        break;

      } // if

    } // for

    return;
    
  }

  /****************************************************************************/
   // ----------------------------------------------------------------------
   //   innere Klassen 
   // ----------------------------------------------------------------------
  /**
   * Klasse um Aenderungen in der Sprache zuzulassen
   */
   
  private LocaleItem lastLocaleItem = null;
  
  /**
   * Writes the chosen Locale under "Locale". An event for the item already recorded in
   * lastLocaleItem is dropped, which filters out the deselect half of each change.
   */
  public class LocaleListener implements ItemListener {

    public void itemStateChanged(ItemEvent event) {

      // hier wird lediglich die Aenderung in den Optionsmanager eingetragen

      // als erstes muss abgefangen werden,
      // dass gleiches ein gleiches folgt
      if (lastLocaleItem == event.getItem()) return;
      lastLocaleItem = (LocaleItem)event.getItem();
      
      Locale locale = lastLocaleItem.getLocale();
      // Only the option is written here; no label is changed by this listener.
      optionsManager.putValue("Locale", locale);
    
    }  // itemStateChanged

  }  // class localeListener
  
  private ListItem lastLookAndFeelItem = null; 
  
  /**
   * Filters events the same way as the language box and writes the item's value, a class name,
   * under "Options.Look.And.Feel".
   */
  public class LookAndFeelListener implements ItemListener {
      
      public void itemStateChanged(ItemEvent event) {

       if (lastLookAndFeelItem == event.getItem()) return;
       lastLookAndFeelItem = (ListItem)event.getItem();
       String lookAndFeel = (String)lastLookAndFeelItem.getValue();
         
       optionsManager.putValue("Options.Look.And.Feel", lookAndFeel);

       return;
         
      }
      
  }
  
}  // class
