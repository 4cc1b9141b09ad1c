/*
 * Wraps one interstitial ad from the AppLovin MAX SDK. The constructor starts SDK initialization,
 * and when that finishes on the main thread it creates the ad, sets this manager as its listener
 * and loads it. The listener callbacks keep adReady in step with the ad's lifecycle. They reload
 * after the ad is hidden or fails to show, and they retry failed loads with growing delays on
 * mainHandler. onLoadedAction and onHiddenAction are optional hooks, run on the UI thread only
 * while the activity is still alive. destroy() cancels pending work and releases the ad, and
 * showAd() shows only when isAdReady() holds.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public final class AppLovinInterstitialManager implements MaxAdListener {

  /**
   * A weak reference does not keep the activity reachable. When adUnitId is null or empty it
   * refers to nothing, so showAd and both hooks do nothing.
   */
  public final WeakReference<AppCompatActivity> activityRef;
  /**
   * Null until SDK initialization completes, and null again after destroy(). loadAd, isAdReady and
   * destroy each check for null before using it.
   */
  public MaxInterstitialAd interstitialAd;

  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public Runnable onLoadedAction;
  public Runnable onHiddenAction;

  /**
   * Counts consecutive load failures. onAdLoaded resets it to 0, and onAdLoadFailed uses it as the
   * backoff exponent.
   */
  public int retryCount;
  public boolean adReady;
  public boolean destroyed;

  public AppLovinInterstitialManager(AppCompatActivity activity, String adUnitId) {
    // With no usable ad unit id the SDK is never initialized, so interstitialAd stays null and
    // later load and show calls have no effect.
    if (adUnitId == null || adUnitId.isEmpty()) {
      Log.e("AppLovinAd", "Invalid params: activity or adUnitId is null/empty");
      activityRef = new WeakReference<>(null);
      return;
    }

    activityRef = new WeakReference<>(activity);

    AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
    sdk.setMediationProvider("max");
    sdk.initializeSdk(
        config ->
            mainHandler.post(
                () -> {
                  // Created only after SDK initialization completes, and not at all once destroy()
                  // has run. Until then interstitialAd is null and loadAd is a no-op.
                  if (destroyed) return;
                  interstitialAd = new MaxInterstitialAd(adUnitId, activity);
                  interstitialAd.setListener(this);
                  loadAd();
                }));
  }

  @Override
  public void onAdLoaded(MaxAd ad) {
    Log.d("AppLovinAd", "✓ Ad loaded");
    retryCount = 0;
    adReady = true;

    // The hook is read into a local once, so the same value is both checked and posted.
    Runnable action = onLoadedAction;
    if (action != null) {
      Activity activity = activityRef.get();
      // When the activity has been collected or is finishing, the action is dropped rather than
      // queued for later.
      if (activity != null && !activity.isFinishing()) {
        activity.runOnUiThread(action);
      }
    }
  }

  @Override
  public void onAdLoadFailed(String adUnitId, MaxError error) {
    Log.w("AppLovinAd", "✗ Ad load failed [" + error.getCode() + "]: " + error.getMessage());
    adReady = false;
    retryCount++;

    // Exponential backoff, capped at 2^6 seconds
    long delay = (long) Math.pow(2, Math.min(6, retryCount));
    long delayMs = TimeUnit.SECONDS.toMillis(delay);

    Log.d("AppLovinAd", "Retry #" + retryCount + " in " + (delayMs / 1000) + "s");
    // For retryCount 1, 3 and 10 the delays are 2, 8 and 64 seconds. The retry runs on the main
    // thread, and destroy() cancels it.
    mainHandler.postDelayed(this::loadAd, delayMs);
  }

  @Override
  public void onAdHidden(MaxAd ad) {
    Log.d("AppLovinAd", "Ad closed");
    // Cleared before reloading, so isAdReady stays false until onAdLoaded fires for the new ad.
    adReady = false;
    loadAd();

    Runnable action = onHiddenAction;
    if (action != null) {
      Activity activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.runOnUiThread(action);
      }
    }
  }

  @Override
  public void onAdDisplayed(MaxAd ad) {
    Log.d("AppLovinAd", "Ad displayed");
    adReady = false;
  }

  @Override
  public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    Log.e("AppLovinAd", "Ad display failed: " + error.getMessage());
    adReady = false;
    loadAd();
  }

  @Override
  public void onAdClicked(MaxAd ad) {
    Log.d("AppLovinAd", "Ad clicked");
  }

  public void destroy() {
    destroyed = true;
    // This cancels pending backoff retries and an initialization post already queued. If the
    // initialization callback posts later, the destroyed flag stops it.
    mainHandler.removeCallbacksAndMessages(null);

    if (interstitialAd != null) {
      interstitialAd.destroy();
      interstitialAd = null;
    }

    onLoadedAction = null;
    onHiddenAction = null;
    adReady = false;

    Log.d("AppLovinAd", "AdManager destroyed");
  }

  public boolean isAdReady() {
    // Both the flag tracked by this listener and the SDK's own readiness must hold.
    return adReady && interstitialAd != null && interstitialAd.isReady();
  }

  public void loadAd() {
    MaxInterstitialAd ad = interstitialAd;
    if (ad != null) {
      ad.loadAd();
    }
  }

  public void showAd() {
    Activity activity = activityRef.get();
    if (activity == null || activity.isFinishing()) {
      return;
    }

    if (isAdReady()) {
      interstitialAd.showAd(activity);
    } else {
      Log.w("AppLovinAd", "showAd() called but ad is not ready");
    }
  }
}
