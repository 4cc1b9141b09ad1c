// Stands in for ExoPlayer's PsDurationReader (name made up by the shrinker): c() reads the SCR of
// the pack header at the position without moving it, or C.TIME_UNSET when its marker bits
// are wrong or it is cut short.
package f2;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;

public final class v_2 {
  public static long c(ParsableByteArray buffer) {
    if (buffer.bytesLeft() < 9) {
      return C.TIME_UNSET;
    }
    byte[] d = buffer.getData();
    int p = buffer.getPosition();
    if ((d[p] & 0xC4) != 0x44 || (d[p + 2] & 4) != 4 || (d[p + 4] & 4) != 4
        || (d[p + 5] & 1) != 1 || (d[p + 8] & 3) != 3) {
      return C.TIME_UNSET;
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
