package embed;

import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.Activity.ServerActivity;
import com.app.cimacloud.Models.Model_Server;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.dispatch.DelayedTask;
import extractor.ResultCallback;
import request.ServerListHolder;

/**
 * Kind 3: the result of one embed resolve. Found servers join the list; a failed link is kept for
 * a retry once the network is back. When the last embed answers, loading ends.
 */
public final class EmbedCallback implements ResultCallback {
    public final ServerActivity activity;
    public final AtomicBoolean answered;
    public final AtomicInteger remaining;
    public final String link, nextId, prevId, origin;
    public final int kind;

    public EmbedCallback(ServerActivity activity, AtomicBoolean answered, AtomicInteger remaining,
            String link, String nextId, String prevId, String origin, int kind) {
        this.activity = activity;
        this.answered = answered;
        this.remaining = remaining;
        this.link = link;
        this.nextId = nextId;
        this.prevId = prevId;
        this.origin = origin;
        this.kind = kind;
    }

    @Override
    public void onResult(ArrayList<Model_Server> servers) {
        if (answered.getAndSet(true) || activity.isFinishingOrDestroyed()) return;
        new ServerListHolder(activity, link, nextId, prevId, origin, 6).onResult(servers);
        if (servers.isEmpty()) ServerActivity.registerRetryNetwork(activity);
        if (remaining.decrementAndGet() == 0) new Handler(Looper.getMainLooper()).post(new DelayedTask(activity, 1));
    }
}
