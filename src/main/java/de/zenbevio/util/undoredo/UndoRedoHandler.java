package de.zenbevio.util.undoredo;

/** This interface should be part of any application which implements
  * an "Undo/Redo" feature. It is meant to work together with
  * the {@link Command} interface. While the later one is used to
  * encapsulate transactions the actual handling of undo and redo
  * is done by an instance of this UndoRedo interface.
  */

public interface UndoRedoHandler
{
	/** Makes the previously done command undone. */
	void undo() throws Exception;

	/** Makes the previously not done command done. */
	void redo() throws Exception;

	/** Makes a new command active and build up a new redo stack. */
	void doIt(Command c) throws Exception;

	/** Tells if undo is possible. */
	boolean isUndoable();

	/** Tells if redo is possible. */
	boolean isRedoable();

	/** Tells if there were any changes since the last call to
	  * {@link #resetModified}.
	  */
	boolean isModified();

	/** Resets all modification flags. */
	void resetModified();

	/** Makes a deep copy of all (undoable and redoable) Command classes. */
	Object clone() throws CloneNotSupportedException;
}
