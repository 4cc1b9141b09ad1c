/*
 * Checks ApiClient.parseUserData on JSON that mixes root fields with a nested "data" object, and
 * readString's handling of null. The tests pin down which source wins for each field. They also
 * pin down how the different forms of the subscription flag set isSubscribed and the subscribed
 * date.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.cimacloud.Models.UserData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static UserData parse(String json) throws Exception {
        return ApiClient.parseUserData(null, new JSONObject(json));
    }

    @Test
    public void nestedDataOverridesRootWhereItHasUsableValues() throws Exception {
        // Traced: id is root "auth" 42 as text; nested full_name overrides the root name, but the
        // nested empty email does not replace root@x; photo_url false gives null; lists 3 and the
        // string "7" read as ints; absent favorites stays 0.
        UserData user = parse("{\"auth\":42,\"name\":\"Root\",\"email\":\"root@x\",\"photo_url\":false,"
                + "\"data\":{\"full_name\":\"Nested\",\"email\":\"\",\"lists\":3,\"seen\":\"7\"}}");
        assertEquals("42", user.getId());
        assertEquals("Nested", user.getName());
        assertEquals("root@x", user.getEmail());
        assertNull(user.getPhotoUrl());
        assertEquals(3, user.getLists());
        assertEquals(7, user.getSeen());
        assertEquals(0, user.getFavorites());
        // Both the text "null" and a JSON null read back as Java null.
        assertNull(ApiClient.readString(new JSONObject("{\"a\":\"null\"}"), "a"));
        assertNull(ApiClient.readString(new JSONObject("{\"a\":null}"), "a"));
    }

    @Test
    public void subscribedTakesBooleansDatesAndFalseText() throws Exception {
        // A date string counts as subscribed and is kept as the date; nested true keeps the root
        // date; the text "false" overrides is_subscribed and gives no date; nested null clears
        // both; a nested object without the key leaves the root flag.
        UserData dated = parse("{\"subscribed\":\"2027-01-01\"}");
        assertTrue(dated.isSubscribed());
        assertEquals("2027-01-01", dated.getSubscribedDate());

        UserData trueKeepsDate = parse("{\"subscribed\":\"2027-01-01\",\"data\":{\"subscribed\":true}}");
        assertTrue(trueKeepsDate.isSubscribed());
        assertEquals("2027-01-01", trueKeepsDate.getSubscribedDate());

        UserData falseText = parse("{\"is_subscribed\":true,\"subscribed\":\"false\"}");
        assertFalse(falseText.isSubscribed());
        assertNull(falseText.getSubscribedDate());

        UserData nullClears = parse("{\"subscribed\":\"2027-01-01\",\"data\":{\"subscribed\":null}}");
        assertFalse(nullClears.isSubscribed());
        assertNull(nullClears.getSubscribedDate());

        UserData absentKeepsRoot = parse("{\"is_subscribed\":true,\"data\":{\"lists\":1}}");
        assertTrue(absentKeepsRoot.isSubscribed());
    }
}
