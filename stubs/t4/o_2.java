// Stands in for gRPC's round-robin balancer's Ref (name made up by the shrinker): a mutable holder.
package t4;

public final class o_2 {
  public l4.l_2 a;

  public o_2(l4.l_2 value) {
    a = value;
  }
}
