// Stands in for gRPC's ConnectivityStateInfo (name made up by the shrinker): a subchannel's state.
package l4;

public class l_2 {
  public final k_2 a;

  public l_2(k_2 state) {
    a = state;
  }
}
