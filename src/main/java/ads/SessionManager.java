package ads;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the account API's session (ci_session) in the app's preferences. */
public final class SessionManager {
    public static SessionManager instance;

    public final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session_prefs", 0);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context.getApplicationContext());
        }
        return instance;
    }

    /** The Cookie header for the stored session, or null when there is none. */
    public String getSessionCookie() {
        String session = prefs.getString("ci_session", null);
        return session == null || session.isEmpty() ? null : "ci_session=" + session;
    }

    public void saveSession(String session) {
        prefs.edit().putString("ci_session", session).putBoolean("is_logged_in", true).apply();
    }
}
