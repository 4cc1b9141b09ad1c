package standin;

import android.app.Activity;

import com.app.cimacloud.Activity.SplashScreen;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README), not a test: starts the stand-in backend where config_base_url
 * points and runs the app in Robolectric. -Drun="[Activity] [extra=value ...] [press:id] [type:id=text] ..."
 * starts the launcher, or the named Activity with its string extras, then presses and types in
 * order; each screen reached is printed with its visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        StandInServer server = AppDriver.startServer();
        System.out.println("Stand-in backend at " + server.base);
        AppDriver driver = new AppDriver(System.out);
        Class<? extends Activity> screen = SplashScreen.class;
        ArrayList<String> extras = new ArrayList<>(), steps = new ArrayList<>();
        for (String word : System.getProperty("run", "").trim().split("\\s+")) {
            if (word.startsWith("press:") || word.startsWith("type:")) steps.add(word);
            else if (word.contains("=")) {
                extras.add(word.substring(0, word.indexOf('=')));
                extras.add(word.substring(word.indexOf('=') + 1));
            }
            else if (!word.isEmpty()) screen = Class.forName("com.app.cimacloud.Activity." + word).asSubclass(Activity.class);
        }
        driver.start(screen, extras.toArray(new String[0]));
        show(driver);
        for (String step : steps) {
            System.out.println("[" + step + "]");
            String target = step.substring(step.indexOf(':') + 1);
            if (step.startsWith("press:")) driver.press(target);
            else driver.type(target.substring(0, target.indexOf('=')), target.substring(target.indexOf('=') + 1));
            show(driver);
        }
        server.stop();
    }

    static void show(AppDriver driver) throws InterruptedException {
        driver.settle(2000, 30000);
        System.out.println("== " + driver.screen());
    }
}
