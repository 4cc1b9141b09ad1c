/*
 * Pairs a MediaItem with an int index, both in mutable fields.
 */
package images;

import media.MediaItem;

public final class ImageRequest {
    public int index;
    public MediaItem item;
}
