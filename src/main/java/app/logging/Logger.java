package app.logging;

import android.util.Log;

import app.core.LogTags;

/**
 * Print logs
 */
public final class Logger {

    /**
     * Volatile so that a change made on one thread is seen by logging calls on other threads.
     */
    private static volatile boolean debugEnabled = false;
    private static volatile boolean printEnabled = true;


    /**
     * Sets debug.
     *
     * @param enable the enable
     */
    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    /**
     * info
     *
     * @param message message string
     * @param args    args
     */
    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    /**
     * warn
     *
     * @param message message string
     * @param args    args
     */
    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    /**
     * debug, only printed when debug is enabled
     *
     * @param message message string
     * @param args    args
     */
    public static void debug(String message, Object... args) {
        // Checked before formatting, so disabled debug calls cost no String.format work.
        if (debugEnabled) {
            println(Log.DEBUG, null, message, args);
        }
    }

    public static void log(String tag, String message) {
        println(Log.INFO, null, tag + ": " + message);
    }

    public static void i(String tag, String message) {
        log(tag, message);
    }

    public static void d(String tag, String message) {
        println(Log.DEBUG, null, tag + ": " + message);
    }

    /**
     * log exception
     *
     * @param t the exception
     */
    public static void logException(Throwable t) {
        // An empty args array skips formatting, since the message is null here.
        println(Log.ERROR, t, null, new Object[0]);
    }

    /**
     * println
     *
     * @param priority log level
     * @param t        the exception, may be null
     * @param message  message string
     * @param args     args
     */
    private static void println(int priority, Throwable t, String message, Object... args) {
        if (!printEnabled) return;

        // Formatting runs only when args are given, so a message with a literal '%' and no args is
        // printed unchanged.
        if (args.length > 0) {
            message = String.format(message, args);
        }

        if (t != null) {
            // With no message, the exception's own message is used, which may itself be null.
            if (message == null) message = t.getMessage();
            // The stack trace goes on the lines after the message.
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(t));
        }

        Log.println(priority, LogTags.tag, message);
    }

}
