// Stands in for androidx.core's ViewCompat helper (name made up by the shrinker): c() asks a view
// for new window insets.
package P;

import android.view.View;

public final class K_2 {
  public static void c(View view) {
    view.requestApplyInsets();
  }
}
