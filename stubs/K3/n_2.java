// Stands in for Gson's ObjectConstructor (name made up by the shrinker).
package K3;

public interface n_2 {
  Object x();
}
