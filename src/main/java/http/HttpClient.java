package http;

import calls.RequestHandle;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The screens' HTTP client: one shared OkHttp client, one RequestHandle per call. */
public final class HttpClient {
    public static final OkHttpClient client = new OkHttpClient();

    public RequestHandle newCall(Request request) {
        return new RequestHandle(client.newCall(request));
    }
}
