/*
 * Checks the board built by the shared fixture: the generator of digits missing from a suggestion
 * list, the suggestions and possible values of every cell, a board built from givens through
 * undo/redo commands, and filling in the solution until the board reports itself solved.
 * _testSuggestions holds both the fixture board and the command-built board to the same expected
 * table.
 */
package de.zenbevio.soduko.test;

import de.zenbevio.soduko.model.Game;
import de.zenbevio.soduko.model.RegelverletzungException;
import de.zenbevio.soduko.model.SudokuEvent;
import de.zenbevio.soduko.model.SudokuListener;
import de.zenbevio.soduko.model.commands.InsertGiven;
import de.zenbevio.util.undoredo.Command;
import de.zenbevio.util.undoredo.UndoRedoHandler;

/**
 * Testet das Spielfeld bzw. das Spiel.
 */
public class SpielfeldTest extends SpielfeldTestBasis {

    /**
     * The test expects impossiblesGenerator to yield, in ascending order, the digits 1..9 missing
     * from the list passed to setSuggestions, with each setSuggestions call starting a new pass.
     */
    public void testImpossiblesGenerator() {
        // The one-element array holds 0, which is not a digit, so all nine digits are expected in
        // order.
        int[] suggestions = new int[1];
        impossiblesGenerator.setSuggestions(suggestions);

        for (int i = 1; i < 10; i++) {
            assertTrue(impossiblesGenerator.hasNext());
            assertEquals(i, impossiblesGenerator.next());
        }

        // Example: with 1, 3, 5 and 9 suggested, 2, 4, 6, 7 and 8 must come out in that order.
        suggestions = new int[]{
            1, 3, 5, 9
        };
        impossiblesGenerator.setSuggestions(suggestions);

        int[] expected = {2, 4, 6, 7, 8};
        for (int i = 0; i < expected.length; i++) {
            assertTrue(impossiblesGenerator.hasNext());
            assertEquals(expected[i], impossiblesGenerator.next());
        }
        // 1 3 5 9: 2 4 6 7 8

        suggestions = new int[]{
            9
        };
        impossiblesGenerator.setSuggestions(suggestions);

        expected = new int[]{1, 2, 3, 4, 5, 6, 7, 8};
        for (int i = 0; i < expected.length; i++) {
            assertTrue(impossiblesGenerator.hasNext());
            assertEquals(expected[i], impossiblesGenerator.next());
        }
        // 9: 1 2 3 4 5 6 7 8

        suggestions = new int[]{
            1, 2, 3, 4, 5, 6, 7, 8, 9
        };
        impossiblesGenerator.setSuggestions(suggestions);

        // With all nine digits suggested nothing is left: hasNext is false and next is expected to
        // return 0 rather than throw.
        assertFalse(impossiblesGenerator.hasNext());
        assertEquals(0, impossiblesGenerator.next());
        // 1 2 3 4 5 6 7 8 9: keine

    }// testImpossiblesGenerator()

    public void testSuggestions() {
        _testSuggestions(this.spielfeld);
    }

    /**
     * Prueft die Vorschlaege und moeglichen Werte aller Zellen von spiel
     * gegen die erwarteten suggestions.
     * @param spiel
     */
    public void _testSuggestions(Game spiel) {
        int[] result = null;
        for (int zeile = 0; zeile < this.suggestions.length; zeile++) {
            for (int spalte = 0; spalte < this.suggestions[0].length; spalte++) {
                result = spiel.getSuggestions(zeile, spalte);
                // The counts must match first, so the index-by-index comparison below stays inside
                // result.
                assertEquals(
                		"z:" + zeile + " s:" + spalte,
                		this.suggestions[zeile][spalte].length,
                        result.length);
                
                // Nicht vorgeschlagene Werte duerfen nicht moeglich sein
                impossiblesGenerator.setSuggestions(this.suggestions[zeile][spalte]);
                // Every digit missing from the expected list must be impossible in that cell; for
                // a list holding only 0, all nine digits are checked.
                while (impossiblesGenerator.hasNext()) {
                    int imp = impossiblesGenerator.next();
                    assertFalse(
                    		"z:" + zeile + " s:" + spalte + " i:" + imp,
                            spiel.isPossible(zeile, spalte, imp));
                }

                for (int suggestion = 0; suggestion < this.suggestions[zeile][spalte].length; suggestion++) {
                    if (this.suggestions[zeile][spalte][suggestion] != 0) {// 0 = kein Vorschlag
                        // Each nonzero expected value must be possible and must sit at the same
                        // index in result, so the order of getSuggestions matters, not just its
                        // contents.
                        assertTrue(
                        		"Zeile:" + zeile + " Spalte:" + spalte + "Suggestion:" + suggestion,
                                spiel.isPossible(zeile, spalte, this.suggestions[zeile][spalte][suggestion]));
                        
                        // Vergleich der einzelnen Eintraege
                        assertEquals(
                        		"Zeile:" + zeile + " Spalte:" + spalte + "Suggestion:" + suggestion,
                                this.suggestions[zeile][spalte][suggestion],
                                result[suggestion]);
                    }
                }
            }
        }
    } // _testSuggestions()

