package playback;

/** Resolves playback for a title; its config names the key the playback object sits under. */
public final class PlaybackResolver {
    public final Config config = new Config();

    public static final class Config {
        public String playbackKey;
    }
}
