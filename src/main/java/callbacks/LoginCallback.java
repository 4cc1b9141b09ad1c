package callbacks;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ResponseCallback;
import app.obretec.task.DispatchRunnable;

import org.json.JSONObject;

/**
 * Kind 18: the login response. Stores the new session, then hands the parsed user to the
 * caller's callback on the main thread (DispatchRunnable 18).
 */
public final class LoginCallback implements ResponseCallback {
    public final int kind;
    public final ApiClient client;
    public final ApiCallback callback;
    public final boolean silent;

    public LoginCallback(int kind, ApiClient client, ApiCallback callback, boolean silent) {
        this.kind = kind;
        this.client = client;
        this.callback = callback;
        this.silent = silent;
    }

    @Override
    public void onSuccess(JSONObject json) {
        client.updateSession(json);
        client.runOnMain(new DispatchRunnable(this, callback, json, 18));
    }

    @Override
    public void onError(String errorMessage) {
        client.runOnMain(() -> callback.onError(errorMessage));
    }
}
