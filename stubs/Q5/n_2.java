// Stands in for jsoup's NodeVisitor (name made up by the shrinker): E on entering a node, g on leaving it.
package Q5;

public interface n_2 {
  void E(O5.p_2 node, int depth);

  void g(O5.p_2 node, int depth);
}
