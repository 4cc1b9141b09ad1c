// Stands in for jsoup's Node (name made up by the shrinker): o() its name, q() and r() write its
// opening and closing HTML (a text node's opening is its text).
package O5;

import java.io.IOException;

public abstract class p_2 {
  public abstract String o();

  public abstract void r(StringBuilder out, int depth, g_2 settings) throws IOException;

  public abstract void q(StringBuilder out, int depth, g_2 settings) throws IOException;
}
