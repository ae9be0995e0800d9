package de.zenbevio.soduko.view.options;

import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.util.resources.LocalizeListener;

import java.util.EventObject;

import javax.swing.JPanel;

/**
 * A page of the options dialog. The dialog's tree shows it by its node name and relabels it
 * from its resource key.
 */
public abstract class OptionsEditor extends JPanel implements LocalizeListener, OptionsChangeListener {

	private String key = null;
	private String nodeName = null;

	public OptionsEditor(String key, String nodeName) {
		this.key = key;
		this.nodeName = nodeName;
	}

	public String getKey() {
		return key;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	protected void localizeView(EventObject event) {
	}

	@Override
	public String toString() {
		return nodeName;
	}
}
