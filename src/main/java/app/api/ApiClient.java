/*
 * Sends the app's account calls (Google login, watch, unwatch, favorite, unfavorite, report) as
 * form-encoded POSTs to a configurable base URL, and parses the JSON user payload into UserData.
 * Each authenticated call first builds its request through buildAuthedRequest, which attaches the
 * stored session as a Cookie, then hands it to enqueueRequest for asynchronous execution on the
 * shared OkHttpClient. Status replies pass through handleStatusResponse, which stores any new
 * session token before posting the result to the main thread. The static lists of pending work and
 * re-login callbacks are shared across the process and are emptied together by
 * notifyReLoginFailed.
 */
package app.api;

import request.ServerListHolder;

import callbacks.InterstitialCallbacks;
import callbacks.LoginCallback;
import callbacks.RewardedCallbacks;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.app.cimacloud.Activity.EpisodesActivity;
import com.app.cimacloud.Activity.FavoritesActivity;
import com.app.cimacloud.Models.UserData;
import com.app.cimacloud.Utils.MyApplication;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.dispatch.Dispatcher;

import text.Strings;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import ads.AppData;
import ads.SessionManager;

/**
 * ApiClient — singleton HTTP client for the account API.
 *
 * ── BASE URL ──────────────────────────────────────────────────────
 *   Not hardcoded: set through setBaseUrl() or read from the AppData
 *   held by MyApplication.
 *
 * ── SESSION ───────────────────────────────────────────────────────
 *   Authenticated requests send the stored session as a Cookie header.
 *   The "auth" field of a response replaces the stored ci_session
 *   when it changed.
 *
 * ── USAGE ─────────────────────────────────────────────────────────
 *   ApiClient.getInstance(context).loginWithGoogle(idToken, callback);
 */
public final class ApiClient {

    private static final String TAG = "ApiClient";

    /**
     * الـ Base URL من غير "/" في الآخر.
     * مش hardcoded — بتيجي من setBaseUrl أو من AppData
     */
    public static String baseUrl;

    public static Dispatcher dispatcher;

    /**
     * Created lazily by getInstance and kept for the life of the process, so every caller of
     * getInstance shares one OkHttpClient and one SessionManager.
     */
    public static ApiClient instance;

    /** Cleared together with the callbacks when re-login fails. */
    public static final CopyOnWriteArrayList pendingRequests = new CopyOnWriteArrayList<>();

    /** Runnables posted on the main thread when re-login fails. */
    public static final CopyOnWriteArrayList reLoginFailedCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Supplies the Cookie value for authenticated requests and receives new session tokens in
     * updateSession.
     */
    public final SessionManager sessionManager;
    /**
     * Bound to the main looper so runOnMain can deliver results to UI code from OkHttp's
     * background threads.
     */
    public final Handler mainHandler;
    public final OkHttpClient httpClient;

    // ── Singleton ─────────────────────────────────────────────────────────────
    public ApiClient(Context context) {
        // SessionManager is itself a singleton, so this client and any other holder of it read and
        // write the same stored session.
        this.sessionManager = SessionManager.getInstance(context);
        this.mainHandler = new Handler(Looper.getMainLooper());

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Connect, read and write timeouts are each 30 seconds, so a stalled server fails a call
        // after at most about 30 seconds per phase.
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30L, TimeUnit.SECONDS);
        // Added as an application interceptor, so it runs on every call made through httpClient,
        // including the login call, which carries no Cookie.
        clientBuilder.interceptors().add(new SessionInterceptor(this));

