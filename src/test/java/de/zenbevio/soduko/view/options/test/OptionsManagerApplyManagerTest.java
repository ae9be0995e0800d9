/*
 * Exercises a three-layer options stack: a dialog manager over appOptionsManager, wrapped by an
 * undo/redo manager, wrapped by the apply manager that the tests write to. Edits through the top
 * layer must show there but stay out of appOptionsManager until apply() copies them down.
 * back2Applied() must roll the top layer back to the last applied values and empty the undo
 * history. Writes go through the base class putValue, which updates expectedManager first, because
 * the listeners compare the notifying manager against it while the event is delivered.
 */
package de.zenbevio.soduko.view.options.test;

import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.options.manager.OptionsManagerApplyManager;
import de.zenbevio.soduko.view.options.manager.OptionsManagerDialog;
import de.zenbevio.soduko.view.options.manager.OptionsManagerUndoRedoable;
import de.zenbevio.util.undoredo.UndoRedoHandler;
import de.zenbevio.util.undoredo.UndoRedoHandlerImpl;

/**
 * Testklasse ApplyManager-Implements.
 */
public class OptionsManagerApplyManagerTest extends OptionsManagerBasisTest {

    /**
     * Edits all four values without applying, then reverts; the application options must stay at
     * 1, 5, 3 with no VALUE_4 throughout, and the undo handler must end with nothing to undo or
     * redo and unmodified.
     */
    public void testOeffnenAendernAbbrechenOeffnen() throws Exception {
        // Manager in der APP festlegen
        OptionsManager dialogManager = new OptionsManagerDialog( appOptionsManager );
        // und diesen einen UndoRedo-Manager geben
        UndoRedoHandler urha = new UndoRedoHandlerImpl();
        // The handler built here is fetched back through getActualOptionsManager at each check, so
        // the assertions follow the handler the wrapped manager reports rather than this local
        // variable.
        OptionsManagerUndoRedoable urhaManager = new OptionsManagerUndoRedoable( dialogManager, urha );
        // und diesen dem ApplyManager hinzufÃ¼gen
        OptionsManagerApplyManager testManager = new OptionsManagerApplyManager( urhaManager );
        // Listener anmelden
        testManager.addOptionsChangeListener( testListener );
        // Listening on appOptionsManager as well shows which layer fires: edits on testManager may
        // reach testListener only.
        appOptionsManager.addOptionsChangeListener( appOptionsListener );
        // Prï¿½fen der Werte
        assertEquals( "dialog value", 1, testManager.getInteger( VALUE_1 ).intValue() );
        assertEquals( "option value", 1, appOptionsManager.getInteger( VALUE_1 ).intValue() );
        assertEquals( "dialog value", 5, testManager.getInteger( VALUE_2 ).intValue() );
        assertEquals( "option value", 5, appOptionsManager.getInteger( VALUE_2 ).intValue() );
        assertEquals( "dialog value", 3, testManager.getInteger( VALUE_3 ).intValue() );
        assertEquals( "option value", 3, appOptionsManager.getInteger( VALUE_3 ).intValue() );
        assertEquals( "dialog value", null, testManager.getInteger( VALUE_4 ) );
        assertEquals( "option value", null, appOptionsManager.getInteger( VALUE_4 ) );
        // expectedManager already holds VALUE_4 = 4 from setUp while neither end has that key yet,
        // so the key sets must differ.
        assertFalse( "keySets", expectedManager.getKeys().equals(
                testManager.getKeys() ) );
        assertFalse( "keySets", expectedManager.getKeys().equals(
                appOptionsManager.getKeys() ) );
        // und die OptionsListener nicht aufgerufen
        assertFalse( "testListenerCalled", testListener.wasCalled() );
        // Registering listeners and reading values must not raise any change event.
        assertFalse( "optionsListenerCalled", appOptionsListener.wasCalled() );
        // Abrufen des UndoRedoHandlers
        urhaManager = ( OptionsManagerUndoRedoable )testManager
                .getActualOptionsManager();
        // The cast succeeds only if the apply manager hands back the undo wrapper it was built
        // with; on a fresh stack all three flags start false.
        urha = urhaManager.getUndoRedoHandler();
        // und prï¿½fen, ob undo und redo mï¿½glich ist
        assertFalse( "isUndoable", urha.isUndoable() );
        assertFalse( "isRedoable", urha.isRedoable() );
        assertFalse( "isModified", urha.isModified() );
        // putValue writes expectedManager before testManager, so the listener's comparison inside
        // the event sees 6 on both sides.
        putValue( VALUE_1, 6, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        // wasCalled() cleared the flag at the previous assertion, so this one is true only if the
        // VALUE_2 write itself raised an event.
        putValue( VALUE_2, 7, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_3, 8, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        // Three of four keys written; VALUE_4 is still missing from testManager, so the key sets
        // still differ.
        assertFalse( "keySets", expectedManager.getKeys().equals(
                testManager.getKeys() ) );
        putValue( VALUE_4, 9, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        // Writing VALUE_4 gives testManager the last key expectedManager had, so the key sets now
        // match.
        assertEquals( "keySets", expectedManager.getKeys(), testManager
                .getKeys() );
        // Undo & Redo prï¿½fen
        urhaManager = ( OptionsManagerUndoRedoable )testManager
                .getActualOptionsManager();
        urha = urhaManager.getUndoRedoHandler();
        // Four edits are recorded: undo is possible, nothing was undone so redo is not, and the
        // handler reports a modified state.
        assertTrue( "isUndoable", urha.isUndoable() );
        assertFalse( "isRedoable", urha.isRedoable() );
        assertTrue( "isModified", urha.isModified() );
        // und prï¿½fen, ob die Werte gesetzt wurden
        assertFalse( "optionsListenerCalled", appOptionsListener.wasCalled() );
        assertFalse( "keySets", expectedManager.getKeys().equals(
                appOptionsManager.getKeys() ) );
        assertEquals( "dialog value", 6, testManager.getInteger( VALUE_1 )
                .intValue() );
        // Each pair reads one key from both ends of the stack: the top shows the edit (6), the
        // application still its old value (1).
        assertEquals( "option value", 1, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 7, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 5, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 8, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 3, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "dialog value", 9, testManager.getInteger( VALUE_4 )
                .intValue() );
        assertEquals( "option value", null, appOptionsManager
                .getInteger( VALUE_4 ) );
        // und setzen der Werte auf die Original
        expectedManager.putValue( VALUE_1, 1 );
        // The reference must be reset before back2Applied, because testListener compares against
        // expectedManager while the revert's events are delivered.
        expectedManager.putValue( VALUE_2, 5 );
        expectedManager.putValue( VALUE_3, 3 );
        // VALUE_4 is expected as null after the revert, matching the application, where the key
        // was never set.
        expectedManager.putValue( VALUE_4, null );
        // Undo durchfï¿½hren
        testManager.back2Applied();
        // Prï¿½fen, ob die OptionsListener (aus appOptionsManger) gerufen wurde
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        // The revert touches only the layers above the application options, so testListener fires
        // and appOptionsListener does not.
        assertFalse( "testListenerCalled", appOptionsListener.wasCalled() );
        // und wieder die Orginal-Werte vorhanden sind
        assertEquals( "dialog value", 1, testManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "option value", 1, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 5, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 5, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 3, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 3, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        // VALUE_4 reads null again on the top layer, so the revert must undo the key added by the
        // edit rather than leave 9 in place.
        assertEquals( "dialog value", null, testManager.getInteger( VALUE_4 ) );
        assertEquals( "option value", null, appOptionsManager
                .getInteger( VALUE_4 ) );
        // Undo & Redo prï¿½fen
        urhaManager = ( OptionsManagerUndoRedoable )testManager
                .getActualOptionsManager();
        urha = urhaManager.getUndoRedoHandler();
        // After back2Applied the history is empty again: no undo, no redo, unmodified, as on a
        // fresh stack.
        assertFalse( "isUndoable", urha.isUndoable() );
        assertFalse( "isRedoable", urha.isRedoable() );
        assertFalse( "isModified", urha.isModified() );
    }

    /**
     * Edits, applies, then edits and reverts twice; each revert must return to the applied values
     * 6, 7, 8, 9, not to the setUp values 1, 5, 3.
     */
    public void testOeffnenAendernUebernehmenAendernAbbrechenOeffnen() throws Exception {
        // Manager in der APP festlegen
        OptionsManager dialogManager = new OptionsManagerDialog( appOptionsManager );
        // und diesen einen UndoRedo-Manager geben
        UndoRedoHandler urha = new UndoRedoHandlerImpl();
        OptionsManagerUndoRedoable urhaManager = new OptionsManagerUndoRedoable( dialogManager, urha );
        // und diesen dem ApplyManager hinzufï¿½gen
        OptionsManagerApplyManager testManager = new OptionsManagerApplyManager( urhaManager );
        // Listener anmelden
        testManager.addOptionsChangeListener( testListener );
        appOptionsManager.addOptionsChangeListener( appOptionsListener );
        // Prï¿½fen der Werte
        assertEquals( "dialog value", 1, testManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "option value", 1, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 5, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 5, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 3, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 3, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "dialog value", null, testManager.getInteger( VALUE_4 ) );
        assertEquals( "option value", null, appOptionsManager
                .getInteger( VALUE_4 ) );
        assertFalse( "keySets", expectedManager.getKeys().equals(
                testManager.getKeys() ) );
        assertFalse( "keySets", expectedManager.getKeys().equals(
                appOptionsManager.getKeys() ) );
        // und die OptionsListener nicht aufgerufen
        assertFalse( "testListenerCalled", testListener.wasCalled() );
        assertFalse( "optionsListenerCalled", appOptionsListener.wasCalled() );
        putValue( VALUE_1, 6, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_2, 7, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_3, 8, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        assertFalse( "keySets", expectedManager.getKeys().equals(
                testManager.getKeys() ) );
        putValue( VALUE_4, 9, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        assertEquals( "keySets", expectedManager.getKeys(), testManager
                .getKeys() );
        // Nothing is applied yet, so the application still holds 1, 5, 3 and no VALUE_4, and its
        // key set differs from expectedManager's.
        assertFalse( "optionsListenerCalled", appOptionsListener.wasCalled() );
        assertFalse( "keySets", expectedManager.getKeys().equals(
                appOptionsManager.getKeys() ) );
        assertEquals( "dialog value", 6, testManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "option value", 1, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 7, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 5, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 8, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 3, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "dialog value", 9, testManager.getInteger( VALUE_4 )
                .intValue() );
        assertEquals( "option value", null, appOptionsManager
                .getInteger( VALUE_4 ) );
        // Anwendung ï¿½bernimmt die neuen Werte
        testManager.apply();
        // Prï¿½fen, ob die OptionsListener (aus appOptionsManger) gerufen wurde
        assertTrue( "optionsListenerCalled", appOptionsListener.wasCalled() );
        // apply() must push the values down and fire appOptionsListener; testListener's flag was
        // cleared at the last check, and the test expects apply to raise no event on the apply
        // manager itself.
        assertFalse( "optionsListenerCalled", testListener.wasCalled() );
        // pruefen, ob der testManager wirklich gleich ist.
        assertEquals( "keySets", expectedManager.getKeys(), appOptionsManager
                .getKeys() );
        // Both ends now agree, including VALUE_4 = 9, which apply added to the application
        // options.
        assertEquals( "dialog value", 6, testManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "option value", 6, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 7, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 7, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 8, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 8, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "dialog value", 9, testManager.getInteger( VALUE_4 )
                .intValue() );
        assertEquals( "option value", 9, appOptionsManager.getInteger( VALUE_4 )
                .intValue() );
        // Second round of edits: the top layer changes to 1, 2, 3, 4 while the application keeps
        // the applied 6, 7, 8, 9.
        putValue( VALUE_1, 1, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_2, 2, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_3, 3, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_4, 4, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        // No event from the application layer, since nothing was applied in this round.
        assertFalse( "optionsListenerCalled", appOptionsListener.wasCalled() );
        assertEquals( "dialog value", 1, testManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "option value", 6, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 2, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 7, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 3, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 8, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "dialog value", 4, testManager.getInteger( VALUE_4 )
                .intValue() );
        assertEquals( "option value", 9, appOptionsManager.getInteger( VALUE_4 )
                .intValue() );
        // und setzen der Werte auf die Original
        expectedManager.putValue( VALUE_1, 6 );
        // The reference takes the applied values rather than the setUp ones, because back2Applied
        // is expected to stop at the last apply.
        expectedManager.putValue( VALUE_2, 7 );
        expectedManager.putValue( VALUE_3, 8 );
        expectedManager.putValue( VALUE_4, 9 );
        // Undo durchfï¿½hren
        testManager.back2Applied();
        // Prï¿½fen, ob die OptionsListener (aus appOptionsManger) gerufen wurde
        assertFalse( "optionsListenerCalled", appOptionsListener.wasCalled() );
        // The revert touches only the upper layers: testListener fires, the application listener
        // does not, and both ends read 6, 7, 8, 9 again.
        assertTrue( "optionsListenerCalled", testListener.wasCalled() );
        // und wieder die Orginal-Werte vorhanden sind
        assertEquals( "dialog value", 6, testManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "option value", 6, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 7, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 7, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 8, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 8, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "dialog value", 9, testManager.getInteger( VALUE_4 )
                .intValue() );
        assertEquals( "option value", 9, appOptionsManager.getInteger( VALUE_4 )
                .intValue() );
        // Repeating the edit-and-revert cycle checks that back2Applied leaves the stack usable for
        // further edits and that a second revert again stops at the applied values.
        putValue( VALUE_1, 1, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_2, 2, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_3, 3, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        putValue( VALUE_4, 4, testManager );
        // und den testListener pr?fen
        assertTrue( "testListenerCalled", testListener.wasCalled() );
        assertFalse( "optionsListenerCalled", appOptionsListener.wasCalled() );
        assertEquals( "dialog value", 1, testManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "option value", 6, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 2, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 7, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 3, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 8, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "dialog value", 4, testManager.getInteger( VALUE_4 )
                .intValue() );
        assertEquals( "option value", 9, appOptionsManager.getInteger( VALUE_4 )
                .intValue() );
        // und setzen der Werte auf die Original
        expectedManager.putValue( VALUE_1, 6 );
        // Same reference values as before the first revert, set ahead of it for the same reason.
        expectedManager.putValue( VALUE_2, 7 );
        expectedManager.putValue( VALUE_3, 8 );
        expectedManager.putValue( VALUE_4, 9 );
        // Undo durchfï¿½hren
        testManager.back2Applied();
        // Prï¿½fen, ob die OptionsListener (aus appOptionsManger) gerufen wurde
        assertFalse( "optionsListenerCalled", appOptionsListener.wasCalled() );
        assertTrue( "optionsListenerCalled", testListener.wasCalled() );
        // und wieder die Orginal-Werte vorhanden sind
        assertEquals( "dialog value", 6, testManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "option value", 6, appOptionsManager.getInteger( VALUE_1 )
                .intValue() );
        assertEquals( "dialog value", 7, testManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "option value", 7, appOptionsManager.getInteger( VALUE_2 )
                .intValue() );
        assertEquals( "dialog value", 8, testManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "option value", 8, appOptionsManager.getInteger( VALUE_3 )
                .intValue() );
        assertEquals( "dialog value", 9, testManager.getInteger( VALUE_4 )
                .intValue() );
        assertEquals( "option value", 9, appOptionsManager.getInteger( VALUE_4 )
                .intValue() );
    }

    /**
     * Checks that each of the four writes fires testListener, starting with VALUE_4, a key the
     * stack did not have; the listener also compares every value against expectedManager.
     */
    public void testListenerOptionsManagerApplyManager() throws Exception {
        // Manager in der APP festlegen
        OptionsManager dialogManager = new OptionsManagerDialog( appOptionsManager );
        // und diesen einen UndoRedo-Manager geben
        UndoRedoHandler urha = new UndoRedoHandlerImpl();
        OptionsManagerUndoRedoable urhaManager = new OptionsManagerUndoRedoable( dialogManager, urha );
        // und diesen dem ApplyManager hinzufï¿½gen
        OptionsManagerApplyManager testManager = new OptionsManagerApplyManager( urhaManager );
        // Listener anmelden
        testManager.addOptionsChangeListener( testListener );
        // VALUE_4 goes first so the listener sees a key being created rather than changed.
        putValue( VALUE_4, 9, testManager );
        // und den testListener pr?fen
        assertTrue( "ListenerCalled", testListener.wasCalled() );
        putValue( VALUE_1, 6, testManager );
        // und den testListener pr?fen
        assertTrue( "ListenerCalled", testListener.wasCalled() );
        putValue( VALUE_2, 7, testManager );
        // und den testListener pr?fen
        assertTrue( "ListenerCalled", testListener.wasCalled() );
        putValue( VALUE_3, 8, testManager );
        // und den testListener pr?fen
        assertTrue( "ListenerCalled", testListener.wasCalled() );
    }
}
