package app.dispatch;

import android.view.View;

import com.app.cimacloud.Activity.SplashScreen;

/**
 * What the splash shows once DispatchTask 11 has hidden every view: kind 0 the intro (logo,
 * tagline, spinner, footer), kind 1 the error panel under the logo.
 */
public final class SplashRunnable implements Runnable {
    public final SplashScreen activity;
    public final int kind;

    public SplashRunnable(SplashScreen activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.logoView.setVisibility(View.VISIBLE);
        switch (kind) {
            case 0:
                activity.taglineView.setVisibility(View.VISIBLE);
                activity.spinnerView.setVisibility(View.VISIBLE);
                activity.footerView.setVisibility(View.VISIBLE);
                activity.logoView.setAlpha(0f);
                activity.logoView.animate().alpha(1f).setDuration(300L).start();
                return;
            default:
                activity.contentView.setVisibility(View.VISIBLE);
        }
    }
}
