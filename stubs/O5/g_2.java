// Stands in for jsoup's Document.OutputSettings (name made up by the shrinker): prepareEncoder().
package O5;

import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

public class g_2 {
  public CharsetEncoder encoder;

  public CharsetEncoder prepareEncoder() {
    encoder = StandardCharsets.UTF_8.newEncoder();
    return encoder;
  }
}
