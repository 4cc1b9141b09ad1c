/*
 * Appends id, then suffix, to base in place and returns the resulting string.
 */
package urls;

public final class UrlBuilder {
    public static String build(StringBuilder base, String id, String suffix) {
        return base.append(id).append(suffix).toString();
    }
}
