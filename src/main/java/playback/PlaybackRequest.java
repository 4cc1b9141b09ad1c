package playback;

/** One playback request: the data it posted and the listener told of its outcome. */
public final class PlaybackRequest {
    public PlaybackListener listener;
    public String postData;
}
