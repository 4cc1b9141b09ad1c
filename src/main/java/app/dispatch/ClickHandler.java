/*
 * One listener class serves five buttons: kind picks the action in onClick, so the int passed in
 * must match the button it is attached to.
 */
package app.dispatch;

import android.view.View;

import com.app.cimacloud.Activity.ServerActivity;

/** ServerActivity's buttons: 0 previous, 1 the built-in player, 2 install, 3 back, 4 next. */
public final class ClickHandler implements View.OnClickListener {
    public final ServerActivity activity;
    public final int kind;

    public ClickHandler(ServerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.navigateEpisode(false);
                return;
            case 1:
                // Does nothing while no server is listed; otherwise it always plays the first one.
                if (!activity.servers.isEmpty()) activity.launchVideoPlayer(activity.servers.get(0));
                return;
            case 2:
                ServerActivity.openExternalApp(activity);
                return;
            case 3:
                activity.onBackPressed();
                return;
            // Every kind other than 0 to 3 goes to the next episode, not only 4.
            default:
                activity.navigateEpisode(true);
        }
    }
}
