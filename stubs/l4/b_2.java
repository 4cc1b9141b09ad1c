// Stands in for gRPC's Attributes (name made up by the shrinker): b is the empty set.
package l4;

public final class b_2 {
  public static final b_2 b = new b_2();
}
