/*
 * Logging and regex helpers for the server list. Each StringBuilder argument is appended to in
 * place, so a caller that reuses one builder sees earlier text pile up.
 */
package com.app.cimacloud.Utils;

import android.util.Log;

import java.util.List;

/** Log-and-match helpers shared by the server list. */
public final class LinkUtils {
    public static void logError(Exception e, StringBuilder prefix, String tag) {
        Log.e(tag, prefix.append(e.getMessage()).toString());
    }

    public static void logWarning(Exception e, StringBuilder prefix, String tag) {
        Log.w(tag, prefix.append(e.getMessage()).toString());
    }

    public static void addLink(List<String> links, String link, String label, String logged, String tag) {
        links.add(link);
        Log.d(tag, label + logged);
    }

    /** Whether link matches prefix + pattern + suffix as a whole. */
    public static boolean matches(StringBuilder prefix, String pattern, String suffix, String link) {
        // String.matches needs the whole link to match: prefix "a", pattern "b+" and suffix "c"
        // match "abbc" but not "abbcd".
        return link.matches(prefix.append(pattern).append(suffix).toString());
    }
}
