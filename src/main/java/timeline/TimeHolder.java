package timeline;

/** A timeline of a known duration that cannot be seeked. */
public final class TimeHolder implements TimelineHolder {
    private final long durationUs;

    public TimeHolder(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
