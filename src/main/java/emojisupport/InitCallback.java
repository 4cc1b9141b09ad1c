/*
 * Callback told of a failure, with the Throwable that caused it.
 */
package emojisupport;

public interface InitCallback {
    void onFailed(Throwable error);
}
