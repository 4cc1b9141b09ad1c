// Stands in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (name made up by
// the shrinker): lock d guards executor f; a() registers the load callback.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class n_2 implements h_2 {
  public final Object d = new Object();
  public Executor f;
  public j_2 callback;

  @Override
  public void a(j_2 callback) {
    synchronized (d) {
      this.callback = callback;
    }
  }
}
