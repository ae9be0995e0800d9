package de.zenbevio.soduko.view.options;

/**
 * One cell of the options table: the option key it edits, its value and whether it is editable.
 */
public class CellViewOptionsModel {

	private String key = null;
	private Object value = null;
	private boolean editable = false;

	public CellViewOptionsModel(String key, Object value, boolean editable) {
		this.key = key;
		this.value = value;
		this.editable = editable;
	}

	public CellViewOptionsModel(Object value, boolean editable) {
		this(null, value, editable);
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
