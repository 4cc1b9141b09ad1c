package resolver;

/** ServerActivity's record of an embed being resolved, released in onDestroy. */
public final class EmbedEntry {
    public WebViewHolder holder;

    public EmbedEntry(WebViewHolder holder) {
        this.holder = holder;
    }
}
