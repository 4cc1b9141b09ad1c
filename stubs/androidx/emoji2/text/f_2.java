// Stands in for emoji2's EmojiCompat.Config (name made up by the shrinker): b its metadata loader.
package androidx.emoji2.text;

public class f_2 {
  public final h_2 b;

  public f_2(h_2 loader) {
    b = loader;
  }
}
