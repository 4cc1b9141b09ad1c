package com.app.cimacloud.Activity;

import urls.UrlBuilder;

import request.ServerListHolder;

import callbacks.ActivityHolder;

import config.ExitConfig;

import callbacks.RewardedCallbacks;
import results.ServerCallbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.cimacloud.R;
import com.app.cimacloud.Models.Model_Server;
import com.app.cimacloud.Models.User;
import com.app.cimacloud.Utils.MyApplication;
import com.applovin.impl.sdk.FollowUpAction;
import com.google.firebase.inappmessaging.internal.RetryAction;

import base.BaseActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import embed.EmbedCallback;

import com.app.cimacloud.Utils.LinkUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import app.dispatch.ActivityTaskHolder;
import app.dispatch.ClickHandler;
import app.dispatch.DelayedTask;
import app.dispatch.DialogClickListener;
import app.dispatch.DismissListener;
import app.dispatch.ServerRequestHolder;
import app.dispatch.ServerTaskHolder;

import adapters.SubscriptionAdapter;

import resolver.EmbedEntry;
import resolver.EmbedResolver;
import resolver.StatusViewHolder;
import resolver.WebViewHolder;

import http.HttpClient;
import http.ResponseCallback;

import app.api.ApiClient;

import ads.AppLovinInterstitialManager;
import ads.DelegatingHandler;
import ads.ServerInfo;
import ads.UserResult;

import calls.RequestHandle;

import ui.MessageHelper;

public class ServerActivity extends BaseActivity {


    public static String hexDigest(String data) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance(new String(new char[]{})).digest(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(32);
        for (byte b : hash) hex.append(String.format("", b));
        return hex.toString();
    }

    public DelegatingHandler authManager;

    public static final byte[] keyPartA = new byte[]{};

    public static final byte[] keyPartB = new byte[]{};

    public volatile String deviceSession = null;
    public boolean configLoaded = false;

    public String  adAppId, adsTypeShow, adsTypeEpisode, adsTypeExtra, showType;

    public String  adsTypeMovie;
    public String    sessionTokenA, sessionTokenB, sessionTokenC, sessionTokenD, nextEpisodeId = null, prevEpisodeId = null;

    public String  playerName, appName;

    public ServerInfo settings;

    public AppLovinInterstitialManager adManager;
    public long lastActionTime = 0;
    public ImageButton nextButton, prevButton;
    public String itemId, itemType, tvShowName, episodeTitle, seasonTitle, nextEpisodeTitle, nextSeasonTitle, prevEpisodeTitle, prevSeasonTitle, playerAction, appPackage;
    public int seasonNumber, episodeNumber;
    public TextView titleView;

    public StatusViewHolder statusView;

    public final ArrayList<Model_Server> servers = new ArrayList<>();
    public SubscriptionAdapter serverAdapter;
    public ProgressBar progressBar;
    public View emptyView;
    public NestedScrollView errorView;
    public RequestHandle currentRequest;

    public final HttpClient httpClient = new HttpClient();



    public ServerTaskHolder dnsCallback, retryCallback;

    public String episodeId, apiBaseUrl;

    public RecyclerView recyclerView;

    public boolean adsShown = false;
    public boolean backPressed = false;

    public final AtomicBoolean embedsPending = new AtomicBoolean(false);

    public final ArrayList<String[]> failedEmbeds = new ArrayList<>();

    public final ConcurrentHashMap<String, Model_Server> embedCache = new ConcurrentHashMap<>();

    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public final Handler safetyHandler = new Handler(Looper.getMainLooper());

    public final ArrayList<EmbedEntry> webViewHolders = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        android.support.v4.media.session.b_2.a(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);

        authManager = DelegatingHandler.getInstance(this);

        Intent intent = getIntent();
        itemId = intent.getStringExtra("item_id");
        itemType = intent.getStringExtra("item_type");
        tvShowName = intent.getStringExtra("item_tv_show_name");
        seasonNumber = intent.getIntExtra("item_season_number", 1);
        episodeNumber = intent.getIntExtra("item_episode_number", 1);
        episodeTitle = intent.getStringExtra("item_episode_title");
        seasonTitle = intent.getStringExtra("item_season_title");
        episodeId = intent.getStringExtra("episode_id");

        if (itemType == null) itemType = "movie";
        if (tvShowName == null) tvShowName = "";

        findViewById(R.id.btn_server_back).setOnClickListener(new ClickHandler(this, 3));
        titleView = findViewById(R.id.text_view_title_server);
        nextButton = findViewById(R.id.button_next);
        prevButton = findViewById(R.id.button_prev);

        nextButton.setOnClickListener(new ClickHandler(this, 4));
        prevButton.setOnClickListener(new ClickHandler(this, 0));
        findViewById(R.id.button_exoplayer).setOnClickListener(new ClickHandler(this, 1));

