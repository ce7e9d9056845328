/*
 * The one JUnit test behind Start: it launches the app, prints the screen before any step and
 * after each one, and always closes the driver, so the stub server stops even when a step throws.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the steps that Start hands over in the system property start.steps. */
@RunWith(RobolectricTestRunner.class)
public class StartSession {

    @Test
    public void run() throws Exception {
        AppDriver app = AppDriver.launch();
        try {
            System.out.println(app.screen("START"));
            // A missing or blank property splits into one empty string, which the check below
            // skips.
            for (String step : System.getProperty("start.steps", "").trim().split("\\s+")) {
                if (step.isEmpty()) {
                    continue;
                }
                app.step(step);
                System.out.println(app.screen(step));
            }
        } finally {
            app.close();
        }
    }
}
