/*
 * A plain holder exposing one mutable AdSession field, null until set.
 */
package player;

import analytics.AdSession;

public final class AdLoader {
    public AdSession session;
}
