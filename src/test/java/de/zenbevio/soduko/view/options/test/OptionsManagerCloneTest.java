package de.zenbevio.soduko.view.options.test;

import de.zenbevio.soduko.view.options.manager.OptionsManager;
import de.zenbevio.soduko.view.options.manager.OptionsManagerDialog;
import de.zenbevio.soduko.view.options.manager.OptionsManagerUndoRedoable;
import de.zenbevio.util.undoredo.UndoRedoHandler;
import de.zenbevio.util.undoredo.UndoRedoHandlerImpl;

/**
 * 
 * Testfälle für Ableitungen der Klasse OptionsManager.
 */
public class OptionsManagerCloneTest extends OptionsManagerBasisTest
{
	/**
	 * Test der Methode clone() der Klasse OptionsManagerImpl
	 * 
	 * @throws CloneNotSupportedException
	 */
	@SuppressWarnings("boxing")
	public void testCloneOptionsManagerImpl() throws CloneNotSupportedException
	{
		OptionsManager testManager = appOptionsManager;
		OptionsManager clonedManager = (OptionsManager)testManager.clone();
		// The listener is added after cloning, so the clone carries no listener and only its
		// values are checked.
		testManager.addOptionsChangeListener(testListener);
		
		/*
		 * Teste anfänglichen Zustand.
		 */
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 1, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 5, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 3, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("origin value", null, testManager.getInteger("Value.4")); //$NON-NLS-1$
		
		// The fresh manager lacks Value.4, which expectedManager has, so the key sets differ until
		// Value.4 is put.
		assertFalse("keySets", expectedManager.getKeys().equals(testManager.getKeys())); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(clonedManager.getKeys())); //$NON-NLS-1$
		assertFalse("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		/*
		 * Übernehme Änderungen in origin manager.
		 */
		putValue("Value.1", 6, testManager); //$NON-NLS-1$
		putValue("Value.2", 7, testManager); //$NON-NLS-1$
		putValue("Value.3", 8, testManager); //$NON-NLS-1$
		putValue("Value.4", 9, testManager); //$NON-NLS-1$
		
		assertEquals("keySets", expectedManager.getKeys(), testManager.getKeys()); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(clonedManager.getKeys())); //$NON-NLS-1$
		// For this manager a put does not notify listeners. Notification waits for apply, as the
		// check after apply below shows.
		assertFalse("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		// The clone keeps 1, 5, 3 and no Value.4 while the origin changes, so it must hold its own
		// copy of the values.
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 6, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 7, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 8, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("origin value", 9, testManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
		
		/*
		 * Wende Änderungen an.
		 */
		testManager.apply();
		
		assertEquals("keySets", expectedManager.getKeys(), testManager.getKeys()); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(clonedManager.getKeys())); //$NON-NLS-1$
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		// apply on the origin changes nothing in the clone. Both stay separate after the changes
		// are applied.
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 6, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 7, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("origin value", 8, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("origin value", 9, testManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
	}
	
	/**
	 * Test der Methode clone() der Klasse OptionsManagerDialog
	 * 
	 * @throws CloneNotSupportedException
	 */
	@SuppressWarnings("boxing")
	public void testCloneOptionsManagerDialog() throws CloneNotSupportedException
	{
		// The dialog manager starts with the values of appOptionsManager: 1, 5, 3 and no Value.4.
		OptionsManager testManager = new OptionsManagerDialog(appOptionsManager);
		OptionsManager clonedManager = (OptionsManager)testManager.clone();
		testManager.addOptionsChangeListener(testListener);
		// The application listener shows whether a change has reached the application options
		// rather than only the dialog layer.
		appOptionsManager.addOptionsChangeListener(appOptionsListener);
		
		/*
		 * Teste anfänglichen Zustand.
		 */
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 1, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("option value", 1, appOptionsManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 5, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 5, appOptionsManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 3, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 3, appOptionsManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("dialog value", null, testManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("option value", null, appOptionsManager.getInteger("Value.4")); //$NON-NLS-1$
		
		assertFalse("keySets", expectedManager.getKeys().equals(testManager.getKeys())); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(appOptionsManager.getKeys())); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(clonedManager.getKeys())); //$NON-NLS-1$
		// The dialog, its clone and appOptionsManager share one key set, and all of them lack a
		// key that expectedManager has.
		assertEquals("keySets", testManager.getKeys(), appOptionsManager.getKeys()); //$NON-NLS-1$
		assertEquals("keySets", clonedManager.getKeys(), appOptionsManager.getKeys()); //$NON-NLS-1$
		
		assertFalse("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		assertFalse("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		/*
		 * Übernehme Änderungen in die dialog options.
		 */
		putValue("Value.1", 6, testManager); //$NON-NLS-1$
		// Unlike OptionsManagerImpl, the dialog manager notifies its listener on every single put.
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		putValue("Value.2", 7, testManager); //$NON-NLS-1$
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		putValue("Value.3", 8, testManager); //$NON-NLS-1$
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		// After three puts the key sets still differ. They become equal only once Value.4 is put
		// below.
		assertFalse("keySets", expectedManager.getKeys().equals(testManager.getKeys())); //$NON-NLS-1$
		
		putValue("Value.4", 9, testManager); //$NON-NLS-1$
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		assertEquals("keySets", expectedManager.getKeys(), testManager.getKeys()); //$NON-NLS-1$
		// Puts into the dialog do not reach the application options, so the application listener
		// stays silent until apply.
		assertFalse("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		assertFalse("keySets", expectedManager.getKeys().equals(clonedManager.getKeys())); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(appOptionsManager.getKeys())); //$NON-NLS-1$
		assertEquals("keySets", expectedManager.getKeys(), testManager.getKeys()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 6, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("option value", 1, appOptionsManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 7, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 5, appOptionsManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 8, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 3, appOptionsManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("dialog value", 9, testManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
		assertEquals("option value", null, appOptionsManager.getInteger("Value.4")); //$NON-NLS-1$
		
		/*
		 * Wende Änderungen an (übernehme Änderungen in die Optionen der Anwendung).
		 */
		testManager.apply();
		
		assertEquals("keySets", expectedManager.getKeys(), testManager.getKeys()); //$NON-NLS-1$
		assertEquals("keySets", expectedManager.getKeys(), appOptionsManager.getKeys()); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(clonedManager.getKeys())); //$NON-NLS-1$
		
		// The flag was seen true after the puts, so this passes only if each check clears it. The
		// assertion pair also expects apply on the dialog to notify only the application listener.
		assertFalse("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		assertTrue("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 6, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("option value", 6, appOptionsManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 7, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 7, appOptionsManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 8, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 8, appOptionsManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("dialog value", 9, testManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
		assertEquals("option value", 9, appOptionsManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
	}
	
	/**
	 * Test der Methode clone() der Klasse OptionsManagerUndoRedoable
	 * 
	 * @throws Exception
	 */
	public void testCloneOptionsManagerUndoRedoable() throws Exception
	{
		OptionsManager dialogManager = new OptionsManagerDialog(appOptionsManager);
		UndoRedoHandler urha = new UndoRedoHandlerImpl();
		// The undoable manager wraps the dialog manager, which wraps appOptionsManager. The checks
		// below expect puts to reach appOptionsManager only through apply.
		OptionsManagerUndoRedoable testManager = new OptionsManagerUndoRedoable(dialogManager, urha);
		OptionsManagerUndoRedoable clonedManager = (OptionsManagerUndoRedoable)testManager.clone();
		// This alias lets clonedManagerTmp be replaced by a fresh clone later, while clonedManager
		// keeps the clone taken before any change.
		OptionsManagerUndoRedoable clonedManagerTmp = clonedManager;
		UndoRedoHandler clonedUrha = null;
		testManager.addOptionsChangeListener(testListener);
		appOptionsManager.addOptionsChangeListener(appOptionsListener);
		
		/*
		 * Teste UndoRedoHandler des origin manager.
		 */
		urha = testManager.getUndoRedoHandler();
		// A fresh handler has nothing to undo or redo and is not modified.
		assertFalse("isUndoable", urha.isUndoable()); //$NON-NLS-1$
		assertFalse("isRedoable", urha.isRedoable()); //$NON-NLS-1$
		assertFalse("isModified", urha.isModified()); //$NON-NLS-1$
		
		/*
		 * Teste UndoRedoHandler des cloned manager.
		 */
		clonedUrha = clonedManagerTmp.getUndoRedoHandler();
		// The clone taken before any change starts with an equally clean handler.
		assertFalse("isUndoable", clonedUrha.isUndoable()); //$NON-NLS-1$
		assertFalse("isRedoable", clonedUrha.isRedoable()); //$NON-NLS-1$
		assertFalse("isModified", clonedUrha.isModified()); //$NON-NLS-1$
		
		/*
		 * Teste anfänglichen Zustand.
		 */
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 1, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("option value", 1, appOptionsManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		// expectedManager already holds the full key set and has 4 for Value.4, where the other
		// managers have no entry.
		assertEquals("option value", 1, expectedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 5, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 5, appOptionsManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 5, expectedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 3, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 3, appOptionsManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 3, expectedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("dialog value", null, testManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("option value", null, appOptionsManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("option value", 4, expectedManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
		
		assertFalse("keySets", expectedManager.getKeys().equals(testManager.getKeys())); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(appOptionsManager.getKeys())); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(clonedManager.getKeys())); //$NON-NLS-1$
		
		assertFalse("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		assertFalse("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		/*
		 * Übernehme Änderungen in die dialog options.
		 */
		putValue("Value.1", 6, testManager); //$NON-NLS-1$
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		putValue("Value.2", 7, testManager); //$NON-NLS-1$
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		putValue("Value.3", 8, testManager); //$NON-NLS-1$
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		
		assertFalse("keySets", expectedManager.getKeys().equals(testManager.getKeys())); //$NON-NLS-1$
		
		putValue("Value.4", 9, testManager); //$NON-NLS-1$
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		// Key sets compare keys only. expectedManager has 4 for Value.4 and this manager has 9,
		// yet the sets are equal once the key exists.
		assertEquals("keySets", expectedManager.getKeys(), testManager.getKeys()); //$NON-NLS-1$
		assertFalse("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		assertFalse("keySets", expectedManager.getKeys().equals(clonedManager.getKeys())); //$NON-NLS-1$
		assertFalse("keySets", expectedManager.getKeys().equals(appOptionsManager.getKeys())); //$NON-NLS-1$
		
		/*
		 * Teste UndoRedoHandler des origin manager nach den Änderungen.
		 */
		urha = testManager.getUndoRedoHandler();
		assertTrue("isUndoable", urha.isUndoable()); //$NON-NLS-1$
		assertFalse("isRedoable", urha.isRedoable()); //$NON-NLS-1$
		assertTrue("isModified", urha.isModified()); //$NON-NLS-1$
		
		/*
		 * Erzeuge neuen cloned manager (aktueller UndoRedoHandler).
		 */
		clonedManagerTmp = (OptionsManagerUndoRedoable)testManager.clone();
		
		/*
		 * Teste UndoRedoHandler des neuen cloned manager nach den Änderungen.
		 */
		clonedUrha = clonedManagerTmp.getUndoRedoHandler();
		assertTrue("isUndoable", clonedUrha.isUndoable()); //$NON-NLS-1$
		assertFalse("isRedoable", clonedUrha.isRedoable()); //$NON-NLS-1$
		assertTrue("isModified", clonedUrha.isModified()); //$NON-NLS-1$
		
		/*
		 * Teste UndoRedoHandler des nicht-aktuellen cloned manager.
		 */
		clonedUrha = clonedManager.getUndoRedoHandler();
		assertFalse("isUndoable", clonedUrha.isUndoable()); //$NON-NLS-1$
		assertFalse("isRedoable", clonedUrha.isRedoable()); //$NON-NLS-1$
		assertFalse("isModified", clonedUrha.isModified()); //$NON-NLS-1$
		
		/*
		 * Teste Zustand ungeänderter manager.
		 */
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		// Before apply the puts live only in the dialog layer. The application values stay 1, 5, 3
		// and no Value.4.
		assertEquals("dialog value", 6, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("option value", 1, appOptionsManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 7, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 5, appOptionsManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 8, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 3, appOptionsManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("dialog value", 9, testManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
		assertEquals("option value", null, appOptionsManager.getInteger("Value.4")); //$NON-NLS-1$
		
		/*
		 * Wende Änderungen an (übernehme Änderungen in die Optionen der Anwendung).
		 */
		testManager.apply();
		
		assertFalse("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		// apply moves the dialog values into the application options and notifies only the
		// application listener.
		assertTrue("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 6, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("option value", 6, appOptionsManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 7, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 7, appOptionsManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 8, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 8, appOptionsManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		// Value.4 did not exist in the application options before. apply adds it with 9.
		assertEquals("dialog value", 9, testManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
		assertEquals("option value", 9, appOptionsManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
		
		/*
		 * Simuliere Änderungen auch im Options-Manager für Undo.
		 */
		expectedManager.putValue("Value.4", null); //$NON-NLS-1$
		urha.undo();
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		// Undo changes only the dialog layer. The dialog listener fires, the application listener
		// does not, and the application values stay 6, 7, 8 and 9 until the next apply.
		assertFalse("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		expectedManager.putValue("Value.3", 3); //$NON-NLS-1$
		urha.undo();
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		assertFalse("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		
		expectedManager.putValue("Value.2", 5); //$NON-NLS-1$
		urha.undo();
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		assertFalse("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		expectedManager.putValue("Value.1", 1); //$NON-NLS-1$
		urha.undo();
		assertTrue("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		assertFalse("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		/*
		 * Teste UndoRedoHandler des origin manager.
		 */
		urha = testManager.getUndoRedoHandler();
		// The apply in between did not clear the history. Exactly four undos, one per put, bring
		// the handler back to not undoable and not modified, and redo is now available.
		assertFalse("isUndoable", urha.isUndoable()); //$NON-NLS-1$
		assertTrue("isRedoable", urha.isRedoable()); //$NON-NLS-1$
		assertFalse("isModified", urha.isModified()); //$NON-NLS-1$
		
		/*
		 * Teste UndoRedoHandler des cloned manager.
		 */
		clonedUrha = clonedManagerTmp.getUndoRedoHandler();
		// After four undos on the origin's handler, the later clone's handler is still undoable
		// and modified. The two handlers are independent, and undoing in one leaves the other
		// untouched.
		assertTrue("isUndoable", clonedUrha.isUndoable()); //$NON-NLS-1$
		assertFalse("isRedoable", clonedUrha.isRedoable()); //$NON-NLS-1$
		assertTrue("isModified", clonedUrha.isModified()); //$NON-NLS-1$
		
		/*
		 * Teste Zustand nach dem Undo (nicht übernommen in die Optionen).
		 */
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		// After the undos the dialog is back at 1, 5, 3 and no Value.4. The application options
		// keep 6, 7, 8 and 9 until the next apply.
		assertEquals("dialog value", 1, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("option value", 6, appOptionsManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 5, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 7, appOptionsManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 3, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 8, appOptionsManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("dialog value", null, testManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("option value", 9, appOptionsManager.getInteger("Value.4").intValue()); //$NON-NLS-1$
		
		/*
		 * Wende Änderungen an (übernehme Änderungen in die Optionen der Anwendung).
		 */
		testManager.apply();
		
		assertFalse("testListenerCalled", testListener.wasCalled()); //$NON-NLS-1$
		assertTrue("appListenerCalled", appOptionsListener.wasCalled()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 1, clonedManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 1, testManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		// The second apply pushes the undone values through, including null for Value.4. So apply
		// must also carry a value that has become null into the application options.
		assertEquals("option value", 1, appOptionsManager.getInteger("Value.1").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 5, clonedManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 5, testManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		assertEquals("option value", 5, appOptionsManager.getInteger("Value.2").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", 3, clonedManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("dialog value", 3, testManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		assertEquals("option value", 3, appOptionsManager.getInteger("Value.3").intValue()); //$NON-NLS-1$
		
		assertEquals("Cloned value", null, clonedManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("dialog value", null, testManager.getInteger("Value.4")); //$NON-NLS-1$
		assertEquals("option value", null, appOptionsManager.getInteger("Value.4")); //$NON-NLS-1$
	}
}
