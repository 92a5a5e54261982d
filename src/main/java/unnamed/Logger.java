/*
 * Static helpers that write to the Android log under one tag, at info, debug and verbose level.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

public class Logger {

    public static final String TAG = "AdBlocker";
    public static final String LINE_SEPARATOR = System.lineSeparator();

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void logUri(Uri uri) {
        debug("uri " + uri);
    }

    /**
     * Uses the caller's tag instead of TAG. top picks the opening border line or the closing one.
     */
    public static void printBorder(String tag, boolean top) {
        Log.d(tag, top ? "╔════════════════════════════" : "╚════════════════════════════");
    }
}
