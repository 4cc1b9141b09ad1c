/*
 * Holds the app-wide config and server settings, each fetched once and then shared. fetchConfig
 * and fetchServerInfo queue their callers while a request is in flight and start the request only
 * for the first waiter. When an answer comes, it goes to a copy of the queue, which is then
 * cleared; later callers get the cached value posted to the main thread. fetchServerInfo reads
 * appConfig.baseUrl, so the config has to be loaded first. instance is set in onCreate, and
 * screens reach the application through it.
 */
package com.app.cimacloud.Utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import ads.AppData;
import ads.ServerInfo;
import ads.UserResult;
import app.dispatch.ActivityTaskHolder;
import app.dispatch.ServerRequestHolder;
import config.ConfigLoader;
import http.ResponseCallback;
import remote.RemoteConfigAd;
import screens.ScreenUtil;
import sync.ConfigCallback;

/**
 * Loads the app config (json/server_config.json under config_base_url) and the server-list
 * settings once, keeps both, and hands them to every holder that asks, on the main thread.
 */
public class MyApplication extends Application implements ConfigCallback {
    public static MyApplication instance;

    public UserResult appConfig;
    public ServerInfo serverInfo;
    public AppData appData = new AppData();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<ConfigCallback> configWaiting = new ArrayList<>();
    public final ArrayList<ActivityTaskHolder> settingsWaiting = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Only the first waiter starts the request; the others just join the list, so screens asking
     * at the same time share one fetch. A failure empties the list, so the next caller starts a
     * new attempt.
     */
    public void fetchConfig(ConfigCallback holder) {
        if (appConfig != null) {
            // Posting keeps the callback off the caller's stack, so it never runs before
            // fetchConfig returns.
            mainHandler.post(() -> holder.onConfig(appConfig));
            return;
        }
        configWaiting.add(holder);
        if (configWaiting.size() == 1) {
            RemoteConfigAd remoteConfig = new RemoteConfigAd(getString(R.string.config_base_url), new ConfigLoader());
            remoteConfig.requestConfig(this, null, 5, remoteConfig.baseUrl + "/json/server_config.json", false);
        }
    }

    @Override
    public void onConfig(UserResult config) {
        appConfig = config;
        appData.baseUrl = config.baseUrl;
        // Copy, then clear: a holder that calls fetchConfig from its callback adds to the emptied
        // list, not to the one being iterated.
        ArrayList<ConfigCallback> waiting = new ArrayList<>(configWaiting);
        configWaiting.clear();
        for (ConfigCallback holder : waiting) holder.onConfig(config);
    }

    @Override
    public void onConfigError(String message) {
        ArrayList<ConfigCallback> waiting = new ArrayList<>(configWaiting);
        configWaiting.clear();
        for (ConfigCallback holder : waiting) holder.onConfigError(message);
    }

    public void fetchServerInfo(ServerRequestHolder holder) {
        fetchServerInfo(new ActivityTaskHolder(holder, this));
    }

    /** GET {base_url}/v1.3/api/settings once; the holder gets the settings, or null on failure. */
    public void fetchServerInfo(ActivityTaskHolder holder) {
        if (serverInfo != null) {
            mainHandler.post(() -> holder.onServerInfo(serverInfo));
            return;
        }
        settingsWaiting.add(holder);
        if (settingsWaiting.size() > 1) return;
        ScreenUtil.get(appConfig.baseUrl, "settings", null, new ResponseCallback() {
            @Override
            public void onResponse(String body) {
                ServerInfo info;
                try {
                    // A body that is not a JSON object, or that ServerInfo.parse rejects, counts
                    // as a failure, the same as a network error.
                    info = ServerInfo.parse(new JSONObject(body));
                } catch (Exception e) {
                    info = null;
                }
                deliverServerInfo(info);
            }

            @Override
            public void onFailure(IOException e) {
                deliverServerInfo(null);
            }
        });
    }

    public void deliverServerInfo(ServerInfo info) {
        mainHandler.post(() -> {
            // A failed fetch (null) leaves any cached settings in place and is not cached itself,
            // so the next fetchServerInfo tries again; the waiters still receive null.
            if (info != null) serverInfo = info;
            ArrayList<ActivityTaskHolder> waiting = new ArrayList<>(settingsWaiting);
            settingsWaiting.clear();
            for (ActivityTaskHolder holder : waiting) holder.onServerInfo(info);
        });
    }
}
