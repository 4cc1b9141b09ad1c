/*
 * Returns a new StringBuilder holding first followed by second.
 */
package text;

public final class Strings {
    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
