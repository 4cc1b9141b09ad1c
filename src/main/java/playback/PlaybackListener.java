package playback;

import org.json.JSONObject;

public interface PlaybackListener {
    /** The playback object of the response, with the data the request posted. */
    void onResult(JSONObject payload, String postData);

    void onError(String message);
}
