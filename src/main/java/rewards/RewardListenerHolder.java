package rewards;

/** Kind 16: an extractor's result slot: the page it worked on (owner) and where its servers go. */
public final class RewardListenerHolder {
    public final int kind;
    public Object owner;
    public Object callback;

    public RewardListenerHolder(Object owner, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }
}
