// Stands in for ExoPlayer's EventMessage (name made up by the shrinker): scheme b, value c,
// duration d, id f, data g.
package k2;

public class a_2 {
  public String b;
  public String c;
  public long d;
  public long f;
  public byte[] g;
}
