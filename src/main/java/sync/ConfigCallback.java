package sync;

import ads.UserResult;

/** Receives the app config that MyApplication loads, on the main thread. */
public interface ConfigCallback {
    void onConfig(UserResult config);

    /** The config could not be loaded; message is the last error's text. */
    void onConfigError(String message);
}
