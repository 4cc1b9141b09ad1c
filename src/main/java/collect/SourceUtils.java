/*
 * A read-only list over an array copied from a SourceList. Only get and size are overridden, so
 * AbstractList's add, set and remove throw.
 */
package collect;

import java.util.AbstractList;

import media.MediaItem;

/** A list of items that does not change once copied. */
public final class SourceUtils extends AbstractList<MediaItem> {
    private final MediaItem[] items;

    private SourceUtils(MediaItem[] items) {
        this.items = items;
    }

    public static SourceUtils copyOf(SourceList list) {
        // toArray copies the elements into a new array, so later changes to the source list do not
        // reach this one.
        return new SourceUtils(list.toArray(new MediaItem[0]));
    }

    @Override
    public MediaItem get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
