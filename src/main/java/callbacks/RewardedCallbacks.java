package callbacks;

import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Callbacks for several unrelated jobs; kind picks the role. Kind 7 hands out the callbacks of the
 * Unity SCAR rewarded ad.
 */
public final class RewardedCallbacks {
    public final int kind;

    public RewardedCallbacks(int kind) {
        this.kind = kind;
    }

    /** Kind 7: the load callback only logs, since nothing else waits on the result. */
    public RewardedAdLoadCallback createLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Log.d("UnityRewarded", "Ad loaded");
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.w("UnityRewarded", "Ad load failed: " + errorCode);
            }
        };
    }

    /** Kind 7: the show callback only logs as well. */
    public RewardedAdCallback createRewardListener() {
        return new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                Log.d("UnityRewarded", "Ad opened");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d("UnityRewarded", "Ad closed");
            }
        };
    }
}
