// Stands in for AppCompat's MenuWrapperICS (name made up by the shrinker): a framework Menu made
// for a support menu, kept in wrapped.
package m;

import android.content.Context;
import androidx.appcompat.view.menu.MenuBuilder;

public class B_2 extends MenuBuilder {
  public final m_2 wrapped;

  public B_2(Context context, m_2 menu) {
    super(context);
    wrapped = menu;
  }
}
