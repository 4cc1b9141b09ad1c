package ui;

import android.app.Activity;
import android.widget.Toast;

/** Short messages for the user; type 2 is an error, 4 a notice. */
public final class MessageHelper {
    public static void show(Activity activity, int type, String message) {
        Toast.makeText(activity, message, type == 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
