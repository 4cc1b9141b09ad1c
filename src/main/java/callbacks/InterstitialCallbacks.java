package callbacks;

import app.ads.interstitial.AdAdapterBase;

import android.os.Handler;
import android.os.Looper;

import ads.UserResult;
import app.dispatch.DispatchTask;

import app.api.ResponseCallback;

import com.google.android.gms.ads.AdListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

import sync.ConfigCallback;

/**
 * Callbacks for several unrelated jobs; kind picks the role. Kind 12 hands out the listener of the
 * legacy SCAR interstitial; kind 27 is an account API call's OkHttp callback, handing the JSON body
 * or the error text on; kind SIGN_IN takes SignInActivity's (activity) config as DispatchTask 10.
 */
public final class InterstitialCallbacks implements Callback, ConfigCallback {
    public static final int SIGN_IN = 10;

    public final int kind;
    public ResponseCallback responseCallback;
    public Object activity;

    public InterstitialCallbacks(int kind) {
        this.kind = kind;
    }

    public InterstitialCallbacks(ResponseCallback responseCallback, int kind) {
        this.kind = kind;
        this.responseCallback = responseCallback;
    }

    public InterstitialCallbacks(android.app.Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Kind 12: the listener only logs, since nothing else waits on the ad's events. */
    public AdListener createAdListener() {
        return AdAdapterBase.loggingListener("LegacyInterstitial");
    }

    @Override
    public void onFailure(Call call, IOException e) {
        responseCallback.onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response r = response) {
            String body = r.body().string();
            if (!r.isSuccessful()) {
                responseCallback.onError("HTTP " + r.code());
                return;
            }
            try {
                responseCallback.onSuccess(new JSONObject(body));
            } catch (Exception e) {
                responseCallback.onError("parse: " + e.getMessage());
            }
        }
    }

    @Override
    public void onConfig(UserResult config) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(10, this, config));
    }

    @Override
    public void onConfigError(String message) {
    }
}
