/*
 * Runs the app's own flows end to end through AppDriver against a StandInServer started before
 * each test on the port in config_base_url and stopped after it. Each test starts one or more
 * Activities, waits on real time with runUntil until text is shown or a field changes, and then
 * checks two things: what the server recorded (its sessions, favorites, watched and reports maps)
 * and what the app stored through SessionManager and DelegatingHandler. A new AppDriver per test
 * clears those singletons, so stored users and sessions come only from the test itself.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.cimacloud.Activity.EpisodesActivity;
import com.app.cimacloud.Activity.FavoritesActivity;
import com.app.cimacloud.Activity.InfoActivity;
import com.app.cimacloud.Activity.MainActivity;
import com.app.cimacloud.Activity.ServerActivity;
import com.app.cimacloud.Activity.SignInActivity;
import com.app.cimacloud.Activity.SplashScreen;
import com.app.cimacloud.Activity.SubscriptionActivity;
import com.app.cimacloud.Activity.TopUsersActivity;
import com.app.cimacloud.Activity.WatchedActivity;
import com.app.cimacloud.Models.User;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ads.DelegatingHandler;
import ads.SessionManager;
import app.api.ApiCallback;
import app.api.ApiClient;

/** The app's jobs, as it joins itself, against the stand-in backend at config_base_url. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Reassigned when a test restarts it, so tearDown stops whichever server is current.
     */
    StandInServer server;
    AppDriver driver;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        // Created after the server, so singletons cleared here are built again against it.
        driver = new AppDriver(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Substring match over the current screen's class name and all of its visible text lines.
     */
    boolean shows(String text) {
        return driver.screen().contains(text);
    }

    /** A session the stand-in gave to the user of token, stored as the app stores it. */
    String signedIn(String token) {
        server.sessions.put("s-" + token, token);
        SessionManager.getInstance(driver.app).saveSession("s-" + token);
        return "s-" + token;
    }

    @Test
    public void launcherLoadsTheConfigAndOpensTheTabs() throws Exception {
        driver.start(SplashScreen.class);
        // SplashScreen loads the config and opens MainActivity; the about text shows on the first
        // tab.
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 10000));
        assertTrue(driver.runUntil(() -> shows(driver.app.getString(com.app.cimacloud.R.string.about_text)), 5000));
        driver.press("tab_news");
        assertTrue(driver.runUntil(() -> shows("New episodes of Harbour every Friday."), 10000));
        driver.press("tab_settings");
        // The settings tab shows the base URL the app got from the config.
        assertTrue(driver.runUntil(() -> shows("Server: " + server.base), 10000));
    }

    @Test
    public void unreachableConfigShowsTheSplashErrorAndRetryRecovers() throws Exception {
        // Stopped before the launcher starts, so the config request cannot connect; the wait
        // allows up to 20 s.
        server.stop();
        driver.start(SplashScreen.class);
        String noConnection = driver.app.getString(com.app.cimacloud.R.string.no_connection);
        assertTrue(driver.runUntil(() -> shows(noConnection), 20000));
        assertEquals(View.VISIBLE, driver.view("retry_button").getVisibility());

        // startServer listens again on the port from config_base_url, so the retry reaches it.
        server = AppDriver.startServer();
        driver.press("retry_button");
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 10000));
    }

    @Test
    public void storedUserIsLoggedInAgainSilentlyAtStart() throws Exception {
        User user = new User();
        user.setName("Omar");
        user.setToken("tok-omar");
        DelegatingHandler.getInstance(driver.app).saveUser(user);
        // "old" is a session the server does not know; the app must log in again with the stored
        // token at start.
        SessionManager.getInstance(driver.app).saveSession("old");

        driver.start(SplashScreen.class);
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 10000));
        String cookie = SessionManager.getInstance(driver.app).getSessionCookie();
        // The stored cookie has the form ci_session=<id>, and the id must be one the server handed
        // out.
        assertTrue(server.sessions.containsKey(cookie.substring("ci_session=".length())));
        User stored = DelegatingHandler.getInstance(driver.app).getUser();
        // The user is refreshed from the server's answer: subscribed, with its date, and the full
        // name replacing "Omar".
        assertTrue(stored.isSubscribed());
        assertEquals("2027-06-30", stored.getSubscribedDate());
        assertEquals("Omar Said", stored.getName());
    }

    @Test
    public void signInRefusesAnEmptyTokenAndStoresTheUserOfAToken() throws Exception {
        driver.start(SignInActivity.class);
        // Presses only once the screen reports loginDone, so the press is not lost to a login
        // still in flight.
        assertTrue(driver.runUntil(() -> ((SignInActivity) driver.current()).loginDone, 10000));
        driver.press("sign_in_button");
        assertEquals(driver.app.getString(com.app.cimacloud.R.string.sign_in_token_missing), ShadowToast.getTextOfLatestToast());
        // An empty token is refused on the device with a toast, and no session reaches the server.
        assertTrue(server.sessions.isEmpty());

        driver.type("token_input", "tok-sara");
        driver.press("sign_in_button");
        // The screen finishes after signing in, leaving the driver's stack empty.
        assertTrue(driver.runUntil(() -> driver.current() == null, 10000));
        assertTrue(DelegatingHandler.getInstance(driver.app).isLoggedIn());
        assertEquals("Sara Ali", DelegatingHandler.getInstance(driver.app).getUser().getName());
        // The server had no sessions before, so its only key is the one just created.
        String session = server.sessions.keySet().iterator().next();
        assertEquals("ci_session=" + session, SessionManager.getInstance(driver.app).getSessionCookie());
    }

    @Test
    public void favouriteIsSentWithTheSessionAndA401FlipsItBack() throws Exception {
        signedIn("tok-sara");
        driver.start(SplashScreen.class);
        assertTrue(driver.runUntil(() -> driver.current() instanceof MainActivity, 10000));
        driver.start(InfoActivity.class, "item_id", "1", "item_type", "movie", "item_name", "The Long Night");
        InfoActivity info = (InfoActivity) driver.current();
        // Clicked without stepping the driver; the answer arrives later on the main thread.
        driver.view("favorite_button").performClick();
        // Set again by the answer, on the main thread, once the session it carries is stored.
        FavoritesActivity.favoritesChanged = false;
        assertTrue(driver.runUntil(() -> FavoritesActivity.favoritesChanged, 10000));
        // The latest toast is the failure message, so an error answer shows up in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), info.isFavorite && server.favorites.get("tok-sara").contains("movie/1"));

        // The server does not know "lost", so the next favourite request is refused with 401.
        SessionManager.getInstance(driver.app).saveSession("lost");
        // The caches are seeded so the test can see the 401 clear them and set needsReload.
        FavoritesActivity.favoritesList.add("1");
        EpisodesActivity.episodesCache.add("101");
        FavoritesActivity.needsReload = false;
        driver.view("favorite_button").performClick();
        // The flag flips at once on the click, before any answer comes back.
        assertFalse(info.isFavorite);
        // After the 401 the flag returns to true, the button again offers removal, and the server
        // still holds movie/1.
        assertTrue(driver.runUntil(() -> info.isFavorite, 10000));
        assertEquals(driver.app.getString(com.app.cimacloud.R.string.favorite_remove), ((android.widget.Button) driver.view("favorite_button")).getText().toString());
        assertTrue(FavoritesActivity.favoritesList.isEmpty() && EpisodesActivity.episodesCache.isEmpty());
        assertTrue(FavoritesActivity.needsReload);
        assertTrue(server.favorites.get("tok-sara").contains("movie/1"));
    }

    @Test
    public void leavingTheServerListMarksTheMovieWatchedAndTheWatchedListShowsIt() throws Exception {
        User user = new User();
        user.setName("Sara");
        DelegatingHandler.getInstance(driver.app).saveUser(user);
        signedIn("tok-sara");
        driver.start(ServerActivity.class, "item_type", "movie", "item_id", "1");
        assertTrue(driver.runUntil(() -> shows("Server Direct") && shows("Server Mirror"), 10000));
        driver.press("btn_server_back");
        assertTrue(driver.runUntil(() -> driver.current() == null, 10000));
        // getOrDefault with an empty set lets the wait poll before the server has any watched
        // entry for the user.
        assertTrue(driver.runUntil(() -> server.watched.getOrDefault("tok-sara", java.util.Set.of()).contains("movie/1"), 10000));

        driver.start(WatchedActivity.class);
        // The watched list shows the movie by its title from the server.
        assertTrue(driver.runUntil(() -> shows("The Long Night"), 10000));
    }

    @Test
    public void episodeShowsItsServersAndNextStartsTheNextEpisode() throws Exception {
        driver.start(ServerActivity.class, "item_type", "episode", "episode_id", "101");
        ServerActivity first = (ServerActivity) driver.current();
        // Episode 101 has one server; as the first episode it shows Next but not Previous.
        assertTrue(driver.runUntil(() -> first.servers.size() == 1, 10000));
        assertEquals(View.VISIBLE, first.nextButton.getVisibility());
        assertEquals(View.GONE, first.prevButton.getVisibility());

        driver.press("button_next");
        // Next starts a new ServerActivity and finishes the current one; the wait needs both.
        assertTrue(driver.runUntil(() -> driver.current() != first && first.isFinishing(), 10000));
        ServerActivity next = (ServerActivity) driver.current();
        assertEquals("102", next.episodeId);
        // Episode 102 shows its season and number, two servers, and a Previous button.
        assertTrue(driver.runUntil(() -> shows("Season 1 · Episode 2") && next.servers.size() == 2, 10000));
        assertEquals(View.VISIBLE, next.prevButton.getVisibility());
    }

    @Test
    public void listScreensShowTheStandInsItems() throws Exception {
        // Each start pushes a new screen, so shows checks only the newest one.
        driver.start(TopUsersActivity.class);
        assertTrue(driver.runUntil(() -> shows("Omar Said") && shows("Sara Ali") && shows("Guest 9"), 10000));
        driver.start(SubscriptionActivity.class);
        assertTrue(driver.runUntil(() -> shows("Monthly") && shows("Yearly: $30"), 10000));
        driver.start(MainActivity.class);
        driver.press("tab_news");
        assertTrue(driver.runUntil(() -> shows("New episodes of Harbour every Friday."), 10000));
    }

    @Test
    public void reportAndUnwatchReachTheStandInWithTheSession() throws Exception {
        String session = signedIn("tok-sara");
        server.watched.put("tok-sara", new java.util.HashSet<>(java.util.List.of("episode/101")));
        // This test starts no Activity, so the client is pointed at the server directly.
        ApiClient.setBaseUrl(server.base);
        ArrayList<String> answers = new ArrayList<>();
        // Records each answer as it arrives, prefixed ok or error; the check below ignores their
        // order.
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                answers.add("ok " + data);
            }

            @Override
            public void onError(String message) {
                answers.add("error " + message);
            }
        };
        ApiClient client = ApiClient.getInstance(driver.app);
        client.sendReport("No sound", "Pixel", "15", "1.3", "movie", 1, callback);
        client.unwatch("episode", "101", callback);
        assertTrue(driver.runUntil(() -> answers.size() == 2, 10000));
        // The list is the assertion message, so any error text is printed on failure.
        assertTrue(answers.toString(), answers.contains("ok Report received") && answers.contains("ok Done: unwatch episode/101"));
        Map<String, String> report = server.reports.get(0);
        assertEquals("No sound", report.get("description"));
        // The media id is sent as the int 1 and reaches the server as the form field "1".
        assertEquals("1", report.get("media_id"));
        assertTrue(server.watched.get("tok-sara").isEmpty());
        // Neither call replaces the stored session; the cookie still carries the one from
        // signedIn.
        assertEquals("ci_session=" + session, SessionManager.getInstance(driver.app).getSessionCookie());
    }
}
