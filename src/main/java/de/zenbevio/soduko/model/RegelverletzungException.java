/*
 * Checked exception with a message, declared by board and cell writes.
 */
package de.zenbevio.soduko.model;

public class RegelverletzungException extends Exception {
	public RegelverletzungException(String message) {
		super(message);
	}
}
