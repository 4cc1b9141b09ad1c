// Stands in for ConstraintLayout's ConstraintSet.Constraint (name made up by the shrinker): view id a,
// property set b, motion c, layout d (d.a a guideline, d.h0 the helper type), transform e, custom
// attributes f. Each part keeps the attributes of its tag by name.
package z;

import android.content.Context;
import android.util.AttributeSet;
import java.util.HashMap;

public class i {
  public int a = -1;
  public final Part b = new Part();
  public final Part c = new Part();
  public final Layout d = new Layout();
  public final Part e = new Part();
  public final HashMap<String, Object> f = new HashMap<>();

  public static class Part {
    public final HashMap<String, String> values = new HashMap<>();

    public void a(Context context, AttributeSet attrs) {
      for (int n = 0; n < attrs.getAttributeCount(); n++) {
        values.put(attrs.getAttributeName(n), attrs.getAttributeValue(n));
      }
    }
  }

  public static class Layout extends Part {
    public boolean a;
    public int h0;
  }
}
