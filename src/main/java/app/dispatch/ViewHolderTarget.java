package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import ads.UserResult;
import sync.ConfigCallback;

/**
 * Hands the app config to a screen: posts DispatchTask(kind, this, config) on the main looper.
 * On a config error only kinds 25 and 27, whose branches handle a null config, are posted.
 */
public final class ViewHolderTarget implements ConfigCallback {
    public final Object owner;
    public final int kind;

    public ViewHolderTarget(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onConfig(UserResult config) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(kind, this, config));
    }

    @Override
    public void onConfigError(String message) {
        if (kind == 25 || kind == 27) {
            new Handler(Looper.getMainLooper()).post(new DispatchTask(kind, this, null));
        }
    }
}
