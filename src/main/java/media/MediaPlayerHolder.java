package media;

import timeline.TimelineHolder;

/** A media player's state as its timeline becomes known. */
public final class MediaPlayerHolder {
    public TimelineHolder timeline;
    public Object mediaSource;
    public long contentPosition;
    public boolean isLive;
    public int mode;
    public boolean ready;
    public boolean started;
    public Controller controller;

    /** Starts playback on the known timeline. */
    public void refreshPlayback() {
        started = true;
    }

    public interface Controller {
        void update(long durationUs, boolean seekable, boolean live);
    }
}
