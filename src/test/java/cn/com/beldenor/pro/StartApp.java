/*
 * Runs the AppLauncher test class without a build tool. It sets the Robolectric jar property if it
 * is unset, starts the Backend server and runs the class through JUnitCore. It then prints every
 * failure trace and exits with 0 on success and 1 otherwise.
 */
package cn.com.beldenor.pro;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main(): starts the backend stand-in, then runs {@link AppLauncher} under
 * Robolectric through JUnitCore.
 */
public final class StartApp {

    private StartApp() {
    }

    public static void main(String[] args) {
        // Same setting as Surefire's argLine; must be set before Robolectric starts.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The Backend server must be up before any test in AppLauncher sends a request.
        backend.Backend.start();
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "App ran." : "App failed.");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
