/*
 * Ties the backend start to JUnit's run events rather than to any one test class, so every class
 * runs with it started.
 */
package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Surefire's listener (pom.xml): starts the backend stand-in once per test JVM, before any test. */
public class BackendListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Backend.start();
    }
}
