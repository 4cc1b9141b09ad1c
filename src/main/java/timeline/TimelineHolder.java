/*
 * Contract for a timeline's duration in microseconds and its seekability.
 */
package timeline;

public interface TimelineHolder {
    long getDurationUs();

    boolean isSeekable();
}
