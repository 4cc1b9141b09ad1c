package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Notices a lost session: a 401 answer to a request that carried the stored session drops the
 * cached favourites and episodes and tells the waiting callbacks that re-login failed.
 */
public final class SessionInterceptor implements Interceptor {
    public final ApiClient client;

    public SessionInterceptor(ApiClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401 && chain.request().header("Cookie") != null) {
            ApiClient.pendingRequests.add(chain.request());
            ApiClient.clearLocalCaches(client);
            ApiClient.notifyReLoginFailed();
        }
        return response;
    }
}
