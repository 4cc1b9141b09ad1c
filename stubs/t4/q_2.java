// Stands in for gRPC's round-robin load balancer (name made up by the shrinker; the library keeps
// it to itself): its subchannels by address group, its helper, updateBalancingState(), and the
// state reference kept in a subchannel's attributes under STATE_INFO.
package t4;

import io.grpc.Attributes;
import io.grpc.LoadBalancer.Helper;
import io.grpc.LoadBalancer.Subchannel;
import java.util.HashMap;

public abstract class q_2 {
  public static final Attributes.Key<o_2> STATE_INFO = Attributes.Key.create("state-info");
  public final HashMap subchannels = new HashMap();
  public Helper helper;

  public abstract void updateBalancingState();

  public static o_2 getSubchannelStateInfoRef(Subchannel subchannel) {
    return subchannel.getAttributes().get(STATE_INFO);
  }
}
