/*
 * Drives AppLovinInterstitialManager on Robolectric's paused main looper. It checks that an ad is
 * ready once the queued work runs, and that showing it runs onHiddenAction and leaves a fresh ad
 * ready. It also checks that each load failure doubles the retry delay, and that destroy leaves no
 * pending work and no ad.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLovinInterstitialManagerTest {
    @Test
    public void reloadsAfterCloseAndBacksOffAfterFailure() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        AppLovinInterstitialManager manager = new AppLovinInterstitialManager(activity, "unit");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Running the queued main-looper tasks lets the load started at construction finish before
        // readiness is checked.
        looper.idle();
        assertTrue(manager.isAdReady());

        boolean[] hidden = {false};
        manager.onHiddenAction = () -> hidden[0] = true;
        manager.showAd();
        assertFalse(manager.isAdReady());
        looper.idle();
        assertTrue(hidden[0]);
        assertTrue(manager.isAdReady());

        // Delays are measured from this uptime: the first failure schedules a retry 2000 ms out
        // and the second 4000 ms out, so the delay doubles with each failure.
        long now = SystemClock.uptimeMillis();
        manager.onAdLoadFailed("unit", new MaxError(204, "No fill"));
        assertEquals(now + 2000, looper.getNextScheduledTaskTime().toMillis());
        manager.onAdLoadFailed("unit", new MaxError(204, "No fill"));
        assertEquals(now + 4000, looper.getLastScheduledTaskTime().toMillis());
        manager.destroy();
        // The shadow looper reports Duration.ZERO when nothing is scheduled, so destroy must have
        // removed the pending retry.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }

    @Test
    public void destroyBeforeSdkInitLeavesNoAd() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        AppLovinInterstitialManager manager = new AppLovinInterstitialManager(activity, "unit");
        manager.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.interstitialAd);
    }
}
