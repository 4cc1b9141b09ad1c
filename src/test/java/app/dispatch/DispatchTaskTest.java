/*
 * Runs DispatchTask directly for two cases, chosen by the first constructor argument: 22 applies a
 * timeline to a MediaPlayerHolder and 23 hands a MotionEvent to a WebView. Calling run() on the
 * test thread makes each effect visible immediately.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.MediaPlayerHolder;
import timeline.TimeHolder;
import timeline.TimelineHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {

    @Test
    public void timelineOfUnknownDurationIsLiveAndAKnownOneSeekable() {
        List<String> updates = new ArrayList<>();
        MediaPlayerHolder player = new MediaPlayerHolder();
        player.controller = (duration, seekable, live) -> updates.add(duration + " " + seekable + " " + live);
        // A duration of Long.MIN_VALUE + 1 counts as live: the timeline is stored as given, mode
        // becomes 7, started is set, and the controller hears that duration, not seekable, live.
        TimelineHolder unknown = new TimeHolder(-9223372036854775807L);
        new DispatchTask(22, player, unknown).run();
        assertSame(unknown, player.timeline);
        assertTrue(player.isLive);
        assertEquals(7, player.mode);
        assertTrue(player.started);

        // With a media source set, a known seekable timeline is not stored as given: the stored
        // one reports Long.MIN_VALUE + 1, while the controller and contentPosition get 5,000,000
        // and mode becomes 1.
        player.mediaSource = new Object();
        new DispatchTask(22, player, new TimelineHolder() {
            @Override public long getDurationUs() { return 5_000_000; }
            @Override public boolean isSeekable() { return true; }
        }).run();
        assertNotSame(unknown, player.timeline);
        assertEquals(-9223372036854775807L, player.timeline.getDurationUs());
        assertFalse(player.isLive);
        assertEquals(1, player.mode);
        assertEquals(5_000_000, player.contentPosition);
        assertEquals(Arrays.asList("-9223372036854775807 false true", "5000000 true false"), updates);
    }

    @Test
    public void touchEventIsDispatchedThenRecycled() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        List<Float> touches = new ArrayList<>();
        webView.setOnTouchListener((view, event) -> touches.add(event.getX()));
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 34f, 0);
        // The listener sees the event's x of 12, and the assertion below shows that the event was
        // recycled after dispatch.
        new DispatchTask(23, webView, event).run();
        assertEquals(Arrays.asList(12f), touches);
        // A recycled event is the next one handed out.
        assertSame(event, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0));
    }
}
