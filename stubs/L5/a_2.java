// Stands in for jsoup's SerializationException (name made up by the shrinker).
package L5;

import java.io.IOException;

public class a_2 extends RuntimeException {
  public final int kind;

  public a_2(IOException cause, int kind) {
    super(cause);
    this.kind = kind;
  }
}