    /**
     * Builds the puzzle a second way: starts from an all-zero board, places each given through an
     * InsertGiven command run by the undo/redo handler, and then expects the same suggestions the
     * fixture board has.
     */
    public void testInsertGivenCommand() {
        Command c = null;
        int[][] emptygivens = new int[9][9];
        UndoRedoHandler urha = this.factory.createUndoRedoHandler();
        Game spiel = this.factory.createSpielfeld(emptygivens);
        for (int z = 0; z < 9; z++) {
            for (int s = 0; s < 9; s++) {
                if (this.givens[z][s] != 0) {// Zelle mit Vorgabe fuellen
                    try {
                        // The old value is read before the command runs so that undo can restore
                        // it; on the empty board it is 0.
                        c = new InsertGiven(spiel, z, s, spiel.getValue(z, s), this.givens[z][s]);
                        urha.doIt(c);
                        assertTrue(spiel.isGiven(z, s));
                        // A given reports a single suggestion, 0, as ZelleImpl.getPossibilities
                        // does for given cells.
                        assertEquals(1, spiel.getSuggestions(z, s).length);
                        assertEquals(0, spiel.getSuggestions(z, s)[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        _testSuggestions(spiel);
    } // testInsertGivenCommand()


    /**
     * Prints a line break, then each value preceded by a space, all on one line.
     */
    void printSuggestions(int[] suggestions) {
        System.out.println();
        for (int s : suggestions) {
            System.out.print(" " + s);
        }
    }

    /**
     * Wird vom SolvedListener gesetzt.
     */
    boolean gameSolved = false;
    /**
     * Each event overwrites gameSolved with the event's solved flag, so it reflects only the
     * latest notification.
     */
    class SolvedListener implements SudokuListener {
        public void spielfeldChanged(SudokuEvent event) {
            gameSolved = event.isSolved();
        }
    }
    /**
     * Walks the cells row by row. A nonzero solution value marks a cell without a given: the value
     * must be possible there, is inserted, and then neighbours in its row, column and block must
     * exclude it. A zero marks a given that refuses any insert.
     */
    public void testGivensSolutionIsPossibleInsert() {
        // Registered before any insert so the listener also sees the change that completes the
        // board.
        this.spielfeld.addSudokuListener(new SolvedListener());
        for (int zeile = 0; zeile < this.solution.length; zeile++) {
            for (int spalte = 0; spalte < this.solution[0].length; spalte++) {

                // Felder ohne Vorgabe: Loesung einsetzen
                if (this.solution[zeile][spalte] != 0) {
                    assertTrue(this.spielfeld.isPossible(zeile, spalte, this.solution[zeile][spalte]));
                    assertFalse(this.spielfeld.isGiven(zeile, spalte)); // weil keine Vorgabe
                    try {
                        this.spielfeld.insertValue(zeile, spalte, this.solution[zeile][spalte]);
                        assertEquals(
                                this.solution[zeile][spalte],
                                this.spielfeld.getValue(zeile, spalte));
                        
                        assertTrue(this.spielfeld.isValid(zeile, spalte)); // logisch ueberfluessig
                        // The value stays possible in its own cell, since ZelleImpl.getMask clears
                        // the cell's own symbol while combining its group masks.
                        assertTrue(this.spielfeld.isPossible(zeile, spalte, this.solution[zeile][spalte]));
                        // Pruefe, ob das Einsetzen in der vorhergehenden Zeile nicht mehr moeglich ist
                        if (zeile > 0) {
                            // The cell above shares the column, so the value just placed must be
                            // excluded there, whether that cell is a given or already filled.
                            assertFalse(this.spielfeld
                                    .isPossible(zeile-1, spalte, this.solution[zeile][spalte]));
                        }
                        // Pruefe, ob das Einsetzen in der vorhergehenden Spalte nicht mehr moeglich ist
                        if (spalte > 0) {
                            assertFalse(this.spielfeld.isPossible(zeile, spalte-1, this.solution[zeile][spalte]));
                        }
                        // Pruefe, ob das Einsetzen im selben Block nicht mehr moeglich ist
                        if (spalte%3 == 0 && zeile%3 == 0) {
                            // Only when the current cell is a block's top-left corner is (zeile+1,
                            // spalte+1) sure to be in the same 3x3 block; e.g. (3,6) checks (4,7),
                            // and corners go up to 6, so the index stays on the board.
                            assertFalse(this.spielfeld.isPossible(zeile+1, spalte+1, this.solution[zeile][spalte]));
                        }
                    } catch (RegelverletzungException e) {
                        assertFalse(true);
                    }

                    // Pruefe, ob bei UNTERER Randueberschreitung geworfen wird
                    try {
                        // ZelleImpl.insertValue checks the range before assigning, so the rejected
                        // value leaves the solution value in place for the final isSolved check.
                        this.spielfeld.insertValue(zeile, spalte, -1);
                        assertFalse(true);// Exception erwartet
                    } catch (RegelverletzungException e) {
                    }

                    // Pruefe, ob bei OBERER Randueberschreitung geworfen wird
                    try {
                        this.spielfeld.insertValue(zeile, spalte, 10);
                        assertFalse(true);// Exception erwartet
                    } catch (RegelverletzungException e) {
                    }
                } else { // Pruefe die Felder mit Vorgabe
                    try {
                        // Givens never accept a value, so isPossible must be false for them
                        // whatever the digit.
                        assertFalse( // Einsetzen auf Vorgaben ist nie moeglich
                            this.spielfeld
                             .isPossible(zeile, spalte, this.solution[zeile][spalte]));
                        assertTrue(this.spielfeld.isGiven(zeile, spalte));
                        assertTrue(this.spielfeld.isValid(zeile, spalte));
                        // Any insert into a given must throw; reaching the next line means it did
                        // not.
                        this.spielfeld.insertValue(zeile, spalte, 1);
                        assertFalse(true);// Exception erwartet
                    } catch (RegelverletzungException e) {
                    }
                }
            }
        }
        // alle Felder gefuellt:
        assertTrue(this.spielfeld.isSolved());
        // Listener wurde benachrichtigt
        assertTrue(this.gameSolved);
    }

}
