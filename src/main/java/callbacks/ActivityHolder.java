/*
 * Parses a servers response body as JSON, replaces each entry's "link" with
 * ServerActivity.decryptLink's result, and posts the extracted servers to the main looper. Any
 * exception on that path is turned into an IOException and sent through onFailure, so success and
 * failure both reach the main thread as a posted DispatchTask.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.Activity.ServerActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dispatch.DispatchTask;
import http.ResponseCallback;

/** A movie's servers response: the servers found (DispatchTask 5) or the failure (DispatchTask 4). */
public final class ActivityHolder implements ResponseCallback {
    public final ServerActivity activity;
    public final int kind;
    /**
     * Bound to the main looper, so the DispatchTask posted here runs on the UI thread whichever
     * thread calls onResponse or onFailure.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ActivityHolder(ServerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // A missing "links" key gives null, which decryptLinks hands back unchanged.
            JSONArray links = decryptLinks(activity, json.optJSONArray("links"));
            handler.post(new DispatchTask(5, this,
                    ServerActivity.extractServers(activity, links, null, null, json.optString("origin", null))));
        } catch (Exception e) {
            // Parse, decryption and extraction errors all share the single failure path that posts
            // DispatchTask 4.
            onFailure(new IOException(e));
        }
    }

    /** Each link as ServerActivity.decryptLink gives it back. */
    public static JSONArray decryptLinks(ServerActivity activity, JSONArray links) throws Exception {
        // The null check in the loop condition lets a null array pass straight through. Entries
        // that are not objects are skipped and left as they are. An absent link is decrypted from
        // an empty string.
        for (int i = 0; links != null && i < links.length(); i++) {
            JSONObject item = links.optJSONObject(i);
            if (item != null) item.put("link", ServerActivity.decryptLink(activity, item.optString("link", "")));
        }
        return links;
    }

    @Override
    public void onFailure(IOException e) {
        handler.post(new DispatchTask(4, this, e));
    }
}
