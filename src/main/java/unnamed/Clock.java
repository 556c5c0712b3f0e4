package unnamed;

/**
 * The clock elapsed times are measured with, in milliseconds.
 */
public final class Clock {
    private Clock() {
    }

    public static long now() {
        // This is wall-clock time, so a change of the system clock shifts measured intervals.
        return System.currentTimeMillis();
    }

    public static long currentTimeMillis() {
        return now();
    }
}
