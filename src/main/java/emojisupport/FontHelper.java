package emojisupport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.emoji2.text.f_2;
import androidx.emoji2.text.n_2;

import java.util.List;

public final class FontHelper {
    /** The emoji font config of the device's emoji font provider, or null when it has none. */
    public static f_2 createConfig(Context context) {
        Intent query = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        List<ResolveInfo> providers = context.getPackageManager().queryIntentContentProviders(query, 0);
        if (providers.isEmpty()) {
            return null;
        }
        return new f_2(new n_2(context, providers.get(0).providerInfo));
    }
}
