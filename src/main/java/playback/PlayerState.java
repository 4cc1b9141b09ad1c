package playback;

import collect.SourceUtils;
import media.MediaItem;
import player.AdConfig;
import player.AdContext;

/** The queued items of a player, the ones it plays, and the state it last applied. */
public final class PlayerState {
    public SourceUtils items;
    public MediaItem firstItem;
    public MediaItem selectedItem;
    public MediaItem currentItem;
    public AdConfig config;
    public Object state;

    /** None while the context shows nothing; else first when it is still queued (or nothing is), else the head of items. */
    public static MediaItem resolveCurrent(AdContext context, SourceUtils items, MediaItem first, AdConfig config) {
        if (context.currentState() == null) {
            return null;
        }
        return items.isEmpty() || items.contains(first) ? first : items.get(0);
    }

    public void applyState(Object state) {
        this.state = state;
    }
}
