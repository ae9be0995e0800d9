/*
 * Lets the user pick a font family, style and size from three combo boxes and hands the resulting
 * Font to one FontEditor. setCurrentFont loads an existing font into the three fields and boxes,
 * and each box's item listener rewrites its field when the selection changes. OK builds a new Font
 * from fontName, fontStyle and fontSize, passes it to the editor and hides the dialog, while
 * Cancel only hides it. createFontStyles must run before createFontStyleComboBox, because the box
 * is filled from fontStyleItems.
 */
package de.zenbevio.soduko.view.options.colorfonteditor;

import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.options.ListItem;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsChangeListener;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This is the dialog for choosing fonts. It opens within the listener, when the
 * user presses the FontEditor-JButton.
 * 
 * @see de.zenbevio.soduko.view.options.colorfonteditor.FontEditor FontEditor
 * 
 */
public class FontChooserDialog extends JDialog implements SodukoConstants,
		OptionsChangeListener {

	private LocalizeManager localizeManager = null;
	private OptionsManager optionsManager = null;
	private FontEditor fontEditor = null;

	/**
	 * Field initializers run in declaration order, so ge has to be declared above allFontNames,
	 * which asks it for the installed family names.
	 */
	private GraphicsEnvironment ge = GraphicsEnvironment
			.getLocalGraphicsEnvironment();

	private final Rectangle dialogSize = new Rectangle(100, 100, 320, 95);

	// The panel with 1. the JComboBoxes and 2. the OK/CANCEL buttons
	private JPanel fontChooserPanel = null;

	private JButton okButton = null;
	private JButton cancelButton = null;

	// The font last passed to setCurrentFont
	private Font currentFont = null;

	// The font names for the JComboBox
	private JComboBox fontNameComboBox = null;
	private String[] allFontNames = ge.getAvailableFontFamilyNames();
	private String fontName = null;

	// The font style for the JComboBox
	private JComboBox fontStyleComboBox = null;
	private ListItem[] fontStyleItems = null;
	/**
	 * Combining the two flags gives 1 | 2 = 3, the fourth and last slot of the style arrays.
	 */
	private final int boldItalicStyle = Font.BOLD | Font.ITALIC;
	private int fontStyle = 0;

	// The font size for the JComboBox
	private JComboBox fontSizeComboBox = null;
	private int fontSize = 0;

	public FontChooserDialog(JFrame owner, String title, boolean modal,
			LocalizeManager lm, OptionsManager om, FontEditor fe) {

		super(owner, title, modal);

		localizeManager = lm;
		optionsManager = om;
		fontEditor = fe;

		optionsManager.addOptionsChangeListener(this);

		ge.preferLocaleFonts();

		setResizable(false);
		setAlwaysOnTop(true);

		setBounds(dialogSize);
		createFontChooser();

		add(fontChooserPanel);
	}

	private void createFontChooser() {

		fontChooserPanel = new JPanel();

		createFontNameComboBox();
		createFontStyles();
		createFontStyleComboBox();
		createFontSizeComboBox();
		createButtons();
	}

	private void createFontNameComboBox() {

		fontNameComboBox = new JComboBox(allFontNames);
		fontNameComboBox.addItemListener(new FontNameListener());
		fontChooserPanel.add(fontNameComboBox);
	}

	public class FontNameListener implements ItemListener {

		public void itemStateChanged(ItemEvent ev) {
			// JComboBox fires a deselect event for the old item before the select event for the
			// new one, so fontName ends on the newly selected name.
			fontName = ev.getItem().toString();
		}
	}

	private void createFontStyles() {

		final int fontStylesCount = 4;

		String[] styleDescriptions = new String[fontStylesCount];

		// Each array is indexed by the style value itself (PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC
		// 3), so a list position always matches its style constant.
		styleDescriptions[Font.PLAIN] = localizeManager
				.getString(FONT_PLAIN_DESCRIPTION);
		styleDescriptions[Font.BOLD] = localizeManager
				.getString(FONT_BOLD_DESCRIPTION);
		styleDescriptions[Font.ITALIC] = localizeManager
				.getString(FONT_ITALIC_DESCRIPTION);
		styleDescriptions[boldItalicStyle] = localizeManager
				.getString(FONT_BOLD_ITALIC_DESCRIPTION);

		int[] fontStyles = new int[fontStylesCount];

		fontStyles[Font.PLAIN] = Font.PLAIN;
		fontStyles[Font.BOLD] = Font.BOLD;
		fontStyles[Font.ITALIC] = Font.ITALIC;
		fontStyles[boldItalicStyle] = boldItalicStyle;

		fontStyleItems = new ListItem[fontStylesCount];

		for (int index = 0; index < fontStylesCount; index++)
			fontStyleItems[index] = new ListItem(styleDescriptions[index],
					fontStyles[index]);
	}

	private void createFontStyleComboBox() {

		fontStyleComboBox = new JComboBox(fontStyleItems);
		fontStyleComboBox.addItemListener(new FontStyleListener());
		fontChooserPanel.add(fontStyleComboBox);
	}

	public class FontStyleListener implements ItemListener {

		public void itemStateChanged(ItemEvent ev) {
			// The selected index works as the style value because createFontStyles put each style
			// at its own constant's position; for example, the fourth entry, index 3, gives
			// Font.BOLD | Font.ITALIC.
			fontStyle = fontStyleComboBox.getSelectedIndex();
		}
	}

	private void createFontSizeComboBox() {

		String[] fontSizeItems = { "7", "8", "9", "10", "11", "12", "13", "14",
				"15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
				"25" };

		fontSizeComboBox = new JComboBox(fontSizeItems);
		fontSizeComboBox.addItemListener(new FontSizeListener());
		fontChooserPanel.add(fontSizeComboBox);
	}

	public class FontSizeListener implements ItemListener {

		public void itemStateChanged(ItemEvent ev) {
			// Reads the current selection rather than the event item; every entry is a digit
			// string, so "12" parses to 12.
			fontSize = Integer.parseInt((String) fontSizeComboBox
					.getSelectedItem());
		}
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

		fontChooserPanel.add(okButton);
		fontChooserPanel.add(cancelButton);
	}

	private class OkListener implements ActionListener {

		private Font newFont = null;

		OkListener() {
		}

		public void actionPerformed(final ActionEvent ev) {

			// Uses whatever the three fields hold at this moment, whether that came from
			// setCurrentFont or from later combo box changes.
			newFont = new Font(fontName, fontStyle, fontSize);

			fontEditor.setCellEditorValue(newFont);
			setVisible(false);
		}
	}

	public void optionsChanged(OptionChangeEvent optionChangeEvent) {
	}

	public void setCurrentFont(final Font newCurrentFont) {

		// newCurrentFont must not be null, because its name, style and size are read straight
		// away.
		currentFont = newCurrentFont;

		// Get the new font name ...
		String name = currentFont.getName();
		// Each field is set before its box is updated, so any item listener that fires stores the
		// same value again.
		fontName = name;
		fontNameComboBox.setSelectedItem(name);

		// ... the current style ...
		int style = currentFont.getStyle();
		fontStyle = style;
		// Works as an index only because the style values 0 to 3 match the positions in
		// fontStyleItems.
		fontStyleComboBox.setSelectedIndex(style);

		// ... and the current size.
		int size = currentFont.getSize();
		fontSize = size;
		// The size entries are strings, so the int is turned back into text to match an entry such
		// as "14".
		fontSizeComboBox.setSelectedItem(Integer.toString(size));
	}
}
