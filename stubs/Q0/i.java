// Stands in for AppCompat's SupportActionModeWrapper.CallbackWrapper (name made up by the shrinker):
// the wrapped framework callback c, context d, menu wrappers g; J() wraps a support action mode
// as a framework one.
package Q0;

import android.content.Context;
import android.view.ActionMode;

public abstract class i {
  public ActionMode.Callback c;
  public Context d;
  public androidx.collection.k_2 g = new androidx.collection.k_2();

  public abstract l.e_2 J(l.a_2 mode);
}
