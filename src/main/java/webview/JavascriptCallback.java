package webview;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;

import app.obretec.task.DispatchRunnable;
import extractor.ResultCallback;
import resolver.WebViewHolder;

/**
 * The page script's answer: video URLs joined by "|". The first one becomes the server
 * (DispatchRunnable 16) with the given label; none gives an empty result. The first answer ends
 * the resolve.
 */
public final class JavascriptCallback implements ValueCallback<String> {
    public final WebViewHolder holder;
    public final int kind;
    public final WebView webView;
    public final String label;
    public final int attempt;

    public JavascriptCallback(WebViewHolder holder, int kind, WebView webView, String label, int attempt) {
        this.holder = holder;
        this.kind = kind;
        this.webView = webView;
        this.label = label;
        this.attempt = attempt;
    }

    @Override
    public void onReceiveValue(String value) {
        String urls = value == null ? "" : value.replace("\"", "");
        if (holder.stopped || holder.resultHolder == null) return;
        holder.stop();
        if (urls.isEmpty() || urls.equals("null")) {
            ((ResultCallback) holder.resultHolder.callback).onResult(new ArrayList<>());
        } else {
            new DispatchRunnable(holder, urls.split("\\|")[0], label, 16).run();
        }
    }
}