        if (isMovie()) {
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(getString(R.string.watch_this_movie));
            }
        } else {
            updateTitle(seasonNumber, episodeNumber);
        }

        recyclerView = findViewById(R.id.recycler_view_servers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        serverAdapter = new SubscriptionAdapter(servers, this);
        recyclerView.setAdapter(serverAdapter);

        progressBar = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.empty_view);
        errorView = findViewById(R.id.server_error_view);
        statusView = new StatusViewHolder(findViewById(R.id.include_status_layout), this);

        findViewById(R.id.button_install).setOnClickListener(new ClickHandler(this, 2));

        MyApplication app = (MyApplication) getApplication();
        UserResult cachedApp = app.appConfig;
        ServerInfo cachedSettings = app.serverInfo;

        if (cachedApp != null && cachedSettings != null) {
            applyConfig(cachedApp);
            settings = cachedSettings;
            checkDnsAndLoad();
        } else if (cachedApp != null) {
            applyConfig(cachedApp);
            showLoading();
            app.fetchServerInfo(new ServerRequestHolder(this, 0));
        } else {
            showLoading();
            app.fetchConfig(new ActivityTaskHolder(this, app));
        }
    }

    @Override
    public final void onDestroy() {
        destroyed.set(true);
        safetyHandler.removeCallbacksAndMessages(null);
        if (currentRequest != null && !currentRequest.canceled)
            currentRequest.cancel();
        unregisterDnsCallback();
        unregisterRetryCallback();
        for (EmbedEntry entry : webViewHolders) {
            WebViewHolder h = entry.holder;
            if (h != null) {
                h.stop();
                if (h.timeoutTask != null) {
                    h.handler.removeCallbacks(h.timeoutTask);
                    h.timeoutTask = null;
                }
                if (h.watchdogTask != null) {
                    h.handler.removeCallbacks(h.watchdogTask);
                    h.watchdogTask = null;
                }
                h.handler.removeCallbacksAndMessages(null);
                h.release();
                if (h.webView != null) {
                    h.webView.stopLoading();
                    if (h.webView.getParent() != null)
                        ((ViewGroup) h.webView.getParent()).removeView(h.webView);
                    h.webView.destroy();
                    h.webView = null;
                }
                entry.holder = null;
            }
        }
        webViewHolders.clear();

        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        super.onDestroy();
    }

    public static String randomAlphaNumeric(int count) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuilder result = new StringBuilder(count);
        for (int i = 0; i < count; i++) result.append(chars.charAt(random.nextInt(chars.length())));
        return result.toString();
    }

    public final void fetchJson(String url, ResponseCallback listener) {

        if (currentRequest != null && !currentRequest.canceled)
            currentRequest.cancel();

        Log.d("ServerActivity", "GET " + url);
        ExitConfig fbc = new ExitConfig(this);
        ServerListHolder builder = new ServerListHolder(9);
        builder.url(url);
        builder.get();
        if (fbc.firebaseId != null) builder.header("firebase_id", fbc.firebaseId);

        String deviceId = null;
        try {
            deviceId = Settings.Secure.getString(getContentResolver(), "android_id");
        } catch (Exception e) {
            LinkUtils.logError(e, new StringBuilder("android_id read failed: "), "ServerActivity");
        }
        if (deviceId == null || deviceId.isEmpty()) {
            SharedPreferences prefs = getSharedPreferences("app_settings", 0);
            deviceId = prefs.getString("fallback_device_id", null);
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = randomAlphaNumeric(16);
                prefs.edit().putString("fallback_device_id", deviceId).apply();
            }
        }
        String sessionId = randomAlphaNumeric(15) + deviceId;
        if (sessionId != null) {
            deviceSession = sessionId;
            builder.header(new String(new char[]{}), sessionId);
        }

        currentRequest = httpClient.newCall(builder.build());
        currentRequest.enqueue(listener);
    }

    public final void updateTitle(int season, int episode) {
        if (titleView == null) return;
        if (episodeTitle != null && !episodeTitle.isEmpty()) {
            if (seasonTitle != null && !seasonTitle.isEmpty())
                titleView.setText(seasonTitle + "" + episodeTitle);
            else
                titleView.setText(episodeTitle);
        } else {
            titleView.setText(getString(R.string.season_episode_format, season, episode));
        }
    }

    public final void showLoading() {
        embedsPending.set(false);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        statusView.hide();
    }

    public final void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    public final boolean isMovie() {
        return "movie".equalsIgnoreCase(itemType);
    }

    public final void loadServers() {
        if (isMovie()) {
            if (apiBaseUrl == null || itemId == null) {
                showError(2);
                return;
            }
            showLoading();
            fetchJson(
                    UrlBuilder.build(new StringBuilder().append(apiBaseUrl).append("/v1.3/api/movie/"), itemId, "/servers"),
                    new ActivityHolder(this, 21));
        } else {
            String targetId = (episodeId != null && !episodeId.isEmpty()) ? episodeId : itemId;
            if (apiBaseUrl == null || targetId == null) {
                showError(2);
                return;
            }
            showLoading();
            fetchJson(
                    apiBaseUrl + "/v1.3/api/episode/" + targetId + "/servers",
                    new ServerCallbacks(14, this, targetId, false));
        }
    }

    public final void showEmptyState() {
        hideLoading();
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        statusView.hide();
    }

    public final void showError(int errorType) {
        hideLoading();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        statusView.show(errorType, new RetryAction(this, 11));
    }

    public static void registerRetryNetwork(ServerActivity activity) {
        synchronized (activity.failedEmbeds) {
            if (activity.failedEmbeds.isEmpty()) return;
        }
        if (activity.retryCallback != null) return;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) return;
        activity.retryCallback = new ServerTaskHolder(activity, 1);

        try {
            cm.registerNetworkCallback(new NetworkRequest.Builder().build(), activity.retryCallback);
            Log.d("ServerActivity", "\u267b retry NetworkCallback registered");
        } catch (Exception e) {
            LinkUtils.logWarning(e, new StringBuilder("registerRetryCallback: "), "ServerActivity");
        }
    }

    public final void unregisterRetryCallback() {
        if (retryCallback == null) return;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm != null) cm.unregisterNetworkCallback(retryCallback);
        } catch (Exception ignore) {
        }
        retryCallback = null;
    }

    public final void retryFailedEmbeds() {
        ArrayList<String[]> toRetry;
        synchronized (failedEmbeds) {
            if (failedEmbeds.isEmpty()) return;
            toRetry = new ArrayList<>(failedEmbeds);
            failedEmbeds.clear();
        }
        Log.d("ServerActivity", "\u267b retrying " + toRetry.size() + " embed(s)");

        EmbedResolver resolver = new EmbedResolver(this, settings,
                sessionTokenB, sessionTokenC, sessionTokenD);
        for (String[] meta : toRetry) {
            resolver.resolve(meta[0], meta[1], meta[2], meta[3], new ServerListHolder(this, meta[0], meta[1], meta[2], meta[3], 6));
        }
    }

    public final void showInstallDialog(int state) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_popup_alert);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.getWindow().setDimAmount(0.4f);
        }

        dialog.setCanceledOnTouchOutside(true);

        TextView title = dialog.findViewById(R.id.popup_layout_title);
        TextView message = dialog.findViewById(R.id.popup_layout_message);

        title.setText(getString(R.string.msg_alert));

        if (state == 2) {
            message.setText(getString(R.string.msg_tv_Exoplayer, playerName));
        } else {
            message.setText(getString(R.string.msg_tv_app_not_installed, playerName));
        }

        dialog.findViewById(R.id.btn_popup_layout_cancel).setOnClickListener(new DismissListener(dialog, 2));

        dialog.findViewById(R.id.btn_popup_layout_yes).setOnClickListener(new DialogClickListener(3, this, dialog));

        dialog.show();
    }

    private int getInstallState() {
        if (appPackage == null || appPackage.isEmpty()) return 2;
        try {
            getPackageManager().getApplicationInfo(appPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 2;
        }
        try {
            PackageManager pm = getPackageManager();
            String source;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                source = pm.getInstallSourceInfo(appPackage).getInstallingPackageName();
            } else {
                source = pm.getInstallerPackageName(appPackage);
            }
            return "com.android.vending".equals(source) ? 1 : 3;
        } catch (Exception e) {
            LinkUtils.logWarning(e, new StringBuilder("getInstallState: "), "ServerActivity");
            return 3;
        }
    }

    public final boolean isTvDevice() {
        PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION);
    }

    public final boolean isPlayStoreInstalled() {
        try {
            getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final boolean isSubscribedUser() {
        if (authManager == null || !authManager.isLoggedIn()) return false;
        User user = authManager.getUser();
        return user != null && user.isSubscribed();
    }

    public final boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public final void checkDnsAndLoad() {
        boolean willFetchDns = !isSubscribedUser() && !isTvDevice();

        if (!willFetchDns) {

            loadServers();
        } else {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                loadServers();
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm == null) {
                loadServers();
                return;
            }
            dnsCallback = new ServerTaskHolder(this, 0);

            try {
                cm.registerNetworkCallback(
                        new NetworkRequest.Builder().build(), dnsCallback);
            } catch (Exception e) {
                Log.e("ServerActivity", "DNS check failed: " + e.getMessage());

                loadServers();
            }
        }
    }

    public final void unregisterDnsCallback() {
        if (dnsCallback == null) return;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (cm != null) cm.unregisterNetworkCallback(dnsCallback);
        } catch (Exception e) {
            LinkUtils.logWarning(e, new StringBuilder("unregisterDnsCallback: "), "ServerActivity");
        }
        dnsCallback = null;
    }

    public final void markEpisodeSeen() {
        if (authManager == null || !authManager.isLoggedIn()) return;
        android.content.SharedPreferences prefs =
                getSharedPreferences("app_settings", 0);
        if (!prefs.getBoolean("mark_seen_episodes", true)) return;
        String kind = isMovie() ? "movie" : "episode";
        String watchId = isMovie() ? itemId
                : (episodeId != null && !episodeId.isEmpty() ? episodeId : itemId);
        if (watchId == null || watchId.isEmpty()) return;
        if (!isMovie()) EpisodesActivity.watchedEpisodeIds.add(watchId);
        else            EpisodesActivity.watchedMovieIds.put(watchId, true);
        ApiClient.getInstance(this).watch(kind, watchId,
                new RewardedCallbacks(14, kind, watchId));
    }

    @Override
    public final void onBackPressed() {
        markEpisodeSeen();
        if (backPressed) return;
        backPressed = true;

        if (adAppId != null && !adAppId.isEmpty()
                && !isSubscribedUser() && !isTvDevice()) {
            boolean adMovie = "show".equals(adsTypeShow);
            boolean adEpisode = "show".equals(adsTypeEpisode) && !isPlayStoreInstalled();
            if (adMovie || adEpisode) {
                if (adManager != null && adManager.isAdReady()) {
                    adManager.onHiddenAction = new DelayedTask(this, 3);
                    adManager.showAd();
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    public final void navigateEpisode(boolean isNext) {
        String targetId = isNext ? nextEpisodeId : prevEpisodeId;
        if (targetId == null) {
            MessageHelper.show(this, 4, isNext ? getString(R.string.check_for_next_episode) : getString(R.string.check_for_prev_episode));
            return;
        }
        markEpisodeSeen();

        int navSeason = seasonNumber;
        int navEpisode = episodeNumber;
        View button = isNext ? nextButton : prevButton;
        Object tag = button.getTag();
        if (tag instanceof int[]) {
            int[] vals = (int[]) tag;
            navSeason = vals[0];
            navEpisode = vals[1];
        } else {
            if (isNext) navEpisode++;
            else navEpisode--;
        }

        Intent intent = new Intent(this, ServerActivity.class);
        intent.putExtra("item_id", itemId);
        intent.putExtra("item_tv_show_name", tvShowName);
        intent.putExtra("item_type", itemType);
        intent.putExtra("episode_id", targetId);
        intent.putExtra("item_season_number", navSeason);
        intent.putExtra("item_episode_number", navEpisode);
        intent.putExtra("item_episode_title",
                isNext ? nextEpisodeTitle : prevEpisodeTitle);
        intent.putExtra("item_season_title",
                isNext ? nextSeasonTitle : prevSeasonTitle);

        if (isNext && adAppId != null && !adAppId.isEmpty()
                && !isSubscribedUser() && !isTvDevice()
                && "show".equals(adsTypeExtra)) {
            AppLovinInterstitialManager mgr = adManager;
            if (mgr != null && mgr.isAdReady()) {
                mgr.onHiddenAction = new FollowUpAction(29, this, intent);
                mgr.showAd();
                return;
            }
        }
        startActivity(intent);
        finish();
    }

    public final void playServer(Model_Server server) {
        if (!isPlayStoreInstalled()) {

            launchExternalPlayer(server);
            return;
        }
        if ("show".equals(adsTypeMovie)) {
            int state = getInstallState();
            if (state == 1) {
                launchExternalPlayer(server);
            } else {
                showInstallDialog(state);
            }
            return;
        }

        launchExternalPlayer(server);
    }

    public final void launchExternalPlayer(Model_Server server) {
        Intent intent = new Intent();
        intent.setAction(playerAction);
        intent.putExtra("uri", server.getLink());
        intent.putExtra("name", server.getName());
        intent.putExtra("", server.getEps());
        intent.putExtra("save", server.getSave());

        if (settings == null || !settings.skipsReferer(server.getReferer()))
            intent.putExtra("referer", server.getReferer());
        addRefererExtras(intent, server);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ServerActivity", "launchExternalPlayer failed: " + e.getMessage());
            showInstallDialog(2);
        }
    }


    public static void openExternalApp(ServerActivity activity) {
        try {
            String link = ExitConfig.exitUrl;
            if (link != null && !link.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finishAffinity();
            } else {
                activity.showError(2);
            }
        } catch (Exception e) {
            activity.showError(2);
        }
    }

    public final void launchVideoPlayer(Model_Server server) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("uri", server.getLink());
        intent.putExtra("name", server.getName());
        intent.putExtra("", server.getEps());
        intent.putExtra("save", server.getSave());

        if (settings == null || !settings.skipsReferer(server.getReferer()))
            intent.putExtra("referer", server.getReferer());
        addRefererExtras(intent, server);
        startActivity(intent);
    }

    public final void addRefererExtras(Intent intent, Model_Server server) {
        if (settings == null) return;
        String serverType = null;
        String referer = server.getReferer();
        if (referer != null && !referer.isEmpty()) {
            if (settings.photoPattern != null && !settings.photoPattern.isEmpty()
                    && LinkUtils.matches(new StringBuilder(".*("), settings.photoPattern, ").*", referer))
                serverType = "photo";
            else if (settings.toonPattern != null && !settings.toonPattern.isEmpty()
                    && LinkUtils.matches(new StringBuilder(".*("), settings.toonPattern, ").*", referer))
                serverType = "toon";
        }
        if ("photo".equals(serverType)) {
            intent.putExtra("photo", "photo");
            if (server.getOrigin() != null && !server.getOrigin().isEmpty())
                intent.putExtra("url_download", server.getOrigin());
            if (server.getWidth() != null && !server.getWidth().isEmpty()) {
                intent.putExtra("width", server.getWidth());
                intent.putExtra("height", server.getHeight());
            }
        } else if ("toon".equals(serverType)) {
            intent.putExtra("check", "toon");
        }
    }

    public final String buildServerLabel(String url, String fallback) {
        String[] qualities = {"", "", "",
                "", "", "", ""};
        String lower = url.toLowerCase();
        String found = "";
        for (String q : qualities) {
            if (lower.contains(q)) {
                found = q;
                break;
            }
        }
        return found.isEmpty() ? getString(R.string.server) + fallback : getString(R.string.quality) + " " + found;
    }

    public final void applyConfig(UserResult app) {
        appPackage = app.appPackage;
        playerAction = app.playerAction;
        playerName = app.playerName;
        appName = app.appName;
        adAppId = app.adAppId;
        adsTypeShow = app.adsTypeShow;
        adsTypeEpisode = app.adsTypeEpisode;
        adsTypeExtra = app.adsTypeExtra;
        showType = app.showType;
        adsTypeMovie = app.adsTypeMovie;
        sessionTokenA = app.sessionTokenA;
        sessionTokenB = app.sessionTokenB;
        sessionTokenC = app.sessionTokenC;
        sessionTokenD = app.sessionTokenD;

        String webUrl = app.baseUrl;
        if (webUrl != null && !webUrl.isEmpty()) {
            if (webUrl.endsWith("/")) webUrl = webUrl.substring(0, webUrl.length() - 1);
            apiBaseUrl = webUrl;
        }
        ApiClient.setBaseUrl(apiBaseUrl);
        configLoaded = true;
        String exitUrl = app.exitUrl;
        if (exitUrl != null && !exitUrl.trim().isEmpty()) {
            ExitConfig.exitUrl = exitUrl.trim();
        }

        if (!adsShown && adAppId != null && !adAppId.isEmpty()) {
            if (isSubscribedUser()) {
                Log.d("ServerActivity", "Ads SKIPPED \u2192 subscribed user");
                return;
            }
            if (isTvDevice()) {
                Log.d("ServerActivity", "Ads SKIPPED \u2192 TV device");
                return;
            }
            boolean adMovie = "show".equals(adsTypeShow);
            boolean adEpisode = "show".equals(adsTypeEpisode) && !isPlayStoreInstalled();
            boolean adExtra = "show".equals(adsTypeExtra);
            if (!adMovie && !adEpisode && !adExtra) {
                Log.d("ServerActivity", "Ads SKIPPED \u2192 not enabled");
                return;
            }
            adsShown = true;
            Log.d("ServerActivity", "" + adMovie + "" + adEpisode + "" + adExtra);
            adManager = new AppLovinInterstitialManager(this, adAppId);
            adManager.loadAd();
        }
    }

    public static void applyServers(
            ServerActivity activity, ArrayList<Model_Server> newServers,
            String nextId, String prevId) {
        if (!activity.embedsPending.get()) activity.hideLoading();

        activity.nextEpisodeId = nextId;
        activity.prevEpisodeId = prevId;

        if (!activity.isMovie()) {
            activity.nextButton.setVisibility(nextId != null ? View.VISIBLE : View.GONE);
            activity.prevButton.setVisibility(prevId != null ? View.VISIBLE : View.GONE);
        }

        if (newServers.isEmpty()) return;

        activity.servers.clear();
        activity.servers.addAll(newServers);
        activity.serverAdapter.notifyDataSetChanged();
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.statusView.hide();
    }

    public static ArrayList<Model_Server> extractServers(
            ServerActivity activity, JSONArray links,
            String nextId, String prevId, String origin) {

        ArrayList<Model_Server> direct = new ArrayList<>();

        ArrayList<String> javaLinks = new ArrayList<>();
        int validSkipped = 0;
        if (links == null || links.length() == 0) return null;
        for (int i = 0; i < links.length(); i++) {
            JSONObject obj = links.optJSONObject(i);
            if (obj == null) continue;
            String link = obj.optString("link", "").trim().replaceAll("", "");

            if (link.isEmpty()) continue;

            if (activity.settings == null) continue;

            if (activity.settings != null && activity.settings.primaryPattern != null && !activity.settings.primaryPattern.isEmpty()
                    && LinkUtils.matches(new StringBuilder(".*("), activity.settings.primaryPattern, ").*", link)) {
                validSkipped++;
                direct.add(new Model_Server(activity.buildServerLabel(link, activity.settings.primaryLabel), link, nextId, prevId, origin, link));

            } else if (activity.settings != null && activity.settings.secondaryPattern != null && !activity.settings.secondaryPattern.isEmpty()
                    && LinkUtils.matches(new StringBuilder(".*("), activity.settings.secondaryPattern, ").*", link)) {
                validSkipped++;
                direct.add(new Model_Server(activity.buildServerLabel(link, activity.settings.secondaryLabel), link, nextId, prevId, origin, link));

            } else if (activity.settings.isPriorityEmbedLink(link)) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "", link, "ServerActivity");

            } else if (activity.settings.isSwLink(link)) {
                if (!activity.settings.swDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java SW: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP (Java disabled): " + link);

            } else if (activity.settings.isUqloadLink(link)) {
                if (!activity.settings.uqloadDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java UQ: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Uqload (Java disabled): " + link);

            } else if (activity.settings.isVidtubeLink(link)) {
                if (!activity.settings.vidtubeDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VT: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Vidtube (Java disabled): " + link);

            } else if (activity.settings.isAflamLink(link)) {
                if (!activity.settings.aflamDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java AF: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Aflam (Java disabled): " + link);

            } else if (activity.settings.isAlbrqLink(link)) {
                if (!activity.settings.albrqDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java AB: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Albrq (Java disabled): " + link);

            } else if (activity.settings.isAnamovLink(link)) {
                if (!activity.settings.anamovDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java AN: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Anamov (Java disabled): " + link);

            } else if (activity.settings.isArabVertukLink(link)) {
                if (!activity.settings.arabVertukDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java AV: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP ArabVertuk (Java disabled): " + link);

            } else if (activity.settings.isBgwpLink(link)) {
                if (!activity.settings.bgwpDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java BG: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Bgwp (Java disabled): " + link);

            } else if (activity.settings.isBigwarpLink(link)) {
                if (!activity.settings.bigwarpDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java BW: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Bigwarp (Java disabled): " + link);

            } else if (activity.settings.isBigwarpLink(link)) {
                if (!activity.settings.bigwarpDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java BW: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Bigwarp: " + link);

            } else if (activity.settings.isBitchuteLink(link)) {
                if (!activity.settings.bitchuteDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java BC: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Bitchute: " + link);

            } else if (activity.settings.isDailyMotionLink(link)) {
                if (!activity.settings.dailyMotionDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java DM: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP DailyMotion: " + link);

            } else if (activity.settings.isDarkiboxLink(link)) {
                if (!activity.settings.darkiboxDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java DK: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Darkibox: " + link);

            } else if (activity.settings.isDoodStreamLink(link)) {
                if (!activity.settings.doodStreamDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java DS: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP DoodStream: " + link);

            } else if (activity.settings.isDropLoadLink(link)) {
                if (!activity.settings.dropLoadDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java DR: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP DropLoad: " + link);

            } else if (activity.settings.isDropLoadLink(link)) {
                if (!activity.settings.dropLoadDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java DR: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP DropLoad: " + link);

            } else if (activity.settings.isFileLionsLink(link)) {
                if (!activity.settings.fileLionsDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java FL: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP FileLions: " + link);

            } else if (activity.settings.isEmTurboVidLink(link)) {
                if (!activity.settings.emTurboVidDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java ET: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP EmTurboVid: " + link);

            } else if (activity.settings.isEbLink(link)) {
                if (!activity.settings.ebDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java EB: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "" + link);

            } else if (activity.settings.isEbLink(link)) {
                if (!activity.settings.ebDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java EB: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "" + link);

            } else if (activity.settings.isFilemoonLink(link)) {
                if (!activity.settings.filemoonDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java FM: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Filemoon: " + link);

            } else if (activity.settings.isFilm77Link(link)) {
                if (!activity.settings.film77Disabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java F7: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Film77: " + link);

            } else if (activity.settings.isForaFileLink(link)) {
                if (!activity.settings.foraFileDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java FF: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP ForaFile: " + link);

            } else if (activity.settings.isGoodStreamLink(link)) {
                if (!activity.settings.goodStreamDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java GS: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP GoodStream: " + link);

            } else if (activity.settings.isGovedLink(link)) {
                if (!activity.settings.govedDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java GV: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Goved: " + link);

            } else if (activity.settings.isGovedLink(link)) {
                if (!activity.settings.govedDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java GV: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Goved: " + link);

            } else if (activity.settings.isHdEvalLink(link)) {
                if (!activity.settings.hdEvalDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java HD: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP HdEval: " + link);

            } else if (activity.settings.isKrakenFilesLink(link)) {
                if (!activity.settings.krakenFilesDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java KR: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP KrakenFiles: " + link);

            } else if (activity.settings.isLhLink(link)) {
                if (!activity.settings.lhDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java LH: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "" + link);

            } else if (activity.settings.isLuLuStreamLink(link)) {
                if (!activity.settings.luLuStreamDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java LL: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP LuLuStream: " + link);

            } else if (activity.settings.isMailRuLink(link)) {
                if (!activity.settings.mailRuDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java MR: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP MailRu: " + link);

            } else if (activity.settings.isMailRuLink(link)) {
                if (!activity.settings.mailRuDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java MR: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP MailRu: " + link);

            } else if (activity.settings.isMediaFireLink(link)) {
                if (!activity.settings.mediaFireDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java MF: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP MediaFire: " + link);

            } else if (activity.settings.isMirvadLink(link)) {
                if (!activity.settings.mirvadDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java MV: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Mirvad: " + link);

            } else if (activity.settings.isMixDropLink(link)) {
                if (!activity.settings.mixDropDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java MX: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP MixDrop: " + link);

            } else if (activity.settings.isMp4UploadLink(link)) {
                if (!activity.settings.mp4UploadDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java MU: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Mp4Upload: " + link);

            } else if (activity.settings.isMwLink(link)) {
                if (!activity.settings.mwDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java MW: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "" + link);

            } else if (activity.settings.isMwLink(link)) {
                if (!activity.settings.mwDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java MW: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "" + link);

            } else if (activity.settings.isOkprimeLink(link)) {
                if (!activity.settings.okprimeDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java OP: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Okprime: " + link);

            } else if (activity.settings.isOrLink(link)) {

                if (!activity.settings.orDisabled) {

                    validSkipped++;

                    LinkUtils.addLink(javaLinks, link, "\u2192 Java OR: ", link, "ServerActivity");

                } else Log.d("ServerActivity", "" + link);

            } else if (activity.settings.isSendLink(link)) {
                if (!activity.settings.sendDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java SE: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Send: " + link);

            } else if (activity.settings.isSendVidLink(link)) {
                if (!activity.settings.sendVidDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java SN: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP SendVid: " + link);

            } else if (activity.settings.isShofhaLink(link)) {
                if (!activity.settings.shofhaDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java SH: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Shofha: " + link);

            } else if (activity.settings.isShofhaLink(link)) {
                if (!activity.settings.shofhaDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java SH: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Shofha: " + link);

            } else if (activity.settings.isStardimaLink(link)) {
                if (!activity.settings.stardimaDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java SD: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Stardima: " + link);

            } else if (activity.settings.isStreamTapeLink(link)) {
                if (!activity.settings.streamTapeDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java TP: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP StreamTape: " + link);

            } else if (activity.settings.isUpDownLink(link)) {
                if (!activity.settings.upDownDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java DN: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP UpDown: " + link);

            } else if (activity.settings.isU2Link(link)) {
                if (!activity.settings.u2Disabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java U2: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "" + link);

            } else if (activity.settings.isUpstreamLink(link)) {
                if (!activity.settings.upstreamDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java SM: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Upstream: " + link);

            } else if (activity.settings.isUpstreamLink(link)) {
                if (!activity.settings.upstreamDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java SM: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Upstream: " + link);

            } else if (activity.settings.isVadbamLink(link)) {
                if (!activity.settings.vadbamDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VB: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Vadbam: " + link);

            } else if (activity.settings.isV1Link(link)) {
                if (!activity.settings.v1Disabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java V1: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "" + link);

            } else if (activity.settings.isVidkerLink(link)) {
                if (!activity.settings.vidkerDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Vidker: " + link);

            } else if (activity.settings.isVidmolyLink(link)) {
                if (!activity.settings.vidmolyDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VM: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Vidmoly: " + link);

            } else if (activity.settings.isVidozaLink(link)) {
                if (!activity.settings.vidozaDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VZ: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Vidoza: " + link);

            } else if (activity.settings.isVidozaLink(link)) {
                if (!activity.settings.vidozaDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VZ: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Vidoza: " + link);

            } else if (activity.settings.isVidrobaLink(link)) {
                if (!activity.settings.vidrobaDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VR: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Vidroba: " + link);

            } else if (activity.settings.isVidsharLink(link)) {
                if (!activity.settings.vidsharDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VC: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP Vidshar: " + link);

            } else if (activity.settings.isVidSpeedLink(link)) {
                if (!activity.settings.vidSpeedDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VS: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP VidSpeed: " + link);
            } else if (activity.settings.isVidSpeedLink(link)) {
                if (!activity.settings.vidSpeedDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VS: ", link, "ServerActivity");
                }

            } else if (activity.settings.isVpLink(link)) {
                if (!activity.settings.vpDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VP: ", link, "ServerActivity");
                }

            } else if (activity.settings.isVnLink(link)) {
                if (!activity.settings.vnDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VN: ", link, "ServerActivity");
                }

            } else if (activity.settings.isAltEmbedLink(link)) {
                if (!activity.settings.altEmbedDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "", link, "ServerActivity");
                }

            } else if (activity.settings.isVxLink(link)) {
                if (!activity.settings.vxDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VX: ", link, "ServerActivity");
                }

            } else if (activity.settings.isVoLink(link)) {
                if (!activity.settings.voDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java VO: ", link, "ServerActivity");
                }

            } else if (activity.settings.isYuLink(link)) {
                if (!activity.settings.yuDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Java YU: ", link, "ServerActivity");
                }

            } else if (activity.settings.isHtmlSenderLink(link)) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "\u2192 HtmlSender: ", link, "ServerActivity");

            } else if (activity.settings.faselIgnorePattern != null && !activity.settings.faselIgnorePattern.isEmpty()
                    && LinkUtils.matches(new StringBuilder(".*("), activity.settings.faselIgnorePattern, ").*", link)) {
                Log.d("ServerActivity", "\u2192 SKIP (fasel ignored): " + link);

            } else if (activity.settings.isFaselLink(link)) {

                // Swap in the configured host and shift the numeric query by the configured offset
                ServerInfo info = activity.settings;
                String rewritten;
                try {
                    URL url = new URL(link);
                    String path = url.getPath();
                    String query = url.getQuery();
                    if (query != null && query.startsWith("")) {
                        try {
                            query = "" + (Integer.parseInt(query.substring(2)) - info.faselOffset);
                        } catch (NumberFormatException e) {
                        }
                        rewritten = "https://" + info.faselHost + path + "?" + query;
                    } else {
                        rewritten = "https://" + info.faselHost + path;
                    }
                } catch (Exception e) {
                    rewritten = link;
                }
                validSkipped++;
                javaLinks.add(rewritten);
                Log.d("ServerActivity", "\u2192 FaselHD: " + link + "" + rewritten);

            } else if (link.contains("photos.google.com")) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "\u2192 GooglePhoto: ", link, "ServerActivity");

            } else if (activity.settings.isAnime3rbLink(link)) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "\u2192 Anime3rb: ", link, "ServerActivity");

            } else if (activity.settings.isArabicToonsLink(link)) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "\u2192 ArabicToons: ", link, "ServerActivity");

            } else if (activity.settings.isCartoonyLink(link)) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "\u2192 Cartoony: ", link, "ServerActivity");

            } else if (activity.settings.isExtraEmbedLink(link)) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "", link, "ServerActivity");

            } else if (activity.settings.isMegaMaxLink(link)) {
                if (!activity.settings.megaMaxDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 MegaMax: ", link, "ServerActivity");
                } else Log.d("ServerActivity", "\u2192 SKIP MegaMax (Java disabled): " + link);

            } else if (activity.settings.isByseLink(link)) {
                if (!activity.settings.byseDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Byse: ", link, "ServerActivity");
                }

            } else if (activity.settings.isVidaraLink(link)) {
                if (!activity.settings.vidaraDisabled) {
                    validSkipped++;
                    LinkUtils.addLink(javaLinks, link, "\u2192 Vidara: ", link, "ServerActivity");
                }

            } else if (activity.settings.isAdvancedSenderLink(link)) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "\u2192 AdvancedSender: ", link, "ServerActivity");

            } else if (activity.settings.isMultiStepLink(link)) {
                validSkipped++;
                LinkUtils.addLink(javaLinks, link, "\u2192 MultiStep: ", link, "ServerActivity");

            } else {
                Log.d("ServerActivity", "\u2192 SKIP (unknown): " + link);
            }
        }

        if (validSkipped == 0) return null;

        if (!javaLinks.isEmpty()) {
            activity.embedsPending.set(true);
            if (activity.settings == null) return direct;

            EmbedResolver resolver = new EmbedResolver(
                    activity, activity.settings,
                    activity.sessionTokenB, activity.sessionTokenC, activity.sessionTokenD);

            int total = javaLinks.size();
            AtomicInteger remaining = new AtomicInteger(total);
            Handler safetyHandler = activity.safetyHandler;
            // The timers of an earlier load are dropped, so only this load's embeds are timed.
            safetyHandler.removeCallbacksAndMessages(null);
            safetyHandler.postDelayed(new DelayedTask(activity, 0), 18000L);
            safetyHandler.postDelayed(new DelayedTask(activity, 1), 40000L);
            for (String javaLink : javaLinks) {
                String refUrl = javaLink.trim();

                AtomicBoolean flagged = new AtomicBoolean(false);
                resolver.resolve(refUrl, nextId, prevId, origin, new EmbedCallback(activity, flagged, remaining, javaLink, nextId, prevId, origin, 3));
            }
        }
        return direct;
    }

    public static String decryptLink(ServerActivity activity, String encrypted) {
        if (encrypted == null) return "";
        String trimmed = encrypted.trim();
        if (trimmed.isEmpty()) return encrypted;
        if (trimmed.startsWith("")
                || trimmed.startsWith("")) return encrypted;

        String session = activity.deviceSession;
        if (session == null || session.length() <= 15) return encrypted;

        String suffix = session.substring(15);
        byte[] keyBytes = new byte[16];
        for (int i = 0; i < 16; i++) keyBytes[i] = (byte) (keyPartA[i] ^ keyPartB[i % 8]);
        String prefix = new String(keyBytes, StandardCharsets.UTF_8);

        String decrypted = null;
        try {
            byte[] cipherBytes = Base64.decode(trimmed, Base64.DEFAULT);
            if (cipherBytes == null || cipherBytes.length == 0) return encrypted;
            String key = hexDigest(prefix + suffix);
            String iv = hexDigest(suffix + prefix).substring(0, 16);
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), new String(new char[]{}));
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(new String(new char[]{}));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            decrypted = new String(cipher.doFinal(cipherBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LinkUtils.logError(e, new StringBuilder("Decrypt failed (treating as plain): "), "ServerActivity");
        }

        return decrypted != null ? decrypted : encrypted;
    }

    @Override
    public final void attachBaseContext(Context context) {
        Locale.setDefault(Locale.ENGLISH);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.ENGLISH);
        super.attachBaseContext(context.createConfigurationContext(config));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!configLoaded) return;

        if (isSubscribedUser() || isTvDevice()) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (cm == null) return;
        boolean dnsStillActive = false;
        for (Network net : cm.getAllNetworks()) {
            LinkProperties lp = cm.getLinkProperties(net);
            if (lp != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (lp.isPrivateDnsActive()) {
                    dnsStillActive = true;
                    break;
                }
            }
        }
        if (dnsStillActive) {

            hideLoading();
            errorView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            statusView.hide();
        } else {

            if (errorView.getVisibility() == View.VISIBLE) {
                errorView.setVisibility(View.GONE);
                loadServers();
            }
        }
    }
}
