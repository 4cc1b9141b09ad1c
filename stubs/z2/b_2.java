// Stands in for ExoPlayer's Cue (name made up by the shrinker): t is the empty cue.
package z2;

public class b_2 {
  public static final b_2 t = new b_2();
}
