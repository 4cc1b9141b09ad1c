/*
 * Memberless type that PlayerState keeps and resolveCurrent accepts without reading.
 */
package player;

public final class AdConfig {}
