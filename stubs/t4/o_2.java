// Stands in for gRPC's round-robin balancer's Ref (name made up by the shrinker): a mutable holder.
package t4;

import io.grpc.ConnectivityStateInfo;

public final class o_2 {
  public ConnectivityStateInfo value;

  public o_2(ConnectivityStateInfo value) {
    this.value = value;
  }
}
