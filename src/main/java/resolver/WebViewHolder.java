package resolver;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.cimacloud.Activity.ServerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.dispatch.DispatchTask;
import app.obretec.task.DispatchRunnable;
import extractor.ResultCallback;
import extractor.ServerInfo;
import rewards.RewardListenerHolder;
import webview.WebViewOwner;

/**
 * One embed page being resolved: its page info, where the result goes, and the WebView, timers
 * and request attributes used while it loads (no WebView when the page is fetched directly).
 */
public final class WebViewHolder {
    public WebView webView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutTask, watchdogTask;
    public final ServerInfo info;
    public RewardListenerHolder resultHolder;
    public String firstAttribute, url;
    public final HashMap<String, String> attributes = new HashMap<>();
    public boolean stopped;

    public WebViewHolder(ServerInfo info, RewardListenerHolder resultHolder) {
        this.info = info;
        this.resultHolder = resultHolder;
    }

    /**
     * Loads the page in a WebView added to the activity's layout, with the Referer and cookies it
     * needs (DispatchRunnable 17). The page's end runs the collecting script (DispatchTask 24); the
     * watchdog runs it at 10 s on a page that has not ended, and at 15 s the resolve gives up with
     * an empty result.
     */
    public void load(ServerActivity activity, String pageUrl, String referer) {
        url = pageUrl;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(info.userAgent);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                handler.post(new DispatchTask(24, new WebViewOwner(WebViewHolder.this), info.title));
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(webView, 1, 1);
        watchdogTask = new DispatchTask(24, new WebViewOwner(this), info.title);
        timeoutTask = () -> {
            if (stopped) return;
            stop();
            ((ResultCallback) resultHolder.callback).onResult(new ArrayList<>());
        };
        handler.postDelayed(watchdogTask, 10000L);
        handler.postDelayed(timeoutTask, 15000L);
        ArrayList<Pair<String, String>> headers = new ArrayList<>();
        if (referer != null && !referer.isEmpty()) headers.add(new Pair<>("Referer", referer));
        if (!info.cookies.isEmpty()) headers.add(new Pair<>("Cookie", info.cookies));
        new DispatchRunnable(this, headers, (Runnable) () -> webView.loadUrl(url), 17).run();
    }

    /** Ends the resolve: later answers are dropped and the timers are off. */
    public void stop() {
        stopped = true;
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(watchdogTask);
    }

    public void release() {
        attributes.clear();
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void applyAttributes() {
        if (webView != null && !stopped) webView.loadUrl(url, attributes);
    }
}
