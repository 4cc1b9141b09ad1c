// Stand-in for a support library's window set-up helper: lays the activity out edge to edge.
package android.support.v4.media.session;

import android.app.Activity;
import android.os.Build;

public final class b_2 {
    public static void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) activity.getWindow().setDecorFitsSystemWindows(false);
    }
}
