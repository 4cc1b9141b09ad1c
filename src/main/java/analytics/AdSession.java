package analytics;

import android.util.Log;

import media.MediaItem;
import player.AdContext;
import playback.PlayerState;

/** One ad session: its context, the state of its items, and the errors it reports. */
public final class AdSession {
    public AdContext adContext;
    public PlayerState playerState;

    public void reportError(int index, MediaItem item, Exception error) {
        Log.e("AdSession", "item " + index + " failed: " + item, error);
    }
}
