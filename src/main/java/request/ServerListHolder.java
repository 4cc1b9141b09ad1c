/*
 * Serves two roles, chosen by the constructor. The one-argument form wraps an OkHttp
 * Request.Builder behind thin setters. The other form carries one embed's link, neighbouring
 * episode ids and origin, and receives that embed's servers. An empty list stores those four
 * values in the activity's failedEmbeds; a non-empty one goes to the main looper as DispatchTask
 * 7.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.Activity.ServerActivity;
import com.app.cimacloud.Models.Model_Server;

import java.util.ArrayList;

import app.dispatch.DispatchTask;
import extractor.ResultCallback;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Kind 9 builds a request (a header with an empty name is not sent: HTTP can't carry it). Kind 6
 * takes the result of a retried embed and adds its servers to the list (DispatchTask 7).
 */
public final class ServerListHolder implements ResultCallback {
    public final int kind;
    public Request.Builder builder;
    public ServerActivity activity;
    public String link, nextId, prevId, origin;

    public ServerListHolder(int kind) {
        this.kind = kind;
        this.builder = new Request.Builder();
    }

    /**
     * builder stays null here, so url, get, method, header and build belong to the one-argument
     * form only.
     */
    public ServerListHolder(ServerActivity activity, String link, String nextId, String prevId, String origin, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.link = link;
        this.nextId = nextId;
        this.prevId = prevId;
        this.origin = origin;
    }

    public void url(String url) {
        builder.url(url);
    }

    public void get() {
        builder.get();
    }

    public void method(String method, RequestBody body) {
        builder.method(method, body);
    }

    public void header(String name, String value) {
        // OkHttp's header() throws on an empty name, so such a header is dropped instead.
        if (!name.isEmpty()) builder.header(name, value);
    }

    public Request build() {
        return builder.build();
    }

    @Override
    public void onResult(ArrayList<Model_Server> servers) {
        if (servers.isEmpty()) {
            // Locks on the list itself, so code that synchronizes on failedEmbeds sees each
            // four-value entry added whole.
            synchronized (activity.failedEmbeds) {
                activity.failedEmbeds.add(new String[]{link, nextId, prevId, origin});
            }
            return;
        }
        new Handler(Looper.getMainLooper()).post(new DispatchTask(7, this, servers));
    }
}
