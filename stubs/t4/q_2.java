// Stands in for gRPC's round-robin load balancer (name made up by the shrinker): d its subchannels
// by address group, c its helper (j() refreshes name resolution), g() updates the balancing state,
// f() the state reference kept in a subchannel's attributes under STATE_INFO.
package t4;

import io.grpc.Attributes;
import io.grpc.LoadBalancer.Subchannel;
import java.util.HashMap;

public abstract class q_2 {
  public static final Attributes.Key<o_2> STATE_INFO = Attributes.Key.create("state-info");
  public final HashMap d = new HashMap();
  public Helper c;

  public abstract void g();

  public static o_2 f(Subchannel subchannel) {
    return subchannel.getAttributes().get(STATE_INFO);
  }

  public interface Helper {
    void j();
  }
}
