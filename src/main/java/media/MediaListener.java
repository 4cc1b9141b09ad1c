/*
 * Callback for one item's error, given its index and the reason.
 */
package media;

public interface MediaListener {
    void onItemError(int index, MediaItem item, ErrorReason reason);
}
