package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.cimacloud.Models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DelegatingHandlerTest {

    @Test
    public void savedUserReadsBackAndLoginNeedsBothStoresAndSession() {
        Context context = RuntimeEnvironment.getApplication();
        DelegatingHandler.instance = null;
        SessionManager.instance = null;
        DelegatingHandler store = DelegatingHandler.getInstance(context);
        SessionManager sessions = SessionManager.getInstance(context);
        assertNull(store.getUser());
        sessions.saveSession("abc");
        assertFalse(store.isLoggedIn());

        User user = new User();
        user.setId("u1");
        user.setName("Sara");
        user.setSubscribed(true);
        user.setSubscribedDate("2027-01-01");
        user.setSeen(4);
        store.saveUser(user);

        User read = store.getUser();
        assertEquals("u1", read.getId());
        assertEquals("Sara", read.getName());
        assertTrue(read.isSubscribed());
        assertEquals("2027-01-01", read.getSubscribedDate());
        assertEquals(4, read.getSeen());
        assertTrue(store.isLoggedIn());

        sessions.prefs.edit().putString("ci_session", "").commit();
        assertFalse(store.isLoggedIn());
        sessions.prefs.edit().putString("ci_session", "abc").putBoolean("is_logged_in", false).commit();
        assertFalse(store.isLoggedIn());
    }
}
