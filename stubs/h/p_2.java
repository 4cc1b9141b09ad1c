// Stands in for AppCompat's animation listener (name made up by the shrinker) that tidies up after
// the action mode view faded out.
package h;

import android.animation.AnimatorListenerAdapter;

public class p_2 extends AnimatorListenerAdapter {
  public final Object owner;
  public final int kind;

  public p_2(Object owner, int kind) {
    this.owner = owner;
    this.kind = kind;
  }
}
