/*
 * Receives the player's config and reposts it to the main looper as DispatchTask 20, carrying this
 * holder and the config.
 */
package player;

import android.os.Handler;
import android.os.Looper;

import ads.UserResult;
import app.dispatch.DispatchTask;
import sync.ConfigCallback;

/** The player's config request: the config goes out as DispatchTask 20. */
public final class VideoHolder implements ConfigCallback {
    public final Object activity;

    public VideoHolder(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onConfig(UserResult config) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(20, this, config));
    }

    /**
     * Nothing is posted on error, so a failed config produces no task from this holder.
     */
    @Override
    public void onConfigError(String message) {
    }
}
