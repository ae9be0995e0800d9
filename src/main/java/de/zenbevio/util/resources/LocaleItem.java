package de.zenbevio.util.resources;

import java.util.Locale;

/**
 * Entry of a language combo box, shown by the language's name.
 */
public class LocaleItem {

	private String language = null;
	private Locale locale = null;

	public LocaleItem(String language, Locale locale) {
		this.language = language;
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	@Override
	public String toString() {
		return language;
	}
}
