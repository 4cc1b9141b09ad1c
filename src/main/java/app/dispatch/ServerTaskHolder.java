/*
 * Each instance acts on one callback type, chosen by kind, and ignores the other. Both paths move
 * their work to the main looper before touching the activity.
 */
package app.dispatch;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.Activity.ServerActivity;

/**
 * ServerActivity's network callbacks. Kind 0 reports the first link properties (private DNS
 * check, DispatchTask 0) and unregisters; kind 1 retries the failed embeds once a network is
 * available.
 */
public final class ServerTaskHolder extends ConnectivityManager.NetworkCallback {
    public final ServerActivity activity;
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ServerTaskHolder(ServerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        if (kind == 0) {
            handler.post(() -> {
                // Only the callback the activity still holds as dnsCallback is handled; one that
                // has since been replaced or unregistered does nothing.
                if (activity.dnsCallback != this) return;
                activity.unregisterDnsCallback();
                // run() is called directly because this lambda already runs on the main thread.
                new DispatchTask(0, this, linkProperties).run();
            });
        }
    }

    @Override
    public void onAvailable(Network network) {
        if (kind == 1) {
            handler.post(() -> {
                // Unlike kind 0, there is no stale check here, so each posted onAvailable
                // unregisters and retries again.
                activity.unregisterRetryCallback();
                activity.retryFailedEmbeds();
            });
        }
    }
}
