/*
 * Builds an options page that pairs a five-column table of display settings with a slider that
 * picks a support level from 0 to 2. The columns show a description, a color, a font, and two
 * previews of a sample cell, one unfocused and one focused, drawn by one of three level renderers.
 * A committed slider move does four things: it updates which model cells are editable, swaps the
 * renderer used by both preview columns, passes the level to the color and font renderers, and
 * refreshes the table. A locale change rewrites the column headers, the slider label and the
 * per-column tooltip texts kept in an array handed to the table.
 */
package de.zenbevio.soduko.view.options.colorfonteditor;

import de.zenbevio.soduko.view.SodukoConstants;
import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer0;
import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer1;
import de.zenbevio.soduko.view.game.cellrenderer.CellRenderer2;
import de.zenbevio.soduko.view.options.OptionsEditor;
import de.zenbevio.soduko.view.options.manager.OptionChangeEvent;
import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.util.resources.LocalizeListener;
import de.zenbevio.util.resources.LocalizeManager;

import java.awt.BorderLayout;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class OptionsEditorColorFont extends OptionsEditor implements ChangeListener, LocalizeListener, SodukoConstants {
	private LocalizeManager localizeManager = null;

	private OptionsManager optionsManager = null;

	private JSlider supportLevelSlider = null;

	private JPanel sliderPanel = null;

	private JLabel sliderLabel = null;

	/**
	 * The three level renderers are all declared as CellRenderer0 but hold CellRenderer0,
	 * CellRenderer1 and CellRenderer2 instances; stateChanged swaps one of them into both preview
	 * columns.
	 */
	private CellRenderer0 level0 = null;

	private CellRenderer0 level1 = null;

	private CellRenderer0 level2 = null;

	private ColorRenderer colorRenderer = null;

	private FontRenderer fontRenderer = null;

	private JTable optionsTable = null;

	private OptionsTableModel optionsTableModel = null;

	private DefaultCellEditor cellEditor = null;

	private DefaultTableColumnModel columnModelSudoku = null;

	/**
	 * One tooltip per column, in model order. This same array object is given to OptionsTable, and
	 * localizeToolTips is its only writer, so its entries stay null until the first locale change
	 * event.
	 */
	private String[] toolTipTexts = new String[5];

	/**
	 * localizeView indexes this array by view column position, so its order must match the order
	 * in which createTable adds the columns.
	 */
	private String[] columnHeaderKeys = new String[] {DESCRIPTION_DESCRIPTION, COLOR_DESCRIPTION, FONT_DESCRIPTION,
			NONFOCUS_DESCRIPTION, FOCUS_DESCRIPTION};

	private JFormattedTextField editor = null;

	public OptionsEditorColorFont(String key, String nodeName, OptionsManager optionsManager,
			LocalizeManager localizeManager) {
		super(key, nodeName);

		this.localizeManager = localizeManager;
		this.optionsManager = optionsManager;
		localizeManager.addLocalizeListener(this);

		this.level0 = new CellRenderer0(this.optionsManager);
		this.level1 = new CellRenderer1(this.optionsManager);
		this.level2 = new CellRenderer2(this.optionsManager);

		this.level2.setShowPossibilityCount(true);

		this.setLayout(new BorderLayout());

		// createTable reads CELL_DIMENSION and the header strings, so it must run after both
		// managers are stored above.
		createTable();
	}

	private void createTable() {
		// A plain formatted text field serves as the cell editor of both preview columns.
		this.editor = new JFormattedTextField();
		this.editor.setFont(DEFAULT_FONT);
		this.cellEditor = new DefaultCellEditor(this.editor);

		// The model receives the level 2 renderer, the same instance both preview columns start
		// with.
		this.optionsTableModel = new OptionsTableModel(this.localizeManager, this.optionsManager, this.level2);

		// Both editors get the same model instance that the table displays, so their edits go
		// through its setValueAt.
		ColorEditor colorEditor = new ColorEditor(this.localizeManager, this.optionsManager, this.optionsTableModel);
		FontEditor fontEditor = new FontEditor(this.localizeManager, this.optionsManager, this.optionsTableModel);

		DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();

		this.colorRenderer = new ColorRenderer(this.localizeManager);
		this.fontRenderer = new FontRenderer(this.localizeManager);

		TableColumn col = null;
		this.columnModelSudoku = new DefaultTableColumnModel();

		// CELL_DIMENSION becomes the initial width of every column and, further down, the row
		// height, so each preview cell starts out square.
		int cellDimension = optionsManager.getInteger(CELL_DIMENSION);

		// Description
		col = new TableColumn(0, cellDimension);
		// Only the description column gets a preferred width of 90 pixels; the other columns keep
		// cellDimension.
		col.setPreferredWidth(90);
		col.setCellRenderer(defaultRenderer);
		col.setHeaderValue(localizeManager.getString(DESCRIPTION_DESCRIPTION));
		this.columnModelSudoku.addColumn(col);

		// Color
		col = new TableColumn(1, cellDimension);
		col.setCellRenderer(this.colorRenderer);
		col.setCellEditor(colorEditor);
		col.setHeaderValue(localizeManager.getString(COLOR_DESCRIPTION));
		this.columnModelSudoku.addColumn(col);

		// Font
		col = new TableColumn(2, cellDimension);
		col.setCellRenderer(this.fontRenderer);
		col.setCellEditor(fontEditor);
		col.setHeaderValue(localizeManager.getString(FONT_DESCRIPTION));
		this.columnModelSudoku.addColumn(col);

		// Nonfocus
		col = new TableColumn(3, cellDimension);
		// Both previews start at level 2 to match the slider's initial value. The preview columns
		// are reassigned only in stateChanged.
		col.setCellRenderer(level2);
		col.setCellEditor(this.cellEditor);
		col.setHeaderValue(localizeManager.getString(NONFOCUS_DESCRIPTION));
		this.columnModelSudoku.addColumn(col);

		// Focus
		col = new TableColumn(4, cellDimension);
		col.setCellRenderer(level2);
		col.setCellEditor(this.cellEditor);
		col.setHeaderValue(localizeManager.getString(FOCUS_DESCRIPTION));
		this.columnModelSudoku.addColumn(col);

		this.optionsTable = new OptionsTable(this.optionsTableModel, this.columnModelSudoku, this.toolTipTexts);

		this.optionsTable.setRowHeight(cellDimension);

		// This call creates sliderPanel, so it must come before the panel is added to the north
		// region below.
		createSliderAndLabel();

		JScrollPane scrollPane = new JScrollPane(this.optionsTable);

		add(this.sliderPanel, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
	}

	private JPanel createSliderAndLabel() {
		// Support Level Slider
		this.sliderLabel = new JLabel(this.localizeManager.getString("TabSupport.Label"));
		// Range 0 to 2, starting at 2. The range matches the cases handled in stateChanged.
		this.supportLevelSlider = new JSlider(JSlider.HORIZONTAL, 0, 2, 2);

		this.supportLevelSlider.setMajorTickSpacing(1);
		this.supportLevelSlider.setMinorTickSpacing(1);
		this.supportLevelSlider.setPaintTicks(true);
		this.supportLevelSlider.setPaintLabels(true);
		this.supportLevelSlider.setSnapToTicks(true);
		// With this listener in place, every slider change reaches stateChanged, which ignores
		// changes made while the knob is still moving.
		this.supportLevelSlider.addChangeListener(this);
		this.supportLevelSlider.setOpaque(false);

		this.sliderPanel = new JPanel();
		this.sliderPanel.add(this.sliderLabel);
		this.sliderPanel.add(this.supportLevelSlider);

		return this.sliderPanel;
	}

	@Override
	public void localeChanged(EventObject event) {
		localizeView(event);
		localizeToolTips();
	}

	@Override
	protected void localizeView(EventObject event) {
		int columnCount;
		int c;
		TableColumnModel columnModel;
		TableColumn column;

		columnModel = this.optionsTable.getColumnModel();
		columnCount = columnModel.getColumnCount();
		column = null;

		// Walks the columns in view order; with the five columns built in createTable, c runs from
		// 0 to 4 and matches the five header keys.
		for (c = 0; c < columnCount; c++) {
			column = columnModel.getColumn(c);
			column.setHeaderValue(this.localizeManager.getString(this.columnHeaderKeys[c]));
		}

		this.sliderLabel.setText(this.localizeManager.getString(SUPPORT_LEVEL_DESCRIPTION));
	}

	private void localizeToolTips() {
		this.toolTipTexts[0] = this.localizeManager.getString(TOOLTIP_DESCRIPTION_DESCRIPTION);
		this.toolTipTexts[1] = this.localizeManager.getString(TOOLTIP_COLOR_DESCRIPTION);
		this.toolTipTexts[2] = this.localizeManager.getString(TOOLTIP_FONT_DESCRIPTION);
		this.toolTipTexts[3] = this.localizeManager.getString(TOOLTIP_NONFOCUS_DESCRIPTION);
		this.toolTipTexts[4] = this.localizeManager.getString(TOOLTIP_FOCUS_DESCRIPTION);
	}

	@Override
	public void optionsChanged(OptionChangeEvent optionChangeEvent) {
		// empty
	}

	@Override
	public void stateChanged(ChangeEvent changeEvent) {
		TableColumnModel columnModel = null;

		// Events fired while the knob is still being dragged are skipped, so the model and the
		// renderers change only once the value is committed.
		if (!this.supportLevelSlider.getValueIsAdjusting()) {
			int supportLevel = this.supportLevelSlider.getValue();
			// The model goes first; this switches the editable flags of the invalid and
			// possibility rows and fires its own data change.
			this.optionsTableModel.setSupportLevel(supportLevel);

			columnModel = this.optionsTable.getColumnModel();

			// Columns 3 and 4 are fetched by view index. For example, level 1 puts level1 into
			// both preview columns, while a value outside 0 to 2 keeps the current renderers.
			switch (supportLevel) {
			case 0:
				columnModel.getColumn(3).setCellRenderer(this.level0);
				columnModel.getColumn(4).setCellRenderer(this.level0);

				break;
			case 1:
				columnModel.getColumn(3).setCellRenderer(this.level1);
				columnModel.getColumn(4).setCellRenderer(this.level1);

				break;
			case 2:
				columnModel.getColumn(3).setCellRenderer(this.level2);
				columnModel.getColumn(4).setCellRenderer(this.level2);

				break;
			default:
				break;
			}

			this.colorRenderer.setSupportLevel(supportLevel);
			this.fontRenderer.setSupportLevel(supportLevel);

			// This second full data change comes after the renderer swap, so the table repaints
			// every row using the renderers that are now in place.
			this.optionsTableModel.fireTableDataChanged();
		}
	}
}
