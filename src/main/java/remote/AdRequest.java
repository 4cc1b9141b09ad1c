package remote;

import screens.SplashHolder;

/** A config request that failed at its own address: the splash waiting on it and the error. */
public final class AdRequest {
    public final SplashHolder splash;
    public final String error;

    public AdRequest(SplashHolder splash, String error) {
        this.splash = splash;
        this.error = error;
    }
}
