// Stands in for androidx.core's ViewCompat (name made up by the shrinker): a maps each view to its
// animator, a(view) gets or makes it.
package P;

import android.view.View;
import java.util.WeakHashMap;

public final class Y_2 {
  public static final WeakHashMap<View, h0_2> a = new WeakHashMap<>();

  public static h0_2 a(View view) {
    h0_2 animator = a.get(view);
    if (animator == null) {
      animator = new h0_2(view);
      a.put(view, animator);
    }
    return animator;
  }
}
