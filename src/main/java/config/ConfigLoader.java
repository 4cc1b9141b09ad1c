/*
 * Fetches json/server_config.json from a given base URL and reports the outcome to a
 * ConfigCallback. On failure it calls onConfigError on the main thread, preferring the request's
 * stored error over the network message. succeeded keeps what RemoteConfigAd.deliver returned.
 */
package config;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import remote.AdRequest;
import remote.RemoteConfigAd;
import sync.ConfigCallback;

/** Loads the app config from the backup address once the main one failed; its failure is final. */
public final class ConfigLoader {
    public volatile boolean succeeded;

    public void loadConfig(ConfigCallback callback, AdRequest request, int timeoutSeconds, String baseUrl, boolean retried) {
        // The path is joined with no separator, so baseUrl must end with '/'.
        RemoteConfigAd.fetch(baseUrl + "json/server_config.json", timeoutSeconds, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = request.error != null ? request.error : e.getMessage();
                // Posted to the main looper because OkHttp calls back on its own thread.
                new Handler(Looper.getMainLooper()).post(() -> callback.onConfigError(message));
            }

            @Override
            public void onResponse(Call call, Response response) {
                succeeded = RemoteConfigAd.deliver(response, callback, this, call);
            }
        });
    }
}
