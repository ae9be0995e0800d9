/*
 * Options page holding a single check box for memo settings, placed inside a 50 pixel empty
 * border. The editor registers itself with both the localization manager and the options manager
 * in its constructor, and on a locale change it reloads the check box label from the localization
 * key "Options.Memo.CheckBox". The box starts unselected.
 */
package de.zenbevio.soduko.view.options;

import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;

public class MemoEditor extends OptionsEditor {

	private JCheckBox memoBox = null;
	
	private LocalizeManager localizeManager=null;
	private OptionsManager optionsManager = null;
	
	public MemoEditor( String key, String nodeName, OptionsManager om, LocalizeManager localizeManager) {
		super( key, nodeName);
		this.localizeManager = localizeManager;
		this.optionsManager = om;
		
		// Registration happens before the check box exists, so a locale event that arrives this
		// early is handled by the null guard in localizeCheckBox.
		localizeManager.addLocalizeListener( this);
		this.optionsManager.addOptionsChangeListener( this);
		setBorder ( BorderFactory.createEmptyBorder( 50, 50, 50, 50) );
		createCheckBox();
	}
	
	private void createCheckBox() {
		
		this.memoBox = new JCheckBox();
		this.memoBox.setOpaque( false);
		this.memoBox.setSelected( false);
		this.memoBox.setText( localizeManager.getString( "Options.Memo.CheckBox"));
		this.memoBox.setVisible( true);
		this.memoBox.addActionListener( new CheckBoxListener());
		
		this.add( this.memoBox);
		
	}
	
	public void localeChanged( EventObject event) {
		this.localizeCheckBox();
	}
	
	private void localizeCheckBox() {
		// Returns without doing anything while the check box has not been created yet.
		if( this.memoBox == null ) { return; }
		
		this.memoBox.setText( this.localizeManager.getString( "Options.Memo.CheckBox"));
	}
	
	public void optionsChanged( OptionChangeEvent event) {
		
	}
	
	public class CheckBoxListener implements ActionListener {
		public void actionPerformed( ActionEvent event) {
		
		}
	}
}
