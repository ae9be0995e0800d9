/*
 * Shows a dialog with a Swing color chooser and OK and Cancel buttons for one ColorEditor. The
 * editor seeds the dialog with setCurrentColor. Change events from the selection model keep
 * currentColor in step with the user's picks. OK hands that color back through setCellEditorValue
 * and hides the dialog, while Cancel only hides it and leaves the editor's value untouched.
 */
package de.zenbevio.soduko.view.options.colorfonteditor;

import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the dialog from JColorChooser. It opens within the listener, when
 * the user presses the ColorEditor-JButton.
 * 
 * @see javax.swing.JColorChooser
 * @see de.zenbevio.soduko.view.options.colorfonteditor.ColorEditor
 *      ColorEditor
 * 
 */
public class ColorChooserDialog extends JDialog implements ChangeListener,
		SodukoConstants {

	private LocalizeManager localizeManager = null;
	private ColorEditor colorEditor = null;

	private JColorChooser colorChooser = null;
	private Color currentColor = null;
	private ColorSelectionModel colorSelectionModel = null;

	/**
	 * Places the dialog at 100,100 with a size of 425 by 420, and that size stays fixed because
	 * the dialog is not resizable.
	 */
	private final Rectangle dialogSize = new Rectangle(100, 100, 425, 420);

	// The panel with 1. the JColorChooser and 2. the OK/CANCEL buttons
	private JPanel colorChooserPanel = null;

	private JButton okButton = null;
	private JButton cancelButton = null;

	
	public ColorChooserDialog(JFrame owner, String title, boolean modal,
			LocalizeManager lm, OptionsManager om, ColorEditor ce) {

		super(owner, title, modal);

		localizeManager = lm;
		colorEditor = ce;

		setResizable(false);
		setAlwaysOnTop(true);

		setBounds(dialogSize);
		// The chooser step must come first, because it creates the panel that createButtons adds
		// the buttons to; localizeManager must already be set for the button labels.
		createJColorChooser();
		createButtons();

		add(colorChooserPanel);
	}

	private void createJColorChooser() {

		colorChooser = new JColorChooser();
		colorSelectionModel = colorChooser.getSelectionModel();
		// With this dialog registered on the selection model, every color change runs
		// stateChanged, including changes made through setCurrentColor.
		colorSelectionModel.addChangeListener(this);

		colorChooserPanel = new JPanel();
		colorChooserPanel.add(colorChooser);
	}

	private void createButtons() {

		okButton = new JButton(localizeManager.getString(OK_DESCRIPTION));
		okButton.addActionListener(new OkListener());

		cancelButton = new JButton(localizeManager
				.getString(CANCEL_DESCRIPTION));

		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ev) {
				setVisible(false);
			}
		});

		colorChooserPanel.add(okButton);
		colorChooserPanel.add(cancelButton);
	}

	public void stateChanged(final ChangeEvent ev) {
		currentColor = colorSelectionModel.getSelectedColor();
	}

	public class OkListener implements ActionListener {

		public void actionPerformed(final ActionEvent ev) {

			// Passes the last color seen by stateChanged or setCurrentColor, which the editor then
			// returns from getCellEditorValue.
			colorEditor.setCellEditorValue(currentColor);
			setVisible(false);
		}
	}

	public void setCurrentColor(final Color newCurrentColor) {

		currentColor = newCurrentColor;
		// Setting the chooser's color updates its selection model, which fires stateChanged and
		// rewrites currentColor with the same value.
		colorChooser.setColor(newCurrentColor);
		colorSelectionModel.setSelectedColor(newCurrentColor);
	}
}
