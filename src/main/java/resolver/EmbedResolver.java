/*
 * Resolves an embed link in two stages across threads. The page is fetched and scanned on OkHttp's
 * thread, where the title, the joined cookies and the scheme-host-port origin are gathered into a
 * ServerInfo. The main looper then registers the WebViewHolder with the activity and either
 * dispatches the found link at once or loads the page in a WebView. An unparsable URL, a network
 * error and a non-2xx status each give the callback an empty list.
 */
package resolver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.cimacloud.Activity.ServerActivity;
import com.app.cimacloud.Models.Model_Server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ads.ServerInfo;
import app.obretec.task.DispatchRunnable;
import extractor.ResultCallback;
import http.HttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rewards.RewardListenerHolder;

/**
 * Fetches an embed page and extracts the media URL it carries (the first .m3u8 or .mp4 link). The
 * found URL reaches the callback as one server (DispatchRunnable 16); a page without one is
 * resolved in a WebView (WebViewHolder.load); a failed fetch gives an empty list.
 */
public final class EmbedResolver {
    public static final Pattern MEDIA = Pattern.compile("https?://[^\"'\\s<>]+?\\.(m3u8|mp4)\\b[^\"'\\s<>]*");
    /**
     * Only a literal lowercase <title> tag with no attributes and no nested tags matches.
     */
    public static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Mobile Safari/537.36";

    public final Context context;
    public final ServerInfo settings;
    public final String tokenB, tokenC, tokenD;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public EmbedResolver(Context context, ServerInfo settings, String tokenB, String tokenC, String tokenD) {
        this.context = context;
        this.settings = settings;
        this.tokenB = tokenB;
        this.tokenC = tokenC;
        this.tokenD = tokenD;
    }

    public void resolve(String url, String nextId, String prevId, String origin, ResultCallback callback) {
        HttpUrl pageUrl = HttpUrl.parse(url);
        // HttpUrl.parse gives null for non-HTTP or malformed input, which is reported at once, on
        // the caller's thread, as no servers.
        if (pageUrl == null) {
            callback.onResult(new ArrayList<>());
            return;
        }
        Request request = new Request.Builder().url(pageUrl).header("User-Agent", USER_AGENT).build();
        HttpClient.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(new ArrayList<Model_Server>());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String page;
                try (Response r = response) {
                    // A non-2xx status counts as a failed fetch; the body is read before the
                    // response closes.
                    page = r.isSuccessful() ? r.body().string() : null;
                }
                if (page == null) {
                    callback.onResult(new ArrayList<Model_Server>());
                    return;
                }
                extractor.ServerInfo info = new extractor.ServerInfo();
                Matcher title = TITLE.matcher(page);
                // A page without a title is labeled by its host instead.
                info.title = title.find() ? title.group(1).trim() : pageUrl.host();
                // Several Set-Cookie headers are joined with "; " into one string, which
                // WebViewHolder.load later sends as the Cookie header.
                info.cookies = String.join("; ", response.headers("Set-Cookie"));
                info.userAgent = USER_AGENT;
                info.baseUrl = pageUrl.scheme() + "://" + pageUrl.host() + (pageUrl.port() == HttpUrl.defaultPort(pageUrl.scheme()) ? "" : ":" + pageUrl.port());
                WebViewHolder holder = new WebViewHolder(info, new RewardListenerHolder(info, callback, 16));
                Matcher media = MEDIA.matcher(page);
                // The lambda reads this matcher's groups later on the main thread; they stay valid
                // because the matcher is not used again.
                boolean found = media.find();
                handler.post(() -> {
                    // Registering the holder lets ServerActivity release it; the WebView branch
                    // below needs a ServerActivity context.
                    if (context instanceof ServerActivity) ((ServerActivity) context).webViewHolders.add(new EmbedEntry(holder));
                    // The upper-cased extension, MP4 or M3U8, becomes the server's label.
                    if (found) new DispatchRunnable(holder, media.group(), media.group(1).toUpperCase(Locale.ROOT), 16).run();
                    else holder.load((ServerActivity) context, url, origin);
                });
            }
        });
    }
}
