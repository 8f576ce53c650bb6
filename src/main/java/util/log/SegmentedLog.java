/*
 * Logs a message at a numeric level, split into pieces of at most 4000 characters so that each
 * piece goes through its own log call.
 */
package util.log;

import android.util.Log;

/**
 * Prints a log message in segments of at most 4000 characters
 */
public class SegmentedLog {
    public static void print(int level, String tag, String msg) {
        int msgLen = msg.length();
        int segmentSize = 4000;
        int curIndex = 0;
        // This is the number of full segments. Example: 9000 characters gives end 2, printing
        // 0–4000 and 4000–8000, then the remainder 8000–9000.
        int end = msgLen / segmentSize;
        if (end > 0) {
            for (int i = 0; i < end; i++) {
                String aSegment = msg.substring(curIndex, curIndex + segmentSize);
                curIndex = curIndex + segmentSize;
                printSegment(level, tag, aSegment);
            }
            // When the length is an exact multiple, such as 8000, this prints one empty segment.
            printSegment(level, tag, msg.substring(curIndex, msgLen));
        } else {
            printSegment(level, tag, msg);
        }
    }

    // levels: 1 verbose, 2 debug, 3 info, 4 warn, 5 error, 6 assert
    private static void printSegment(int level, String tag, String msg) {
        // Levels outside 1–6 print nothing.
        switch (level) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
        }
    }
}
