package resolver;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.HashMap;

import extractor.ServerInfo;
import rewards.RewardListenerHolder;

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
    public String firstAttribute;
    public final HashMap<String, String> attributes = new HashMap<>();
    public boolean stopped;

    public WebViewHolder(ServerInfo info, RewardListenerHolder resultHolder) {
        this.info = info;
        this.resultHolder = resultHolder;
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        attributes.clear();
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void applyAttributes() {
        if (webView != null && !stopped) webView.loadUrl(info.baseUrl, attributes);
    }
}
