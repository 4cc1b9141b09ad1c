// Stands in for ExoPlayer's Assertions (name made up by the shrinker): f() checks an argument.
package M2;

public final class a_2 {
  public static void f(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }
}
