package de.zenbevio.soduko.view.options;

/**
 * Entry of a combo box, shown by its description and carrying a value.
 */
public class ListItem {

	private String description = null;
	private Object value = null;

	public ListItem(String description, Object value) {
		this.description = description;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public String toString() {
		return description;
	}
}
