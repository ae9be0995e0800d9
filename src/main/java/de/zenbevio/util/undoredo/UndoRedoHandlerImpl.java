package de.zenbevio.util.undoredo;

import java.util.Stack;

/** The standard implementation of the {@link UndoRedoHandler}.
  * This class is cloneable. After calling {@link #clone} you
  * get the complete clone tree of all undoable and redoable commands!
  */

public class UndoRedoHandlerImpl implements UndoRedoHandler, Cloneable
{
	/** Constructor. */
	public UndoRedoHandlerImpl()
	{
	}

	/** Determines if there is anything which can be redone. */
	public boolean isRedoable()
	{
		return !redoStack.isEmpty();
	}

	/** Determines if there is anything which can be undone. */
	public boolean isUndoable()
	{
		return !undoStack.isEmpty();
	}

	/** Determines if anything has changed since the last call to
	  * {@link #resetModified}.
	  */
	public boolean isModified()
	{
		// Zero also after undoing back to the reset point, e.g. reset, doIt, undo.
		if (modifiedCount != 0)
			return true;
		else
			return false;
	}

	/** Undoes an action. */
	public synchronized void undo() throws Exception
	{
		// Throws EmptyStackException when empty. The command is on the redo stack before undo
		// runs, so it stays there if undo throws.
		Command c = undoStack.pop();
		modifiedCount--;
		redoStack.push(c);
		c.undo();
	}

	/** Redoes an action. */
	public synchronized void redo() throws Exception
	{
		Command c = redoStack.pop();
		modifiedCount++;
		undoStack.push(c);
		c.doIt();
	}

	/** Makes a new command active and build up a new redo stack. */
	public synchronized void doIt(Command c) throws Exception
	{
		// Negative means the saved state was dropped from redo: reset with 2 undoable, undo twice
		// (-2), then doIt gives 1+1=2, nonzero until resetModified.
		if (modifiedCount < 0)
			modifiedCount = undoStack.size() + 1;
		modifiedCount++;
		undoStack.push(c);
		redoStack.clear();
		c.doIt();
	}

	/** Resets the modification flags. */
	public void resetModified()
	{
		modifiedCount = 0;
	}

	Stack<Command> undoStack = new Stack<>();
	Stack<Command> redoStack = new Stack<>();
	int modifiedCount = 0;

	/** Clone all undoable and redoable commands. */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Clone object itself
		UndoRedoHandlerImpl retVal = (UndoRedoHandlerImpl)super.clone();

		// Clone each redoStack and undoStack element
		retVal.redoStack = deepCopy(redoStack);
		retVal.undoStack = deepCopy(undoStack);

		/* Assure that value semantics stays in both stacks (original and clones): */
		assert redoStack.isEmpty() == retVal.redoStack.isEmpty();
		assert undoStack.isEmpty() == retVal.undoStack.isEmpty();

		return retVal;
	}

	/* Builds a new stack holding a clone of each command of the given stack, in the same order. */
	private Stack<Command> deepCopy(Stack<Command> stack) throws CloneNotSupportedException
	{
		Stack<Command> retVal = new Stack<>();
		Command[] commands = new Command[stack.size()];
		// copyInto puts the bottom at index 0, so pushing in index order keeps the original order.
		stack.copyInto(commands);
		for (int i = 0; i < commands.length; i++)
			retVal.push((Command) commands[i].clone());
		return retVal;
	}
}
