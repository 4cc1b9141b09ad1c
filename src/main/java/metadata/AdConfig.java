package metadata;

/**
 * What an ad adapter is built for. Only the unit id is read, and it may be empty: the ad then
 * fails to load.
 */
public final class AdConfig {
    private final String adUnitId;

    public AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }
}
