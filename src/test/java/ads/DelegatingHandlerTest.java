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
        assertNull(store.getUser());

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
        assertFalse(store.isLoggedIn());

        SessionManager sessions = SessionManager.getInstance(context);
        sessions.prefs.edit().putBoolean("is_logged_in", true).putString("ci_session", "").commit();
        assertFalse(store.isLoggedIn());
        sessions.saveSession("abc");
        assertTrue(store.isLoggedIn());
    }
}
