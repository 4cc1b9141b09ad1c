// Stands in for jsoup's Node (name made up by the shrinker): its nodeName(); outerHtmlHead() and
// outerHtmlTail() write its opening and closing HTML (a text node's opening is its text).
package O5;

import java.io.IOException;

public abstract class p_2 {
  public abstract String nodeName();

  public abstract void outerHtmlTail(StringBuilder out, int depth, g_2 settings) throws IOException;

  public abstract void outerHtmlHead(StringBuilder out, int depth, g_2 settings) throws IOException;
}
