// Stands in for ExoPlayer's TimestampAdjuster (name made up by the shrinker): b() turns a 90 kHz
// timestamp into microseconds.
package M2;

public class F_2 {
  public long b(long pts90Khz) {
    return pts90Khz * 1000000L / 90000L;
  }
}
