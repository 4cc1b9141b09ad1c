// Stands in for gRPC's round-robin load balancer (name made up by the shrinker): d its subchannels
// by address group, c its helper (j() refreshes name resolution), g() updates the balancing state,
// f() the state reference kept on a subchannel.
package t4;

import java.util.HashMap;

public abstract class q_2 {
  public final HashMap d = new HashMap();
  public Helper c;

  public abstract void g();

  public static o_2 f(l4.I_2 subchannel) {
    return subchannel.stateRef;
  }

  public interface Helper {
    void j();
  }
}
