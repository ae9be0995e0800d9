/*
 * Checks that value insertions on a game can be undone and redone through the factory's handler,
 * both one at a time and bundled in a composite that counts as one step. The composite test solves
 * the fixture's givens, fills every non-given cell from the first solution found, and compares a
 * listener-tracked solved flag with the game's own isSolved after do, undo and redo. The
 * single-command test also follows the handler's undoable, redoable and modified flags at each
 * step.
 */
package de.zenbevio.soduko.test;

import de.zenbevio.soduko.model.SudokuEvent;
import de.zenbevio.soduko.model.SudokuListener;
import de.zenbevio.soduko.model.SudokuSolutionCollector;
import de.zenbevio.soduko.model.commands.InsertValue;
import de.zenbevio.solver.SudokuSolver;
import de.zenbevio.util.undoredo.Command;
import de.zenbevio.util.undoredo.CommandComposite;
import de.zenbevio.util.undoredo.UndoRedoHandler;

public class UndoRedoTest extends SpielfeldTestBasis {

	
	/**
	 * Written by SolvedListener on every game event, so it reflects the state after the latest
	 * change.
	 */
	boolean gameSolved = false;
	
	class SolvedListener implements SudokuListener {
		public void spielfeldChanged(SudokuEvent event) {
			gameSolved = event.isSolved();
		}
	}


	public void testInsertValueCommpositeAndGameSolved() {
		int[][] solvedSolution = givens.clone();
		
		spielfeld.addSudokuListener(new SolvedListener());

		SudokuSolver sudoku = new SudokuSolver();
		SudokuSolutionCollector collector = new SudokuSolutionCollector();
		sudoku.solvePuzzle(solvedSolution, collector);
		
		// If the collector holds no solution, the clone of the givens stays in use as the target
		// grid.
		if(collector.getSolutionCount() > 0)
			solvedSolution = collector.getSolutions().get(0);
		
		
		UndoRedoHandler urha = factory.createUndoRedoHandler();

		// Befehle zu einem Komposit zusammenfassen und über urha.doIt(komposit)
		// ausführen, dann ist nur ein undo() erforderlich um alle Befehle rückgängig zu machen.
		CommandComposite cc = new CommandComposite(factory.createUndoRedoHandler());	
		
 		// kommandos erzeugen um das spielfeld mit der solution zu füllen
		try {
			for(int zeile = 0; zeile < solvedSolution.length; zeile++) {
				for(int spalte = 0; spalte < solvedSolution[zeile].length; spalte++) {
					// Given cells are skipped so only editable cells get commands, and the old
					// value is read from the game so undo can restore it.
					if(spielfeld.isGiven(zeile, spalte))
						continue;
					cc.doIt(new InsertValue(spielfeld, zeile, spalte, spielfeld.getValue(zeile, spalte),solvedSolution[zeile][spalte])); 
				}
			}
			// das Komposit-Command über den UndoRedoHandler ausführen
			urha.doIt(cc);
			// Handing the composite to urha makes it one history entry, so a single undo below
			// reverts every insert at once.
			assertFalse(urha.isRedoable()); assertTrue(urha.isUndoable()); assertTrue(urha.isModified());
			assertTrue(gameSolved); assertTrue(spielfeld.isSolved());
			
			// Kontrollieren, ob spielfeld der solution entspricht
			for(int zeile = 0; zeile < solvedSolution.length; zeile++) {
				for(int spalte = 0; spalte < solvedSolution[zeile].length; spalte++) {
					assertEquals(solvedSolution[zeile][spalte],spielfeld.getValue(zeile, spalte));
				}
			}

			// Undo sollte nun ein redo ermöglichen
			urha.undo();
			// After that one undo nothing is left to undo, and the game counts as unmodified, like
			// its freshly created state.
			assertTrue(urha.isRedoable()); assertFalse(urha.isUndoable()); assertFalse(urha.isModified());
			assertFalse(gameSolved); assertFalse(spielfeld.isSolved());

			// Alle Benutzereingaben sollten wieder gelöscht sein also nur die givens
			for(int zeile = 0; zeile < givens.length; zeile++) {
				for(int spalte = 0; spalte < givens[zeile].length; spalte++) {
					// Non-given cells must be back to 0, because the fixture's givens hold 0
					// there.
					assertEquals(givens[zeile][spalte],spielfeld.getValue(zeile, spalte));
				}
			}

			// jetzt wird die lösung wieder hergestellt.
			urha.redo();
			// Redo replays the whole composite, so the listener must receive a solved event again.
			assertFalse(urha.isRedoable()); assertTrue(urha.isUndoable()); assertTrue(urha.isModified());
			assertTrue(gameSolved); assertTrue(spielfeld.isSolved());

			// Kontrollieren, ob spielfeld der solution entspricht
			for(int zeile = 0; zeile < solvedSolution.length; zeile++) {
				for(int spalte = 0; spalte < solvedSolution[zeile].length; spalte++) {
					assertEquals(solvedSolution[zeile][spalte],spielfeld.getValue(zeile, spalte));
				}
			}

			
		} 		
		catch (Exception e) {
			// Failed asserts throw an Error, not an Exception. Exceptions from the commands end up
			// here and fail the test too.
			e.printStackTrace();
			fail(e.toString());
		}
		
		
	}


	public void testInsertValueCommand() {
		
		UndoRedoHandler urha = factory.createUndoRedoHandler();
		
		// Cell (0,1) holds 0 in the givens, so it is editable and alterWert is 0.
		int zeile = 0; int spalte = 1;
		
		int alterWert = spielfeld.getValue(zeile, spalte);
		int neuerWert = 1;
		
		Command c = new InsertValue(spielfeld, zeile, spalte, alterWert, neuerWert);

		try {
			
			urha.doIt(c);
			
			assertEquals(neuerWert, spielfeld.getValue(zeile, spalte));
			assertTrue(urha.isUndoable());assertTrue(urha.isModified()); assertFalse(urha.isRedoable());
			
			urha.undo();
			assertEquals(alterWert, spielfeld.getValue(zeile, spalte));
			// Modified turns false once the history is back at its start, even though a redo is
			// pending.
			assertFalse(urha.isUndoable());assertFalse(urha.isModified()); assertTrue(urha.isRedoable());

			urha.redo();
			assertEquals(neuerWert, spielfeld.getValue(zeile, spalte));
			assertTrue(urha.isUndoable());assertTrue(urha.isModified()); assertFalse(urha.isRedoable());
			
			urha.undo();
			assertEquals(alterWert, spielfeld.getValue(zeile, spalte));
			assertFalse(urha.isUndoable());assertFalse(urha.isModified()); assertTrue(urha.isRedoable());

			// Cell (1,2) is also empty in the givens, and the same new value 1 is reused.
			zeile = 1; spalte = 2;
			
			alterWert = spielfeld.getValue(zeile, spalte);
			Command c1 = new InsertValue(spielfeld, zeile, spalte, alterWert, neuerWert);
			urha.doIt(c1);
			assertEquals(neuerWert, spielfeld.getValue(zeile, spalte));
			// Doing a new command after an undo drops the pending redo, so isRedoable is false
			// again.
			assertTrue(urha.isUndoable());assertTrue(urha.isModified()); assertFalse(urha.isRedoable());
			
			urha.undo();
			assertEquals(alterWert, spielfeld.getValue(zeile, spalte));
			assertFalse(urha.isUndoable());assertFalse(urha.isModified()); assertTrue(urha.isRedoable());

		} 
		catch (Exception e) {
			e.printStackTrace();
			fail(e.toString());
		}
		
	}

	
}
