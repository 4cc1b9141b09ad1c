// Stands in for ExoPlayer's PsDurationReader (name made up by the shrinker): c() reads the SCR of
// the pack header at the position without moving it, or Long.MIN_VALUE + 1 when its marker bits
// are wrong or it is cut short.
package f2;

import M2.y_2;

public final class v_2 {
  public static long c(y_2 buffer) {
    if (buffer.a() < 9) {
      return -9223372036854775807L;
    }
    byte[] d = buffer.a;
    int p = buffer.b;
    if ((d[p] & 0xC4) != 0x44 || (d[p + 2] & 4) != 4 || (d[p + 4] & 4) != 4
        || (d[p + 5] & 1) != 1 || (d[p + 8] & 3) != 3) {
      return -9223372036854775807L;
    }
    return ((d[p] & 0x38L) >> 3) << 30
        | (d[p] & 0x03L) << 28
        | (d[p + 1] & 0xFFL) << 20
        | ((d[p + 2] & 0xF8L) >> 3) << 15
        | (d[p + 2] & 0x03L) << 13
        | (d[p + 3] & 0xFFL) << 5
        | (d[p + 4] & 0xF8L) >> 3;
  }
}
