/*
 * Fetches the config through OkHttp and routes every outcome through one Callback: a malformed
 * URL, a network error, a non-2xx status and an unparsable body all reach the same onFailure. That
 * onFailure uses retried to choose between a delayed second attempt and the backup loader. Only a
 * parsed config reaches the ConfigCallback, and it always does so on the main looper.
 */
package remote;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ads.UserResult;
import app.obretec.task.DispatchRunnable;
import config.ConfigLoader;
import http.HttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import screens.SplashHolder;
import sync.ConfigCallback;

/**
 * Loads the app config from config_base_url. A failed first attempt is retried once (DispatchRunnable's
 * default kind); a failed retry hands over to the backup loader (DispatchRunnable 21).
 */
public final class RemoteConfigAd {
    public final String baseUrl;
    public final ConfigLoader backup;
    /**
     * Written from OkHttp's callback thread, so it is volatile for readers on other threads; it
     * holds the result of the last response handled.
     */
    public volatile boolean succeeded;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RemoteConfigAd(String baseUrl, ConfigLoader backup) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        this.backup = backup;
    }

    public void requestConfig(ConfigCallback callback, SplashHolder splash, int timeoutSeconds, String url, boolean retried) {
        fetch(url, timeoutSeconds, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The first failure reposts the request one second later as DispatchRunnable 22.
                // The second failure gives the backup loader an AdRequest holding the splash and
                // the error text.
                if (!retried) handler.postDelayed(new DispatchRunnable(RemoteConfigAd.this, callback, splash, 22), 1000L);
                else handler.post(new DispatchRunnable(backup, callback, new AdRequest(splash, e.getMessage()), 21));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Passing this as the failure target sends a bad status or a bad body into the
                // retry-or-backup branch above.
                succeeded = deliver(response, callback, this, call);
            }
        });
    }

    /** GET url within timeoutSeconds. */
    public static void fetch(String url, int timeoutSeconds, Callback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // A malformed URL fails synchronously on the caller's thread, with a null Call, just
            // like a network error.
            callback.onFailure(null, new IOException(e.getMessage()));
            return;
        }
        // Derives a client per call from the shared one, so only the timeout differs; callTimeout
        // bounds the whole call, from connect to body.
        HttpClient.client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build().newCall(request).enqueue(callback);
    }

    /** Hands a readable config to callback on the main thread; anything else goes to failure. */
    public static boolean deliver(Response response, ConfigCallback callback, Callback failure, Call call) {
        // try-with-resources closes the response on every path, including the exceptions below.
        try (Response r = response) {
            if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " response not successful");
            UserResult config = UserResult.parse(new JSONObject(r.body().string()));
            new Handler(Looper.getMainLooper()).post(() -> callback.onConfig(config));
            return true;
        } catch (Exception e) {
            // Non-IO errors such as JSONException are wrapped with a "parse:" prefix to fit
            // onFailure's IOException parameter.
            failure.onFailure(call, e instanceof IOException ? (IOException) e : new IOException("parse: " + e.getMessage()));
            return false;
        }
    }
}
