package app.core;

/**
 * The tag the app's log lines are printed under.
 */
public class LogTags {
    /**
     * Not final, so it can be reassigned at run time; until then lines are logged as "FastCast".
     */
    public static String tag = "FastCast";
}
