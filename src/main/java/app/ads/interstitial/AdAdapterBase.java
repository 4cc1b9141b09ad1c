package app.ads.interstitial;

import metadata.AdConfig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Base of the SCAR ad adapters. A subclass builds its ad from the config and context; errors go to
 * callback.
 */
public abstract class AdAdapterBase {
    public final com.unity3d.scar.adapter.common.c_2 callback;

    /** The code handed to a_2.a when show runs before an ad has loaded. */
    public final int errorCode = 1;

    public AdAdapterBase(AdConfig adConfig, Context context, QueryInfo queryInfo, com.unity3d.scar.adapter.common.c_2 callback) {
        this.callback = callback;
    }

    public abstract void show(Activity activity);

    public abstract void load(AdRequest adRequest);

    /** An interstitial listener that only logs under tag, since nothing else waits on the ad's events. */
    public static AdListener loggingListener(String tag) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(tag, "Ad loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.w(tag, "Ad load failed: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.d(tag, "Ad opened");
            }

            @Override
            public void onAdClosed() {
                Log.d(tag, "Ad closed");
            }
        };
    }

    /** A rewarded load callback that only logs under tag. */
    public static RewardedAdLoadCallback loggingLoadCallback(String tag) {
        return new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Log.d(tag, "Ad loaded");
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.w(tag, "Ad load failed: " + errorCode);
            }
        };
    }

    /** A rewarded show callback that only logs under tag. */
    public static RewardedAdCallback loggingRewardCallback(String tag) {
        return new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                Log.d(tag, "Ad opened");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(tag, "Ad closed");
            }
        };
    }
}
