/*
 * Marker interface with no members.
 */
package de.zenbevio.soduko.model;

public interface ModelOptions {
}
