package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.Activity.ServerActivity;
import com.app.cimacloud.Utils.MyApplication;

import ads.ServerInfo;
import ads.UserResult;
import sync.ConfigCallback;

/**
 * Waits for what ServerActivity lacks. Holding the activity, it takes the config (DispatchTask 2),
 * then asks for the settings (DispatchTask 1); holding a ServerRequestHolder it takes the settings
 * alone (DispatchTask 3). Without them the activity shows error 2.
 */
public final class ActivityTaskHolder implements ConfigCallback {
    public final Object holder;
    public final MyApplication app;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ActivityTaskHolder(Object holder, MyApplication app) {
        this.holder = holder;
        this.app = app;
    }

    public ServerActivity activity() {
        return holder instanceof ServerActivity ? (ServerActivity) holder : ((ServerRequestHolder) holder).activity;
    }

    @Override
    public void onConfig(UserResult config) {
        handler.post(new DispatchTask(2, new ServerRequestHolder(activity(), 1), config));
        app.fetchServerInfo(this);
    }

    @Override
    public void onConfigError(String message) {
        activity().showError(2);
    }

    public void onServerInfo(ServerInfo info) {
        if (info == null) activity().showError(2);
        else handler.post(new DispatchTask(holder instanceof ServerActivity ? 1 : 3, this, info));
    }
}
