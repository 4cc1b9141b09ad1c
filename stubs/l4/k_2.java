// Stands in for gRPC's ConnectivityState (name made up by the shrinker).
package l4;

public enum k_2 {
  IDLE,
  CONNECTING,
  READY,
  TRANSIENT_FAILURE,
  SHUTDOWN
}
