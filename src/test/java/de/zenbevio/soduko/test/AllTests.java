/*
 * Collects the undo/redo, board and serialization test classes into one JUnit 3 suite that runs
 * them in the order added.
 */
package de.zenbevio.soduko.test;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Fasst alle Tests zusammen
 */
public class AllTests {

    public static Test suite() {
        TestSuite suite = new TestSuite("Test for de.example.sudoku.test");
        //$JUnit-BEGIN$
        suite.addTestSuite(UndoRedoTest.class);
        suite.addTestSuite(SpielfeldTest.class);
        suite.addTestSuite(SerializeTest.class);
        //$JUnit-END$
        return suite;
    }
}
