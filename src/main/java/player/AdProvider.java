/*
 * Same shape as AdLoader: one mutable AdSession field, null until set.
 */
package player;

import analytics.AdSession;

public final class AdProvider {
    public AdSession session;
}
