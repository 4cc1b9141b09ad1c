package callbacks;

import app.ads.interstitial.AdAdapterBase;

import android.util.Log;

import app.api.ApiCallback;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import okhttp3.FormBody;

/**
 * Callbacks for several unrelated jobs; kind picks the role. Kind 7 hands out the callbacks of the
 * Unity SCAR rewarded ad; kind 17 builds a form body for the account API; kind 14 is the answer to
 * ServerActivity's "watched" call for one item (type, id).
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

    /** Kind 7: the load callback only logs, since nothing else waits on the result. */
    public RewardedAdLoadCallback createLoadCallback() {
        return AdAdapterBase.loggingLoadCallback("UnityRewarded");
    }

    /** Kind 7: the show callback only logs as well. */
    public RewardedAdCallback createRewardListener() {
        return AdAdapterBase.loggingRewardCallback("UnityRewarded");
    }

    /** Kind 17: a null value is sent empty. */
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
