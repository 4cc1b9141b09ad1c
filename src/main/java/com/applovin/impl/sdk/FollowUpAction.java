package com.applovin.impl.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * The app's follow-up actions, picked by kind: 18 dismisses MainActivity's dialog (second),
 * 19 opens the link (second) from MainActivity (first), 29 starts the Intent (second) from
 * ServerActivity (first) and finishes it.
 */
public final class FollowUpAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public FollowUpAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        Activity activity = (Activity) first;
        switch (kind) {
            case 18:
                ((Dialog) second).dismiss();
                return;
            case 19:
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) second)));
                } catch (ActivityNotFoundException e) {
                    Log.w("MainActivity", "No app opens " + second);
                }
                return;
            default:
                activity.startActivity((Intent) second);
                activity.finish();
        }
    }
}
