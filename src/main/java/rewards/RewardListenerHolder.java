package rewards;

import app.ads.interstitial.AdAdapterBase;

import android.os.Handler;
import android.os.Looper;

import app.api.ApiCallback;
import app.obretec.task.DispatchRunnable;

import com.app.cimacloud.Activity.FavoritesActivity;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Holder for several unrelated jobs; kind picks the role. Kind 7 hands out the callbacks of the
 * legacy SCAR rewarded ad; kind 16 is an extractor's result slot: the page it worked on (owner)
 * and where its servers go (callback); kind FAVORITE is the answer to InfoActivity's (owner)
 * favourite toggle of itemId: a failure goes out as DispatchRunnable 11, which flips the state
 * back, a success marks the favourites changed.
 */
public final class RewardListenerHolder implements ApiCallback {
    public static final int FAVORITE = 11;

    public final int kind;
    public Object owner;
    public Object callback;
    public String itemId;

    public RewardListenerHolder(int kind) {
        this.kind = kind;
    }

    public RewardListenerHolder(Object owner, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    public RewardListenerHolder(Object owner, String itemId, int kind) {
        this.owner = owner;
        this.itemId = itemId;
        this.kind = kind;
    }

    /** Kind 7: the show callback only logs, since nothing else waits on the ad's events. */
    public RewardedAdCallback createRewardListener() {
        return AdAdapterBase.loggingRewardCallback("LegacyRewarded");
    }

    /** Kind 7: the load callback only logs as well. */
    public RewardedAdLoadCallback createLoadCallback() {
        return AdAdapterBase.loggingLoadCallback("LegacyRewarded");
    }

    @Override
    public void onSuccess(Object data) {
        FavoritesActivity.favoritesChanged = true;
    }

    @Override
    public void onError(String message) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, itemId, message, 11));
    }
}
