// Stands in for emoji2's EmojiCompatInitializer load callback (name made up by the shrinker): the
// init callback to tell and the executor the load runs on, shut down once the load has answered.
package androidx.emoji2.text;

import emojisupport.InitCallback;
import java.util.concurrent.ThreadPoolExecutor;

public class j_2 {
  public final InitCallback callback;
  public final ThreadPoolExecutor executor;

  public j_2(InitCallback callback, ThreadPoolExecutor executor) {
    this.callback = callback;
    this.executor = executor;
  }

  public void onLoaded() {
    executor.shutdown();
  }

  public void onFailed(Throwable error) {
    callback.onFailed(error);
    executor.shutdown();
  }
}
