// Stands in for jsoup's NodeVisitor (name made up by the shrinker): head on entering a node, tail on leaving it.
package Q5;

public interface n_2 {
  void tail(O5.p_2 node, int depth);

  void head(O5.p_2 node, int depth);
}
