package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.cimacloud.R;

import java.io.PrintStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.DelegatingHandler;
import ads.SessionManager;
import app.api.ApiClient;

/**
 * Does the host's part for the app under Robolectric: starts an Activity from its Intent, follows
 * each Activity the app starts or finishes, runs the main looper's clock with real time, tells the
 * registered network callbacks the link properties (no private DNS), presses and types into views
 * named by their id, and reads the visible text. Intents it does not follow are kept in outgoing.
 */
public final class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public final ArrayList<Intent> outgoing = new ArrayList<>();
    public final Set<ConnectivityManager.NetworkCallback> told = new HashSet<>();
    public final PrintStream out;
    int toasts;

    /** out, when not null, hears each screen reached, each outgoing Intent and each toast. */
    public AppDriver(PrintStream out) {
        this.out = out;
        // A new Application per test, but the app's singletons outlive it in the same class loader.
        ApiClient.instance = null;
        ApiClient.baseUrl = null;
        SessionManager.instance = null;
        DelegatingHandler.instance = null;
    }

    /** The stand-in backend, listening where config_base_url points. */
    public static StandInServer startServer() throws Exception {
        return new StandInServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.config_base_url)).getPort());
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public AppDriver start(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        app.startActivity(intent);
        step(0);
        return this;
    }

    /** Runs the host until done holds, at most timeoutMs of real time; says whether done held. */
    public boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        long last = System.currentTimeMillis();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            step(now - last);
            last = now;
        }
        return true;
    }

    /** Runs the host until the screen and its text stay the same for quietMs, at most timeoutMs. */
    public void settle(long quietMs, long timeoutMs) throws InterruptedException {
        String[] seen = {screen()};
        long[] since = {System.currentTimeMillis()};
        runUntil(() -> {
            String now = screen();
            if (!now.equals(seen[0])) {
                seen[0] = now;
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] >= quietMs;
        }, timeoutMs);
    }

    void step(long elapsedMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsedMs));
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            if (told.add(callback)) callback.onLinkPropertiesChanged(cm.getActiveNetwork(), new LinkProperties());
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
                try {
                    stack.add(Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                say("-> " + component.getShortClassName());
            } else {
                outgoing.add(intent);
                say("Intent out: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) continue;
            boolean top = i == stack.size() - 1;
            ActivityController<? extends Activity> finished = stack.remove(i);
            (top ? finished.pause().stop() : finished).destroy();
            if (top && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
                say("<- " + current().getClass().getSimpleName());
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void say(String line) {
        if (out != null) out.println(line);
    }

    /** The view of the current screen, or of the dialog shown over it, whose id has this name. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = current().findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        if (view == null) throw new IllegalArgumentException("No view " + idName + " on " + screen());
        return view;
    }

    public void press(String idName) {
        view(idName).performClick();
        step(0);
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
    }

    /** The current screen's name and its visible text, a line each. */
    public String screen() {
        StringBuilder text = new StringBuilder(current() == null ? "(none)" : current().getClass().getSimpleName());
        if (current() != null) visibleText(current().getWindow().getDecorView(), text);
        return text.toString();
    }

    static void visibleText(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) text.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
