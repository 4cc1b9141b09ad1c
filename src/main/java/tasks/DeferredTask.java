package tasks;

import org.json.JSONObject;

import playback.PlaybackListener;
import playback.PlaybackResolver;

/** Runnable that delivers a result later, selected by {@code kind}. */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final PlaybackResolver resolver;
    public final JSONObject payload;
    public final PlaybackListener listener;
    public final String postData;

    public DeferredTask(PlaybackResolver resolver, JSONObject payload, PlaybackListener listener, String postData, int kind) {
        this.kind = kind;
        this.resolver = resolver;
        this.payload = payload;
        this.listener = listener;
        this.postData = postData;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                // A playback object was found: hand it to the listener.
                listener.onResult(payload, postData);
                return;
        }
    }
}
