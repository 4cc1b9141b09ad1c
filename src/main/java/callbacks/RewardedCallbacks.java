package callbacks;

import android.util.Log;

import app.api.ApiCallback;
import okhttp3.FormBody;

/**
 * Kind 17 builds a form body for the account API; kind 14 is the answer to ServerActivity's
 * "watched" call for one item (type, id).
 */
public final class RewardedCallbacks implements ApiCallback {
    public final int kind;
    public FormBody.Builder form;
    public String type, id;
    public Object client;

    public RewardedCallbacks(int kind) {
        this.kind = kind;
        if (kind == 17) form = new FormBody.Builder();
    }

    public RewardedCallbacks(int kind, String type, String id) {
        this.kind = kind;
        this.type = type;
        this.id = id;
    }

    public void add(String name, String value) {
        form.add(name, value == null ? "" : value);
    }

    public FormBody build() {
        return form.build();
    }

    @Override
    public void onSuccess(Object data) {
        Log.d("ServerActivity", "marked seen: " + type + " " + id);
    }

    @Override
    public void onError(String message) {
        Log.w("ServerActivity", "mark seen failed for " + type + " " + id + ": " + message);
    }
}
