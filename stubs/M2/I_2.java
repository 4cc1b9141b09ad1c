// Stands in for ExoPlayer's Util (name made up by the shrinker): f the empty byte array; b() the
// index of the first value above a time, f() of the last value at or below it (-1 if none),
// either kept inside the array when stayInBounds is set.
package M2;

public final class I_2 {
  public static final byte[] f = new byte[0];

  public static int b(long[] values, long value, boolean stayInBounds) {
    int index = 0;
    while (index < values.length && values[index] <= value) {
      index++;
    }
    return stayInBounds ? Math.min(index, values.length - 1) : index;
  }

  public static int f(long[] values, long value, boolean stayInBounds) {
    int index = values.length - 1;
    while (index >= 0 && values[index] > value) {
      index--;
    }
    return stayInBounds ? Math.max(index, 0) : index;
  }
}
