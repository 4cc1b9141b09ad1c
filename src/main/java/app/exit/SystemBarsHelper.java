/*
 * Static helpers forwarding to Android system APIs. They set or clear the light status and
 * navigation bar flags on a WindowInsetsController, read historical process exit records, and read
 * an SDK extension version.
 */
package app.exit;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsController;

import java.util.List;

/**
 * أداة مساعدة بسيطة لفحص أسباب إغلاق العمليات وضبط مظهر أشرطة النظام.
 */
public abstract class SystemBarsHelper {

    public static void clearAppearance(WindowInsetsController windowInsetsController) {
        // Mask 24 (8 | 16) limits the change to the light status and navigation bar flags, and
        // appearance 0 turns both off.
        windowInsetsController.setSystemBarsAppearance(0, 24);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    /**
     * A null package means the caller's own package, pid 0 matches any process, and a limit of 0
     * returns every stored record.
     */
    public static List getExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    /**
     * Same query for the given package with a limit of 1, so at most the newest record comes back.
     */
    public static List getProcessExitReasons(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 1);
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    /**
     * Using the flag as both value and mask turns light navigation bars on and leaves other
     * appearance flags as they were.
     */
    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
