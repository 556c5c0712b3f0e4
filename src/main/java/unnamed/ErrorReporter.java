package unnamed;

/**
 * Logs errors that end a background job.
 */
public class ErrorReporter {
    public static void report(final String message, final Throwable t) {
        // A null message prints just "error".
        System.err.println("error" + (message == null ? "" : ": " + message));
        if (t != null) {
            t.printStackTrace();
        }
    }
}
