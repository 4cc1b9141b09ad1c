package config;

import android.content.Context;

/** The exit link from the app config, and the messaging id sent with server-list requests. */
public final class ExitConfig {
    public static String exitUrl;

    public final String firebaseId;

    public ExitConfig(Context context) {
        firebaseId = context.getSharedPreferences("app_settings", 0).getString("firebase_id", null);
    }
}
