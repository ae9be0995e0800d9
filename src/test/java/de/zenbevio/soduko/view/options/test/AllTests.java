/*
 * Bundles the three options-manager test classes into one named JUnit 3 suite, so the
 * apply-manager, clone and serialization tests run together.
 */
package de.zenbevio.soduko.view.options.test;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Test aller Testklassen.
 */
public class AllTests {

    public static Test suite() {
        TestSuite suite = new TestSuite("Test for de.zenbevio.soduko.view.options.test");
        //$JUnit-BEGIN$
        suite.addTestSuite(OptionsManagerApplyManagerTest.class);
        suite.addTestSuite(OptionsManagerCloneTest.class);
        suite.addTestSuite(OptionsManagerSerializableTest.class);
        //$JUnit-END$
        return suite;
    }
}
