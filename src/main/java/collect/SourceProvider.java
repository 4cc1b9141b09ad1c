/*
 * Anything that can build a SourceList of MediaItem on request.
 */
package collect;

public interface SourceProvider {
    SourceList build();
}
