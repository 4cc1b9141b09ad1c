package screens;

import android.os.Handler;
import android.os.Looper;

import ads.UserResult;
import app.dispatch.DispatchTask;
import sync.ConfigCallback;

/** The splash's config request: the config goes out as DispatchTask 12, an error message as 13. */
public final class SplashHolder implements ConfigCallback {
    public final Object activity;

    public SplashHolder(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onConfig(UserResult config) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(12, this, config));
    }

    @Override
    public void onConfigError(String message) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(13, this, message));
    }
}
