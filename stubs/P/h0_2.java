// Stands in for androidx.core's ViewPropertyAnimatorCompat (name made up by the shrinker): a()
// animates the alpha, b() cancels, d() sets the listener.
package P;

import android.animation.Animator;
import android.view.View;

public class h0_2 {
  public final View view;

  public h0_2(View view) {
    this.view = view;
  }

  public h0_2 a(float alpha) {
    view.animate().alpha(alpha);
    return this;
  }

  public void b() {
    view.animate().cancel();
  }

  public h0_2 d(Animator.AnimatorListener listener) {
    view.animate().setListener(listener);
    return this;
  }
}
