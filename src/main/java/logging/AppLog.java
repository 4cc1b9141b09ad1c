/*
 * A single shared instance whose log method writes a debug-level message under the given tag.
 */
package logging;

import android.util.Log;

/** The app's debug log. */
public final class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    public static AppLog instance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
