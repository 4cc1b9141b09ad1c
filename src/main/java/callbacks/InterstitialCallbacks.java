package callbacks;

import android.os.Handler;
import android.os.Looper;

import ads.UserResult;
import app.dispatch.DispatchTask;
import sync.ConfigCallback;

/** Kind SIGN_IN: SignInActivity's (activity) config request; the config goes out as DispatchTask 10. */
public final class InterstitialCallbacks implements ConfigCallback {
    public static final int SIGN_IN = 10;

    public final int kind;
    public final Object activity;

    public InterstitialCallbacks(android.app.Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onConfig(UserResult config) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(10, this, config));
    }

    @Override
    public void onConfigError(String message) {
    }
}
