package emojisupport;

import android.content.Context;
import android.content.Intent;

import androidx.emoji2.text.f_2;
import androidx.emoji2.text.n_2;

public final class FontHelper {
    /** The emoji font config of the device's emoji font provider, or null when it has none. */
    public static f_2 createConfig(Context context) {
        Intent query = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        if (context.getPackageManager().queryIntentContentProviders(query, 0).isEmpty()) {
            return null;
        }
        return new f_2(new n_2());
    }
}
