package util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Log output switched on or off per tag.
 */
public class LogSwitch {
    private static final Map<String, Boolean> enabled = new ConcurrentHashMap<>();

    public static void setEnabled(String tag, boolean on) {
        enabled.put(tag, on);
    }
}
