/*
 * Runnable that reloads the ServerActivity's server list when its kind is 11; for any other kind,
 * run does nothing at all.
 */
package com.google.firebase.inappmessaging.internal;

import com.app.cimacloud.Activity.ServerActivity;

/** The server list's retry action behind its status view (kind 11). */
public final class RetryAction implements Runnable {
    public final ServerActivity activity;
    public final int kind;

    public RetryAction(ServerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                activity.loadServers();
                return;
        }
    }
}
