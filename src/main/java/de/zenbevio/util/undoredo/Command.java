package de.zenbevio.util.undoredo;

/** The Command interface as part of the classical "Command Design Pattern". */

public interface Command
{
	/**
	 * Declared public so handlers can copy each stored command when cloned.
	 */
	void doIt() throws Exception;

	void undo() throws Exception;

	Object clone() throws CloneNotSupportedException;

}
