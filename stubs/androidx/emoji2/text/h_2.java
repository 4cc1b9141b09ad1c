// Stands in for emoji2's EmojiCompat.MetadataRepoLoader (name made up by the shrinker): a() starts
// loading and reports to the callback.
package androidx.emoji2.text;

public interface h_2 {
  void a(j_2 callback);
}
