/*
 * Runs one shared check over the Unity and legacy interstitial and rewarded adapters. Showing
 * before a load must report exactly one error, carrying the adapter's own errorCode. Showing after
 * the load finishes uses up the loaded ad and reports no further error. The handler appends each
 * reported error to errors, which check clears first.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.ads.interstitial.AdAdapterBase;
import app.ads.interstitial.UnityInterstitialAdAdapter;
import app.ads.interstitial.UnityRewardedAdAdapter;
import app.ads.legacy.LegacyInterstitialAdAdapter;
import app.ads.legacy.LegacyRewardedAdAdapter;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.a_2;
import com.unity3d.scar.adapter.common.c_2;

import metadata.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final AdConfig config = new AdConfig("unit");
    private final List<a_2> errors = new ArrayList<>();
    private final c_2 handler = errors::add;

    @Test
    public void unityAdapters() {
        UnityInterstitialAdAdapter interstitial = new UnityInterstitialAdAdapter(config, activity, null, handler);
        check(interstitial, interstitial.ad::isLoaded);
        UnityRewardedAdAdapter rewarded = new UnityRewardedAdAdapter(config, activity, null, handler);
        check(rewarded, rewarded.ad::isLoaded);
    }

    @Test
    public void legacyAdapters() {
        LegacyInterstitialAdAdapter interstitial = new LegacyInterstitialAdAdapter(config, activity, null, handler);
        check(interstitial, interstitial.ad::isLoaded);
        LegacyRewardedAdAdapter rewarded = new LegacyRewardedAdAdapter(config, activity, null, handler);
        check(rewarded, rewarded.ad::isLoaded);
    }

    private void check(AdAdapterBase adapter, BooleanSupplier loaded) {
        // Clearing first keeps errors from the previously checked adapter out of this adapter's
        // counts.
        errors.clear();
        adapter.show(activity);
        assertEquals(1, errors.size());
        assertEquals(adapter.errorCode, errors.get(0).code);

        // Idling the main looper lets the load's posted work finish before isLoaded is read.
        adapter.load(new AdRequest());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loaded.getAsBoolean());
        adapter.show(activity);
        // Showing a loaded ad uses it up, and the error count stays at the single one from before
        // the load.
        assertFalse(loaded.getAsBoolean());
        assertEquals(1, errors.size());
    }
}
