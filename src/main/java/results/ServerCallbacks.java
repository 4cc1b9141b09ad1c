/*
 * Parses an episode's servers answer. ActivityHolder decrypts the link entries, and
 * ServerActivity.extractServers turns them into servers using the next and previous ids and the
 * origin. The result is applied on the main looper. A null result shows the empty state first and
 * then applies an empty list. Any exception while parsing takes the same failure path as a network
 * error.
 */
package results;

import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.Activity.ServerActivity;
import com.app.cimacloud.Models.Model_Server;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import app.dispatch.DispatchTask;
import callbacks.ActivityHolder;
import http.ResponseCallback;

/**
 * An episode's servers response (kind 14): the servers with the next and previous episode ids, or
 * the failure (DispatchTask 6).
 */
public final class ServerCallbacks implements ResponseCallback {
    public final int kind;
    public final ServerActivity activity;
    public final String episodeId;
    public final boolean retried;
    public Object client;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ServerCallbacks(int kind, ServerActivity activity, String episodeId, boolean retried) {
        this.kind = kind;
        this.activity = activity;
        this.episodeId = episodeId;
        this.retried = retried;
    }

    @Override
    public void onResponse(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // With a null fallback, an absent key gives null rather than an empty string.
            String nextId = json.optString("next_episode_id", null);
            String prevId = json.optString("prev_episode_id", null);
            ArrayList<Model_Server> servers = ServerActivity.extractServers(activity,
                    ActivityHolder.decryptLinks(activity, json.optJSONArray("links")), nextId, prevId, json.optString("origin", null));
            handler.post(() -> {
                if (servers == null) activity.showEmptyState();
                // The empty list stands in for null, so applyServers always receives a list along
                // with the ids.
                ServerActivity.applyServers(activity, servers == null ? new ArrayList<>() : servers, nextId, prevId);
            });
        } catch (Exception e) {
            // Exceptions from JSON parsing, decryption or extraction all become a failure posted
            // as DispatchTask 6.
            onFailure(new IOException(e));
        }
    }

    @Override
    public void onFailure(IOException e) {
        handler.post(new DispatchTask(6, this, e));
    }
}
