// Stands in for ExoPlayer's PS binary search seeker helper (name made up by the shrinker): a()
// reads the big-endian int at a position.
package Y1;

public final class a_2 {
  public static int a(int position, byte[] data) {
    return (data[position] & 0xFF) << 24
        | (data[position + 1] & 0xFF) << 16
        | (data[position + 2] & 0xFF) << 8
        | (data[position + 3] & 0xFF);
  }
}
