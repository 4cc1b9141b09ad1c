/*
 * Checks SystemBarsHelper's wrappers for WindowInsetsController appearance flags and
 * ActivityManager exit reasons on a set-up Robolectric activity. Each assertion masks the
 * appearance so only the flags under test count.
 */
package app.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.ActivityManager;
import android.view.WindowInsetsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemBarsHelperTest {
    @Test
    public void setsBarsAndReadsExitReasons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        int light = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;

        SystemBarsHelper.setLightNavigationBars(controller);
        assertEquals(light, controller.getSystemBarsAppearance() & light);
        SystemBarsHelper.clearLightNavigationBars(controller);
        assertEquals(0, controller.getSystemBarsAppearance() & light);
        // clearAppearance is checked against two flags at once, light navigation set by the helper
        // and light status set directly; both must be gone afterwards.
        SystemBarsHelper.setLightNavigationBars(controller);
        int status = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(status, status);
        SystemBarsHelper.clearAppearance(controller);
        assertEquals(0, controller.getSystemBarsAppearance() & (light | status));

        ActivityManager manager = activity.getSystemService(ActivityManager.class);
        // Only a non-null result is required here; the list's contents are not checked.
        assertNotNull(SystemBarsHelper.getExitReasons(manager));
    }
}
