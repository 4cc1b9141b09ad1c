// Stands in for ConstraintLayout's ConstraintSet (name made up by the shrinker): c its constraints by
// view id; d() reads one constraint tag (its android:id and layout attributes).
package z;

import android.content.Context;
import android.util.AttributeSet;
import java.util.HashMap;

public class n_2 {
  public final HashMap<Integer, i> c = new HashMap<>();

  public static i d(Context context, AttributeSet attrs, boolean override) {
    i constraint = new i();
    constraint.a = attrs.getIdAttributeResourceValue(-1);
    constraint.d.a(context, attrs);
    return constraint;
  }
}
