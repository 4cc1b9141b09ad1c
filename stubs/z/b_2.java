// Stands in for ConstraintLayout's ConstraintAttribute (name made up by the shrinker): a() reads a
// CustomAttribute/CustomMethod tag into the map, attributeName -> its value.
package z;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import java.util.HashMap;
import org.xmlpull.v1.XmlPullParser;

public class b_2 {
  public static void a(Context context, XmlPullParser parser, HashMap map) {
    AttributeSet attrs = Xml.asAttributeSet(parser);
    String name = null;
    String value = null;
    for (int n = 0; n < attrs.getAttributeCount(); n++) {
      if ("attributeName".equals(attrs.getAttributeName(n))) {
        name = attrs.getAttributeValue(n);
      } else {
        value = attrs.getAttributeValue(n);
      }
    }
    if (name != null) {
      map.put(name, value);
    }
  }
}
