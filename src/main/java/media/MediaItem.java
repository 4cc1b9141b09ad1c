/*
 * Empty type, used as the item in MediaListener and ImageRequest.
 */
package media;

public final class MediaItem {}
