/*
 * Puts the command-line steps into the start.steps system property, because a JUnit test class
 * takes no arguments, then runs StartSession, prints each failure's trace and exits with 1 if it
 * failed.
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: runs the real Spark activity under Robolectric against the stub server and drives it like a remote.
 * Steps (arguments): SIGNIN, key names (DPAD_UP/DOWN/LEFT/RIGHT/CENTER, BACK, MENU, digits, LONG_DPAD_CENTER),
 * TEXT:words (typed into the focused field), WAIT:ms. The screen is printed after each step.
 */
public class Start {

    public static void main(String[] args) {
        // Joined with spaces and later split on whitespace, so a single argument that contains a
        // space becomes two steps.
        System.setProperty("start.steps", String.join(" ", args));
        Result result = JUnitCore.runClasses(StartSession.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
