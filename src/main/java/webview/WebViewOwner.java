package webview;

import resolver.WebViewHolder;

/** Owns the WebView page whose videos DispatchTask 24 collects. */
public final class WebViewOwner {
    public final WebViewHolder holder;

    public WebViewOwner(WebViewHolder holder) {
        this.holder = holder;
    }
}
