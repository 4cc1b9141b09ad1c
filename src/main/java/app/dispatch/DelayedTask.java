package app.dispatch;

import com.app.cimacloud.Activity.ServerActivity;

/**
 * ServerActivity's timers: 0 (18 s) stops the spinner while embeds still resolve, 1 (40 s) gives
 * up on them, 3 leaves the screen once the back-press ad is closed.
 */
public final class DelayedTask implements Runnable {
    public final ServerActivity activity;
    public final int kind;

    public DelayedTask(ServerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishingOrDestroyed()) return;
        switch (kind) {
            case 0:
                if (!activity.servers.isEmpty()) activity.hideLoading();
                return;
            case 1:
                activity.embedsPending.set(false);
                if (activity.servers.isEmpty()) activity.showEmptyState();
                else activity.hideLoading();
                return;
            default:
                activity.finish();
        }
    }
}
