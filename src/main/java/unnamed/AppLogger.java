/*
 * Sends every log call to Android's Log under one tag. The many method names, instance methods on
 * Logger and static methods on AppLogger, fall onto four priorities (debug, info, warn, error).
 * Every call ends in Logger.log(int, Throwable, String, Object...), which formats the message,
 * appends any stack trace and prints it. Because all ten static Logger fields point at one object,
 * the name a caller picks changes nothing about the output.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * The app's logger. The callers reach one shared {@link Logger} under several field names, and
 * the static methods log through it too. A message with arguments is formatted with
 * String.format; a throwable is logged with its stack trace.
 */
public class AppLogger {
    /**
     * Every line goes out under this tag, so filtering logcat by "PID" shows all output from this
     * logger.
     */
    public static final String TAG = "PID";

    public static class Logger {
        /**
         * Formatting runs only when there are arguments, so a message with a literal % and no
         * arguments prints unchanged. For example, "stop %s" with "A" prints "stop A", while a
         * mismatch such as "%d" with "x" makes String.format throw IllegalFormatException.
         */
        public final void log(int priority, Throwable t, String message, Object... args) {
            if (message != null && args != null && args.length > 0) {
                message = String.format(Locale.US, message, args);
            }
            // With both a message and a throwable, the output is the message, a newline, then the
            // trace. With only a throwable, the output is the trace alone.
            if (t != null) {
                message = (message == null ? "" : message + "\n") + Log.getStackTraceString(t);
            }
            // Log.println rejects a null message, so a call with neither a message nor a throwable
            // prints the text "null" instead.
            Log.println(priority, TAG, message == null ? "null" : message);
        }

        /**
         * d, debug, logDebug and the log overloads all print at DEBUG. The overloads that take
         * only a throwable pass a null message, so only the trace appears.
         */
        public final void d(String message, Object... args) { log(Log.DEBUG, null, message, args); }
        public final void d(Throwable t) { log(Log.DEBUG, t, null); }
        public final void d(Throwable t, String message, Object... args) { log(Log.DEBUG, t, message, args); }
        public final void debug(String message, Object... args) { log(Log.DEBUG, null, message, args); }
        public final void debug(Throwable t) { log(Log.DEBUG, t, null); }
        public final void debug(Throwable t, String message, Object... args) { log(Log.DEBUG, t, message, args); }
        public final void logDebug(String message, Object... args) { log(Log.DEBUG, null, message, args); }
        public final void log(String message, Object... args) { log(Log.DEBUG, null, message, args); }
        public final void log(Throwable t) { log(Log.DEBUG, t, null); }
        public final void log(Throwable t, String message, Object... args) { log(Log.DEBUG, t, message, args); }
        /**
         * info and logInfo print at INFO; warn, warning and logWarning print at WARN.
         */
        public final void info(String message, Object... args) { log(Log.INFO, null, message, args); }
        public final void info(Throwable t) { log(Log.INFO, t, null); }
        public final void logInfo(String message, Object... args) { log(Log.INFO, null, message, args); }
        public final void warn(String message, Object... args) { log(Log.WARN, null, message, args); }
        public final void warn(Throwable t) { log(Log.WARN, t, null); }
        public final void warning(String message, Object... args) { log(Log.WARN, null, message, args); }
        public final void logWarning(String message, Object... args) { log(Log.WARN, null, message, args); }
        /**
         * e, error, logError and logErrorMessage print at ERROR, as does logException.
         */
        public final void e(String message, Object... args) { log(Log.ERROR, null, message, args); }
        public final void e(Throwable t) { log(Log.ERROR, t, null); }
        public final void e(Throwable t, String message, Object... args) { log(Log.ERROR, t, message, args); }
        public final void error(String message, Object... args) { log(Log.ERROR, null, message, args); }
        public final void error(Throwable t) { log(Log.ERROR, t, null); }
        public final void error(Throwable t, String message, Object... args) { log(Log.ERROR, t, message, args); }
        /**
         * The arguments are not used here: the message passed on is null, so only the throwable's
         * trace is printed.
         */
        public final void error(Throwable t, Object... args) { log(Log.ERROR, t, null); }
        public final void logError(String message, Object... args) { log(Log.ERROR, null, message, args); }
        public final void logError(Throwable t) { log(Log.ERROR, t, null); }
        public final void logError(Throwable t, String message, Object... args) { log(Log.ERROR, t, message, args); }
        public final void logErrorMessage(String message, Object... args) { log(Log.ERROR, null, message, args); }
        public final void logException(Throwable t) { log(Log.ERROR, t, null); }
    }

    /**
     * Ten names (logger, tree, log, instance, INSTANCE, Companion, Forest, Default, LOGGER,
     * Logger2) all refer to this one Logger.
     */
    public static final Logger logger = new Logger();
    public static final Logger tree = logger;
    public static final Logger log = logger;
    public static final Logger instance = logger;
    public static final Logger INSTANCE = logger;
    public static final Logger Companion = logger;
    public static final Logger Forest = logger;
    public static final Logger Default = logger;
    public static final Logger LOGGER = logger;
    public static final Logger Logger2 = logger;

    /**
     * The static forms forward to the shared logger. d, debug and log print at DEBUG; i and info
     * at INFO; warn, warning and logWarning at WARN; the rest at ERROR.
     */
    public static void d(String message, Object... args) { logger.d(message, args); }
    public static void d(Throwable t) { logger.d(t); }
    public static void debug(String message, Object... args) { logger.debug(message, args); }
    public static void i(String message, Object... args) { logger.info(message, args); }
    public static void info(String message, Object... args) { logger.info(message, args); }
    public static void log(String message, Object... args) { logger.log(message, args); }
    public static void log(Throwable t) { logger.log(t); }
    public static void warn(String message, Object... args) { logger.warn(message, args); }
    public static void warning(String message, Object... args) { logger.warn(message, args); }
    public static void logWarning(String message, Object... args) { logger.warn(message, args); }
    public static void error(String message, Object... args) { logger.error(message, args); }
    public static void error(Throwable t) { logger.error(t); }
    public static void error(Throwable t, String message, Object... args) { logger.error(t, message, args); }
    public static void e(Throwable t) { logger.error(t); }
    public static void logError(String message, Object... args) { logger.error(message, args); }
    public static void logError(Throwable t) { logger.error(t); }
    public static void logException(Throwable t) { logger.error(t); }
    public static void logThrowable(Throwable t) { logger.error(t); }
    public static void report(Throwable t) { logger.error(t); }
    /**
     * These pass the message with no arguments, so it is never formatted and any % in it prints as
     * written.
     */
    public static void report(String message) { logger.error(message); }
    public static void reportError(String message) { logger.error(message); }
    public static void fail(String message) { logger.error(message); }
    /**
     * These three log fixed texts at ERROR, with no details from the caller.
     */
    public static void logError() { logger.error("I/O error"); }
    public static void logFailure() { logger.error("read failed"); }
    public static void reportUnexpected() { logger.error("unexpected state"); }
}