        this.httpClient = clientBuilder.build();
    }

    /**
     * Synchronized so two threads racing on the first call cannot each build a client; the
     * application context is stored so the singleton does not keep the caller's Activity alive.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    // ─────────────────────────────────────────────────────────────────────────
    // BASE URL
    // ─────────────────────────────────────────────────────────────────────────

    /** Stores a new base URL, dropping one trailing slash */
    public static void setBaseUrl(String url) {
        // Null or empty input is ignored and leaves the current value in place; only one trailing
        // slash is removed, so "abc/" becomes "abc" but "abc//" becomes "abc/".
        if (url != null && !url.isEmpty()) {
            baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
            Log.d(TAG, "Base URL updated: " + baseUrl);
        }
    }

    /** Returns current base URL — falls back to the AppData of MyApplication */
    public static String getBaseUrl() {
        // An explicitly set URL always wins over the AppData fallback.
        if (baseUrl != null && !baseUrl.isEmpty())
            return baseUrl;
        // Fallback: read directly from AppData in Application
        try {
            // Any exception here, for example MyApplication.instance not yet set, is caught and
            // logged, and the method falls through to return "".
            AppData appData = MyApplication.instance.appData;
            if (appData != null && appData.baseUrl != null && !appData.baseUrl.isEmpty()) {
                // Goes through setBaseUrl so the fallback value is normalized and cached; later
                // calls then return it without touching AppData again.
                setBaseUrl(appData.baseUrl);
                return baseUrl;
            }
        } catch (Exception e) {
            com.app.cimacloud.Utils.LinkUtils.logError(e, new StringBuilder("Could not read AppData: "), TAG);
        }
        Log.e(TAG, "Base URL not available");
        // Callers append paths directly, so an empty result produces a request URL made of the
        // path alone, which OkHttp will reject when the request is built or run.
        return "";
    }

    // ─────────────────────────────────────────────────────────────────────────
    // GOOGLE LOGIN
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * POST /v1.3/api/google/login
     *
     * @param idToken Google ID Token
     * @param callback success / error
     */
    public final void loginWithGoogle(String idToken, final ApiCallback callback) {
        // Form-encoded body with a single "id_token" field
        FormBody body = new FormBody.Builder().add("id_token", idToken).build();

        // Unlike the authenticated calls, no session check or Cookie header is added here, because
        // login is what produces the session.
        ServerListHolder requestBuilder = new ServerListHolder(9);
        requestBuilder.url(getBaseUrl() + "/v1.3/api/google/login");
        requestBuilder.method("POST", body);
        requestBuilder.header("User-Agent", "okhttp/4.10.0");

        // The result is routed through LoginCallback with this client and the caller's callback
        // rather than through handleStatusResponse.
        enqueueRequest(requestBuilder.build(), new LoginCallback(18, this, callback, false));
    }

    // ─────────────────────────────────────────────────────────────────────────
    // WATCH
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * يسجّل مشاهدة
     *
     * @param type نوع المحتوى
     * @param id   معرّف المحتوى
     */
    public final void watch(String type, String id, final ApiCallback callback) {
        // The builder's add and build produce the form body posted below, with fields "type" and
        // "id".
        RewardedCallbacks bodyBuilder = new RewardedCallbacks(17);
        bodyBuilder.add("type", type);
        bodyBuilder.add("id", id);

        Request request = buildAuthedRequest("/v1.3/api/watch", bodyBuilder.build());
        // With no stored session the call fails at once with a must-log-in-first message and
        // nothing is sent over the network.
        if (request == null) {
            callback.onError("يجب تسجيل الدخول أولاً");
            return;
        }

        // A success reply is checked for its "status" flag and session token in
        // handleStatusResponse; transport errors are passed straight to the caller's onError.
        enqueueRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                handleStatusResponse(ApiClient.this, json, callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // FAVORITE
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * يضيف المحتوى للمفضلة
     *
     * @param type نوع المحتوى
     * @param id   معرّف المحتوى
     */
    public final void favorite(String type, String id, final ApiCallback callback) {
        // Same flow as watch: form fields "type" and "id", local failure when there is no session,
        // status handling on reply.
        RewardedCallbacks bodyBuilder = new RewardedCallbacks(17);
        bodyBuilder.add("type", type);
        bodyBuilder.add("id", id);

        Request request = buildAuthedRequest("/v1.3/api/favorite", bodyBuilder.build());
        if (request == null) {
            callback.onError("يجب تسجيل الدخول أولاً");
            return;
        }

        enqueueRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                handleStatusResponse(ApiClient.this, json, callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // UNFAVORITE
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * يشيل المحتوى من المفضلة
     *
     * @param type نوع المحتوى
     * @param id   معرّف المحتوى
     */
    public final void unfavorite(String type, String id, final ApiCallback callback) {
        // Same request shape and error handling as favorite, sent to the unfavorite path.
        RewardedCallbacks bodyBuilder = new RewardedCallbacks(17);
        bodyBuilder.add("type", type);
        bodyBuilder.add("id", id);

        Request request = buildAuthedRequest("/v1.3/api/unfavorite", bodyBuilder.build());
        if (request == null) {
            callback.onError("يجب تسجيل الدخول أولاً");
            return;
        }

        enqueueRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                handleStatusResponse(ApiClient.this, json, callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // UNWATCH
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * يشيل المحتوى من قائمة المشاهدة
     *
     * @param type نوع المحتوى
     * @param id   معرّف المحتوى
     */
    public final void unwatch(String type, String id, final ApiCallback callback) {
        // Same request shape and error handling as watch, sent to the unwatch path.
        RewardedCallbacks bodyBuilder = new RewardedCallbacks(17);
        bodyBuilder.add("type", type);
        bodyBuilder.add("id", id);

        Request request = buildAuthedRequest("/v1.3/api/unwatch", bodyBuilder.build());
        if (request == null) {
            callback.onError("يجب تسجيل الدخول أولاً");
            return;
        }

        enqueueRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                handleStatusResponse(ApiClient.this, json, callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    // ─────────────────────────────────────────────────────────────────────────
    // REPORT
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * يبعت بلاغ من المستخدم
     *
     * @param description    وصف المشكلة
     * @param deviceModel    موديل الجهاز
     * @param androidVersion إصدار أندرويد
     * @param appVersion     إصدار التطبيق
     * @param mediaType      (اختياري) نوع المحتوى
     * @param mediaId        (اختياري) معرّف المحتوى، بيتبعت لو أكبر من صفر
     */
    public final void sendReport(
            String description,
            String deviceModel,
            String androidVersion,
            String appVersion,
            String mediaType,
            int mediaId,
            final ApiCallback callback) {
        RewardedCallbacks bodyBuilder = new RewardedCallbacks(17);
        bodyBuilder.add("description",   description);
        bodyBuilder.add("device_model",  deviceModel);
        bodyBuilder.add("android_version", androidVersion);
        bodyBuilder.add("app_version",   appVersion);

        // Optional fields are omitted rather than sent empty: a null or "" mediaType adds no
        // media_type field.
        if (mediaType != null && !mediaType.isEmpty()) {
            bodyBuilder.add("media_type", mediaType);
        }
        // A mediaId of 0 or below adds no media_id; for example 7 is sent as the text "7".
        if (mediaId > 0) {
            bodyBuilder.add("media_id", String.valueOf(mediaId));
        }

        // Reports also need a session; without one the caller gets the must-log-in-first error and
        // no request is made.
        Request request = buildAuthedRequest("/v1.3/api/report", bodyBuilder.build());
        if (request == null) {
            callback.onError("يجب تسجيل الدخول أولاً");
            return;
        }

        enqueueRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                handleStatusResponse(ApiClient.this, json, callback);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /** Report body filled with this device's model and Android version */
    public static FormBody buildReportBody(String description) {
        RewardedCallbacks bodyBuilder = new RewardedCallbacks(17);
        bodyBuilder.add("description", description);
        // The model is the manufacturer and model joined by one space, for example "Maker X1" from
        // manufacturer "Maker" and model "X1".
        bodyBuilder.add("device_model", Build.MANUFACTURER + " " + Build.MODEL);
        bodyBuilder.add("android_version", Build.VERSION.RELEASE);
        String appVersion = null;
        try {
            // The app version is fixed at "1.3", matching the version segment in the API paths.
            appVersion = "1.3";
        } catch (Exception e) {}
        bodyBuilder.add("app_version", appVersion);
        return bodyBuilder.build();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // USER DATA
    // ─────────────────────────────────────────────────────────────────────────

    /** Reads the user from the root object, then lets the nested "data" object override it */
    public static UserData parseUserData(ApiClient client, JSONObject json) {
        // Fields the JSON lacks keep whatever defaults UserData has, because each setter runs only
        // when readString returns a value.
        UserData data = new UserData();
        // The user id is taken from the root "auth" value, the same key updateSession reads as the
        // session token.
        String id = readString(json, "auth");
        if (id != null) {
            data.setId(id);
        }
        String name = readString(json, "name");
        if (name != null) {
            data.setName(name);
        }
        String email = readString(json, "email");
        if (email != null) {
            data.setEmail(email);
        }
        String photoUrl = readString(json, "photo_url");
        if (photoUrl != null) {
            data.setPhotoUrl(photoUrl);
        }
        String createdAt = readString(json, "created_date");
        if (createdAt != null) {
            data.setCreatedAt(createdAt);
        }
        // Subscription state is resolved in order: root is_subscribed (default false), then root
        // subscribed, then data.is_subscribed only if present, then data.subscribed, each later
        // one overriding the earlier.
        data.setSubscribed(json.optBoolean("is_subscribed", false));
        parseSubscribed(json, data, "root");
        Object nested = json.opt("data");
        // A "data" value that is not an object, such as a string or array, is ignored, leaving the
        // root values in place.
        if (nested instanceof JSONObject) {
            JSONObject dataJson = (JSONObject) nested;
            // Inside "data" the display name comes from "full_name", not "name", and replaces any
            // root name.
            String fullName = readString(dataJson, "full_name");
            if (fullName != null) {
                data.setName(fullName);
            }
            String dataEmail = readString(dataJson, "email");
            if (dataEmail != null) {
                data.setEmail(dataEmail);
            }
            String dataPhotoUrl = readString(dataJson, "photo_url");
            if (dataPhotoUrl != null) {
                data.setPhotoUrl(dataPhotoUrl);
            }
            String dataCreatedAt = readString(dataJson, "created_date");
            if (dataCreatedAt != null) {
                data.setCreatedAt(dataCreatedAt);
            }
            // Counts default to 0 when missing or not numeric; without a nested "data" object
            // these setters are never called.
            data.setLists(dataJson.optInt("lists", 0));
            data.setFavorites(dataJson.optInt("favorites", 0));
            data.setSeen(dataJson.optInt("seen", 0));
            if (dataJson.has("is_subscribed")) {
                data.setSubscribed(dataJson.optBoolean("is_subscribed", false));
            }
            parseSubscribed(dataJson, data, "data");
        }
        Log.d(TAG,
                "FINAL RESULT \u2192 subscribed=" + data.isSubscribed() + " | date=" + data.getSubscribedDate()
                + " | name=" + data.getName());
        return data;
    }

    /** Returns the value as text, or null for missing, null, boolean, "false", "null" or empty values */
    public static String readString(JSONObject json, String key) {
        // Examples: 42 gives "42", true gives null, "false" gives null, "" gives null, and a
        // nested object or array also gives null because it is neither Number nor String.
        if (json.has(key) && !json.isNull(key)) {
            Object value = json.opt(key);
            if (value instanceof Boolean) {
                return null;
            }
            if (value instanceof Number) {
                return value.toString();
            }
            if (value instanceof String) {
                String text = (String) value;
                if (!text.equals("false") && !text.equals("null") && !text.isEmpty()) {
                    return text;
                }
            }
        }
        return null;
    }

    /** "subscribed" holds either a boolean or the subscription date */
    public static void parseSubscribed(JSONObject json, UserData data, String source) {
        // A missing key leaves the subscription state as earlier steps set it.
        if (!json.has("subscribed")) {
            Log.d(TAG, source.concat(".subscribed \u2192 NOT PRESENT"));
            return;
        }
        // An explicit JSON null counts as not subscribed and clears the date.
        if (json.isNull("subscribed")) {
            data.setSubscribed(false);
            data.setSubscribedDate(null);
            return;
        }
        Object value = json.opt("subscribed");
        Log.d(TAG,
                Strings.builder(source, ".subscribed \u2192 ").append(value.getClass().getSimpleName()).append("=").append(value).toString());
        // Boolean true sets subscribed but keeps any date already stored; only false clears the
        // date.
        if (value instanceof Boolean) {
            boolean subscribed = (Boolean) value;
            data.setSubscribed(subscribed);
            if (!subscribed) {
                data.setSubscribedDate(null);
            }
        } else {
            // Any non-boolean value is treated as the subscription date through its text form, so
            // a number is stored as its digits; "false", "null" and "" mean not subscribed.
            String date = value.toString();
            if (!date.equals("false") && !date.equals("null") && !date.isEmpty()) {
                data.setSubscribed(true);
                data.setSubscribedDate(date);
            } else {
                data.setSubscribed(false);
                data.setSubscribedDate(null);
            }
        }
    }

    /** Clears the cached favorites and episodes; each step ignores its own failure */
    public static void clearLocalCaches(ApiClient client) {
        // Each cache step sits in its own try so a failure in one still lets the later ones run;
        // needsReload flags the favorites screen to reload its data.
        try {
            FavoritesActivity.favoritesList.clear();
        } catch (Exception e) {}
        try {
            EpisodesActivity.episodesCache.clear();
        } catch (Exception e) {}
        try {
            FavoritesActivity.needsReload = true;
        } catch (Exception e) {}
    }

    /** Runs every waiting callback on the main thread, then drops all waiting work */
    public static void notifyReLoginFailed() {
        CopyOnWriteArrayList callbacks = reLoginFailedCallbacks;
        Log.w(TAG, "\u26a0\ufe0f notifyReLoginFailed \u2014 " + callbacks.size() + " callbacks");
        // A new main-looper Handler is used because this method is static and has no access to
        // mainHandler.
        Handler handler = new Handler(Looper.getMainLooper());
        // Iteration walks a snapshot of the list, so every runnable present when the loop starts
        // is posted before the clear below.
        for (Runnable runnable : (CopyOnWriteArrayList<Runnable>) callbacks) {
            handler.post(runnable);
        }
        // Runnables are only queued by the loop, so clearing here does not cancel them; anything
        // added after the loop started is dropped without running.
        callbacks.clear();
        pendingRequests.clear();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * يبني POST request مع الـ session في الـ Cookie header.
     * بيرجع null لو مفيش session.
     */
    public final Request buildAuthedRequest(String path, RequestBody body) {
        // A null cookie means no stored session, and the null return tells callers to fail locally
        // instead of sending an anonymous request.
        String sessionToken = sessionManager.getSessionCookie();
        if (sessionToken == null) {
            Log.w(TAG, "No session for: ".concat(path));
            return null;
        }
        ServerListHolder requestBuilder = new ServerListHolder(9);
        requestBuilder.url(getBaseUrl() + path);
        requestBuilder.method("POST", body);
        // The stored session value is sent as the whole Cookie header value.
        requestBuilder.header("Cookie",        sessionToken);
        requestBuilder.header("User-Agent",    "okhttp/4.10.0");
        return requestBuilder.build();
    }

    /**
     * The call runs asynchronously on OkHttp's threads; the wrapping Callback hands its outcome to
     * responseCallback, so results do not arrive on the main thread by themselves.
     */
    public final void enqueueRequest(Request request, final ResponseCallback responseCallback) {
        httpClient.newCall(request)
                .enqueue(new InterstitialCallbacks(responseCallback, 27));
    }

    /** Stores the session only when the response carries a new one */
    public final void updateSession(JSONObject json) {
        // A missing "auth" key yields "" and changes nothing; the literal "false" is also ignored,
        // so a reply cannot wipe the stored session that way.
        String auth = json.optString("auth", "");
        if (!auth.isEmpty() && !auth.equals("false")) {
            SessionManager manager = this.sessionManager;
            // The token is compared with the saved ci_session, so saveSession runs only when the
            // value actually differs, for example a new token after the server rotates the
            // session.
            if (!auth.isEmpty() && !auth.equals("false") && !auth.equals(manager.prefs.getString("ci_session", null))) {
                Log.d("SessionManager", "Session ID changed, updating...");
                manager.saveSession(auth);
            }
        }
    }

    public static void handleStatusResponse(ApiClient client, JSONObject json, final ApiCallback callback) {
        try {
            // A missing or non-boolean "status" is read as false, so such replies take the error
            // branch.
            boolean status = json.optBoolean("status", false);
            // The session is updated before the result is delivered and whatever the status is, so
            // a callback that starts another request already uses the new cookie.
            client.updateSession(json);

            // The "data" field is shown as the message; on failure an empty message is replaced
            // with a generic error text so the caller always gets something to display.
            String message = json.optString("data", "");
            if (status) {
                client.runOnMain(new MessageCallback(callback, message, 0));
            } else {
                if (message.isEmpty())
                    message = "حدث خطأ";
                client.runOnMain(new MessageCallback(callback, message, 1));
            }
        } catch (Exception e) {
            // Any exception here, including one from updateSession, still reaches the caller
            // through a posted FailureCallback instead of escaping onto OkHttp's thread.
            Log.e(TAG, "Parse error", e);
            client.runOnMain(new FailureCallback(callback, 0));
        }
    }

    /**
     * Posts rather than runs inline, so even a caller already on the main thread gets the runnable
     * on a later pass of the main loop.
     */
    public final void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
