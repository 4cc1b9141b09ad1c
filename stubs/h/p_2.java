// Stands in for AppCompat's animation listener (name made up by the shrinker) that tidies up after
// the action mode view faded out: kind 2 hides the mode view and lets go of the finished fade.
package h;

import android.view.View;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class p_2 extends ViewPropertyAnimatorListenerAdapter {
  public final Object owner;
  public final int kind;

  public p_2(Object owner, int kind) {
    this.owner = owner;
    this.kind = kind;
  }

  @Override
  public void onAnimationEnd(View view) {
    if (kind == 2) {
      x_2 delegate = (x_2) ((ads.DelegatingHandler) owner).secondary;
      delegate.x.setVisibility(View.GONE);
      delegate.A = null;
    }
  }
}
