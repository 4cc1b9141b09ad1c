/*
 * A plain ArrayList of MediaItem under its own name; SourceProvider.build returns it.
 */
package collect;

import java.util.ArrayList;

import media.MediaItem;

public final class SourceList extends ArrayList<MediaItem> {}
