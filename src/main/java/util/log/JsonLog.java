/*
 * Logs a message at debug level under a header, one log call per line. The message is re-indented
 * by four spaces when it parses as a JSON object or array, and printed unchanged otherwise.
 */
package util.log;

import android.util.Log;

import util.LogSwitch;
import util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {
    public static void printJson(String tag, String msg, String head) {
        try {
            // A null msg throws NullPointerException before any output.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(4); // indent with 4 spaces
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            // not valid JSON: print as is
        }
        // The tag is switched on while printing and always left off afterwards, even if it was on
        // before.
        LogSwitch.setEnabled(tag, true);
        msg = head + Logger.LINE_SEPARATOR + msg;
        String[] lines = msg.split(Logger.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        LogSwitch.setEnabled(tag, false);
    }
}
