// Stands in for gRPC's LoadBalancer.SubchannelStateListener (name made up by the shrinker).
package l4;

public interface J {
  void i(l_2 stateInfo);
}
