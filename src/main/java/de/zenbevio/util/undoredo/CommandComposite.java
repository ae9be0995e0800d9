package de.zenbevio.util.undoredo;

/** The Command prototype implementation as part of the classical
  * "Command Design Pattern". This class is cloneable. After calling
  * {@link #clone} you get the complete clone tree of all undoable
  * and redoable commands!
  */

public class CommandComposite implements Command, Cloneable
{
	/** Normal constructor. */
	public CommandComposite(UndoRedoHandler urha)
	{
		this.urha = urha;
	}

	/** This operation is actually a loop over {@link UndoRedoHandler#redo}.
	  */
	public void doIt() throws Exception
	{
		// Replays every child from the redo stack; an exception stops the loop and leaves the rest
		// redoable.
		while (urha.isRedoable())
			urha.redo();
	}

	/** This operation is actually a loop over {@link UndoRedoHandler#undo}.
	  */
	public void undo() throws Exception
	{
		// Reverts the children newest first until none remain undoable.
		while (urha.isUndoable())
			urha.undo();
	}

	/** This operation simply delegates to {@link UndoRedoHandler#doIt}.
	  */
	public void doIt(Command c) throws Exception
	{
		urha.doIt(c);
	}

	/** The composite command manager. */
	UndoRedoHandler urha = null;

	/** Clone all undoable and redoable commands. */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Clone the object itself
		CommandComposite retVal = (CommandComposite)super.clone();

		// Clone the contained UndoRedoHandler
		retVal.urha = (UndoRedoHandler)urha.clone();

		// The copy owns its own handler, so running it never touches this composite's children.
		return retVal;
	}
}
