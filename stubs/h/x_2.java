// Stands in for AppCompat's AppCompatDelegateImpl (name made up by the shrinker): sub-decor C,
// window n_3, action mode w, its view x, popup y and popup runnable z, fade animation A; J()
// updates what depends on the action mode having ended.
package h;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

public abstract class x_2 {
  public ViewGroup C;
  public Window n_3;
  public l.a_2 w;
  public View x;
  public PopupWindow y;
  public Runnable z;
  public P.h0_2 A;

  public abstract void J();
}
