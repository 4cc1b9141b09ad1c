// Stands in for ExoPlayer's ParsableByteArray (name made up by the shrinker): data a, position b,
// limit c; a() bytes left, C()/D() reset, F() set position, G() skip, u()/z() read an unsigned
// byte/short.
package M2;

public class y_2 {
  public byte[] a = new byte[0];
  public int b;
  public int c;

  public int a() {
    return c - b;
  }

  public void C(int limit) {
    D(limit, a.length < limit ? new byte[limit] : a);
  }

  public void D(int limit, byte[] data) {
    a = data;
    c = limit;
    b = 0;
  }

  public void F(int position) {
    b = position;
  }

  public void G(int bytes) {
    b += bytes;
  }

  public int u() {
    return a[b++] & 0xFF;
  }

  public int z() {
    return u() << 8 | u();
  }
}
