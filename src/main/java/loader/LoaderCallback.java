package loader;

public interface LoaderCallback {
    /** error is null when the load succeeded. */
    void onResult(int id, Object payload, Exception error);
}
