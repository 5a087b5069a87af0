/*
 * Fixes a log level and two flags for a LogSink once, so callers pass only a message and up to
 * three arguments. Each method forwards to sink.write and fills the unused argument slots with
 * null.
 */
package unnamed;

public final class LogWriter {

    public final int level;

    public final boolean traced;

    public final boolean enabled;

    public final LogSink sink;


    public LogWriter(LogSink logSink, int level, boolean traced, boolean enabled) {
        this.sink = logSink;
        this.level = level;
        this.traced = traced;
        this.enabled = enabled;
    }

    public void logValue(Object value, String message) {

        // logValue takes the value before the message, unlike the other methods, but still writes
        // it into the first argument slot.
        sink.write(level, traced, enabled, message, value, null, null);
    }

    public void logMessage(String message) {

        sink.write(level, traced, enabled, message, null, null, null);
    }

    public void logPair(String message, Object first, Object second) {

        sink.write(level, traced, enabled, message, first, second, null);
    }

    public void logTriple(String message, Object first, Object second, Object third) {

        sink.write(level, traced, enabled, message, first, second, third);
    }

}
