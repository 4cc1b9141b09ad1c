// Stands in for AppCompat's SupportActionModeWrapper.CallbackWrapper (name made up by the shrinker):
// the wrapped framework callback c, context d, menu wrappers g; J() wraps a support action mode
// as a framework one.
package Q0;

import android.content.Context;
import android.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.collection.SimpleArrayMap;

public abstract class i {
  public ActionMode.Callback c;
  public Context d;
  public SimpleArrayMap g = new SimpleArrayMap();

  public abstract SupportActionModeWrapper J(androidx.appcompat.view.ActionMode mode);
}
