package util;

/**
 * Log constants.
 */
public class Logger {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
