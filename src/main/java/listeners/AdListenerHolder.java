package listeners;

import app.ads.interstitial.AdAdapterBase;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;

import http.ResponseCallback;

import java.io.IOException;
import java.util.ArrayList;

import screens.ScreenUtil;

import com.google.android.gms.ads.AdListener;

/**
 * Holder for several unrelated jobs; kind picks the role. Kind 8 hands out the listener of the
 * Unity SCAR interstitial. Kind TOP_USERS takes the top_users answer for TopUsersActivity
 * (activity): the users' labels go out as DispatchTask 19, a failure as 18.
 */
public final class AdListenerHolder implements ResponseCallback {
    public static final int TOP_USERS = 19;

    public final int kind;
    public Object activity;

    public AdListenerHolder(int kind) {
        this.kind = kind;
    }

    public AdListenerHolder(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Kind 8: the listener only logs, since nothing else waits on the ad's events. */
    public AdListener createAdListener() {
        return AdAdapterBase.loggingListener("UnityInterstitial");
    }

    @Override
    public void onResponse(String body) {
        ArrayList<String> users;
        try {
            users = ScreenUtil.labels(body);
        } catch (Exception e) {
            onFailure(new IOException("Bad top_users answer", e));
            return;
        }
        new Handler(Looper.getMainLooper()).post(new DispatchTask(19, this, users));
    }

    @Override
    public void onFailure(IOException e) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(18, this, e));
    }
}
