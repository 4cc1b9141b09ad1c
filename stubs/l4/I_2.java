// Stands in for gRPC's LoadBalancer.Subchannel (name made up by the shrinker): a() its address
// group, e() asks it to connect; stateRef is the state reference its balancer keeps on it.
package l4;

public abstract class I_2 {
  public final t4.o_2 stateRef = new t4.o_2(new l_2(k_2.IDLE));

  public abstract s_2 a();

  public abstract void e();
}
