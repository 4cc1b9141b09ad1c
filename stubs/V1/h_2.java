// Stands in for ExoPlayer's DefaultExtractorInput (name made up by the shrinker): an input over
// bytes with position f and length d; f(...) peeks without moving the position.
package V1;

import java.io.EOFException;

public class h_2 {
  public final byte[] data;
  public long f;
  public long d;

  public h_2(byte[] data) {
    this.data = data;
    d = data.length;
  }

  public boolean f(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws EOFException {
    if (f + length > d) {
      if (allowEndOfInput) {
        return false;
      }
      throw new EOFException();
    }
    System.arraycopy(data, (int) f, target, offset, length);
    return true;
  }
}
