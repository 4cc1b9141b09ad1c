package rewards;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Holder for several unrelated jobs; kind picks the role. Kind 7 hands out the callbacks of the
 * legacy SCAR rewarded ad; kind 16 is an extractor's result slot: the page it worked on (owner)
 * and where its servers go (callback).
 */
public final class RewardListenerHolder {
    public final int kind;
    public Object owner;
    public Object callback;

    public RewardListenerHolder(int kind) {
        this.kind = kind;
    }

    public RewardListenerHolder(Object owner, Object callback, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    /** Kind 7: the show callback only logs, since nothing else waits on the ad's events. */
    public RewardedAdCallback createRewardListener() {
        return new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                Log.d("LegacyRewarded", "Ad opened");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d("LegacyRewarded", "Ad closed");
            }
        };
    }

    /** Kind 7: the load callback only logs as well. */
    public RewardedAdLoadCallback createLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Log.d("LegacyRewarded", "Ad loaded");
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.w("LegacyRewarded", "Ad load failed: " + errorCode);
            }
        };
    }
}
