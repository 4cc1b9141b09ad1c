// Stands in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader (name made up by
// the shrinker): lock d guards executor f; a() fetches the emoji font from the provider on f and
// tells the load callback it loaded, or why it failed.
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.provider.FontRequest;
import android.provider.FontsContract;
import java.util.concurrent.Executor;

public class n_2 implements h_2 {
  public final Object d = new Object();
  public Executor f;
  public j_2 callback;
  public final Context context;
  public final ProviderInfo provider;

  public n_2(Context context, ProviderInfo provider) {
    this.context = context;
    this.provider = provider;
  }

  @Override
  public void a(j_2 callback) {
    synchronized (d) {
      this.callback = callback;
      f.execute(() -> {
        try {
          FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null,
              new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font"));
          if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
          }
          FontsContract.FontInfo[] fonts = result.getFonts();
          if (fonts.length == 0 || fonts[0].getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
            throw new RuntimeException("fetchFonts found no usable font");
          }
          callback.onLoaded();
        } catch (Throwable t) {
          callback.onFailed(t);
        }
      });
    }
  }
}
