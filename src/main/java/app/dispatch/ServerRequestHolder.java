package app.dispatch;

import com.app.cimacloud.Activity.ServerActivity;

/** ServerActivity as the receiver of the app config (DispatchTask 2) and of the settings it asked for. */
public final class ServerRequestHolder {
    public final ServerActivity activity;
    public final int kind;

    public ServerRequestHolder(ServerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
