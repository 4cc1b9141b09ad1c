// Stands in for androidx.work's SettableFuture (name made up by the shrinker): i() sets the value,
// j() the failure.
package S0;

import java.util.concurrent.CompletableFuture;

public class j_2 extends CompletableFuture<Object> {
  public boolean i(Object value) {
    return complete(value);
  }

  public boolean j(Throwable failure) {
    return completeExceptionally(failure);
  }
}
