// Stands in for jsoup's NodeVisitor (name made up by the shrinker): g on entering a node, E on leaving it.
package Q5;

public interface n_2 {
  void E(O5.p_2 node, int depth);

  void g(O5.p_2 node, int depth);
}
