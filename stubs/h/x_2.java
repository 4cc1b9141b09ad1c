// Stands in for AppCompat's AppCompatDelegateImpl (name made up by the shrinker): sub-decor C,
// window n_3, action mode w, its view x, popup y and popup runnable z, fade animation A; J()
// updates what depends on the action mode having ended.
package h;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import androidx.core.view.ViewPropertyAnimatorCompat;

public abstract class x_2 {
  public ViewGroup C;
  public Window n_3;
  public androidx.appcompat.view.ActionMode w;
  public View x;
  public PopupWindow y;
  public Runnable z;
  public ViewPropertyAnimatorCompat A;

  public abstract void J();
}
