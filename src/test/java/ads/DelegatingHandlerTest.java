/*
 * Exercises DelegatingHandler, whose constructors take unrelated argument sets, once per kind of
 * job. The jobs are a user store beside SessionManager, an EventMessage encoder, a cue list with
 * event times, a program-stream timestamp seeker, a constraint-set XML loader, a node-printing
 * visitor, an instance constructor, an operation-state poster, a subchannel-state listener and an
 * action-mode callback. Each test builds its collaborators by hand, often as anonymous subclasses
 * that count or record calls. Robolectric's main looper is idled wherever results are posted
 * rather than returned.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import com.app.cimacloud.Models.User;
import com.google.gson.internal.UnsafeAllocator;

import androidx.media3.common.text.Cue;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.metadata.emsg.EventMessage;

import io.grpc.Attributes;
import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.LoadBalancer.Subchannel;
import io.grpc.ManagedChannel;
import io.grpc.Status;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class DelegatingHandlerTest {

    @Test
    public void savedUserReadsBackAndLoginNeedsBothStoresAndSession() {
        // Both singletons are cleared so that getInstance cannot return objects holding state from
        // an earlier test.
        Context context = RuntimeEnvironment.getApplication();
        DelegatingHandler.instance = null;
        SessionManager.instance = null;
        DelegatingHandler store = DelegatingHandler.getInstance(context);
        SessionManager sessions = SessionManager.getInstance(context);
        assertNull(store.getUser());
        // A saved session alone is not enough: with no user stored, isLoggedIn stays false.
        sessions.saveSession("abc");
        assertFalse(store.isLoggedIn());

        User user = new User();
        user.setId("u1");
        user.setName("Sara");
        user.setSubscribed(true);
        user.setSubscribedDate("2027-01-01");
        user.setSeen(4);
        // Once a user is stored and the session saved above is still present, isLoggedIn turns
        // true, and each field set here reads back unchanged.
        store.saveUser(user);

        User read = store.getUser();
        assertEquals("u1", read.getId());
        assertEquals("Sara", read.getName());
        assertTrue(read.isSubscribed());
        assertEquals("2027-01-01", read.getSubscribedDate());
        assertEquals(4, read.getSeen());
        assertTrue(store.isLoggedIn());

        // Writing straight to SessionManager's prefs shows the session side of the check: an empty
        // ci_session, or is_logged_in set to false, makes isLoggedIn false again even with the
        // user still stored.
        sessions.prefs.edit().putString("ci_session", "").commit();
        assertFalse(store.isLoggedIn());
        sessions.prefs.edit().putString("ci_session", "abc").putBoolean("is_logged_in", false).commit();
        assertFalse(store.isLoggedIn());
    }

    @Test
    public void eventMessageEncodesEachFieldAndStartsAfreshEachTime() {
        // Encoding twice on one encoder and comparing only the second result shows that no bytes
        // from the first call carry over.
        DelegatingHandler encoder = new DelegatingHandler(9);
        EventMessage message = new EventMessage("ab", "x", 1, 2, new byte[] {9});
        encoder.encode(message);
        // Expected layout: scheme "ab" and value "x", each followed by a zero byte, then duration
        // 1 and id 2 as 8-byte big-endian longs, then the data byte 9, giving 5 + 8 + 8 + 1 = 22
        // bytes.
        assertArrayEquals(new byte[] {'a', 'b', 0, 'x', 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 2, 9},
                encoder.encode(message));
        // A null value is written as just its terminating zero, giving 21 bytes, one fewer than
        // with "x".
        assertEquals(21, encoder.encode(new EventMessage("ab", null, 1, 2, new byte[] {9})).length);
    }

    @Test
    public void subtitleGivesEventTimesAndTheCueShowingAtATime() {
        Cue first = new Cue.Builder().setText("first").build();
        Cue last = new Cue.Builder().setText("last").build();
        Cue[] cues = {first, Cue.EMPTY, last};
        // Cue i belongs to event time i: first at 10, Cue.EMPTY at 20 and last at 30.
        DelegatingHandler subtitle = new DelegatingHandler(cues, new long[] {10, 20, 30});
        assertEquals(3, subtitle.getEventTimeCount());
        assertEquals(20, subtitle.getEventTime(1));
        // getNextEventTimeIndex returns the first index whose time is strictly later: 15 gives
        // index 1 (time 20), and 30, the last time, leaves none, so -1.
        assertEquals(1, subtitle.getNextEventTimeIndex(15));
        assertEquals(-1, subtitle.getNextEventTimeIndex(30));
        // getCues uses the latest earlier event time: 5 precedes every time and gives an empty
        // list, 19 gives first, 25 falls on Cue.EMPTY, which also yields an empty list, and 99
        // keeps last.
        assertEquals(Collections.emptyList(), subtitle.getCues(5));
        assertEquals(Collections.singletonList(first), subtitle.getCues(19));
        assertEquals(Collections.emptyList(), subtitle.getCues(25));
        assertEquals(Collections.singletonList(last), subtitle.getCues(99));
    }

    /** A pack header whose SCR is the given number of seconds (90 kHz), with no stuffing. */
    private static byte[] pack(long seconds) {
        // Seconds become 90 kHz clock ticks, so 1 s is an SCR of 90,000.
        long scr = seconds * 90000;
        // The first four bytes are the 0x000001BA pack start code, the SCR bits are spread over
        // the next five bytes, and each header is 14 bytes long.
        return new byte[] {0, 0, 1, (byte) 0xBA, (byte) (0x44 | (scr >> 30 & 7) << 3 | (scr >> 28 & 3)),
                (byte) (scr >> 20), (byte) ((scr >> 15 & 0x1F) << 3 | 4 | (scr >> 13 & 3)), (byte) (scr >> 5),
                (byte) ((scr & 0x1F) << 3 | 4), 1, 0, 0, 3, (byte) 0xF8};
    }

    @Test
    public void psSeekFindsThePackBeforeTheTargetOrReportsWhereItStopped() throws Exception {
        byte[] stream = new byte[42];
        // Three headers at offsets 0, 14 and 28 carry SCRs of 0, 1 and 2 s, which the seeker
        // reports as 0, 1,000,000 and 2,000,000 µs.
        for (int i = 0; i < 3; i++) System.arraycopy(pack(i), 0, stream, 14 * i, 14);
        DelegatingHandler seeker = new DelegatingHandler(new ParsableByteArray(),
                new TimestampAdjuster(TimestampAdjuster.MODE_NO_OFFSET));
        ExtractorInput input = new DefaultExtractorInput(new ByteArrayInputStream(stream)::read, 0, stream.length);

        // A 1.5 s target lies between the 1 s and 2 s packs; the result has type 0, timestamp
        // Long.MIN_VALUE + 1 and byte position 18.
        assertEquals("0 -9223372036854775807 18", fields(seeker.searchForTimestamp(input, 1_500_000)));
        // Resetting the peek position lets the next search read the stream again from the same
        // input position.
        input.resetPeekPosition();
        // A 9 s target is past every pack: type -2 carries the last SCR seen, 2,000,000 µs, and
        // the stream's end, 42.
        assertEquals("-2 2000000 42", fields(seeker.searchForTimestamp(input, 9_000_000)));
        input.resetPeekPosition();
        // Skipping the first header makes the 1 s pack the first one read; a 0.5 s target precedes
        // it, so type -1 carries that pack's 1,000,000 µs and its offset 14.
        input.skipFully(14);
        assertEquals("-1 1000000 14", fields(seeker.searchForTimestamp(input, 500_000)));
    }

    /** A search result's type, timestamp and position, which BinarySearchSeeker keeps private. */
    private static String fields(TimestampSearchResult result) throws Exception {
        StringBuilder out = new StringBuilder();
        // Reading the fields in this fixed order, joined by single spaces, lets each assertion
        // compare one string.
        for (String name : new String[] {"type", "timestampToUpdate", "bytePositionToUpdate"}) {
            java.lang.reflect.Field field = TimestampSearchResult.class.getDeclaredField(name);
            field.setAccessible(true);
            out.append(out.length() == 0 ? "" : " ").append(field.get(result));
        }
        return out.toString();
    }

    @Test
    public void constraintStatesAreReadFromXmlUnderTheSetId() throws Exception {
        // The set's id as a compiled parser reads it ("@" and the id), the constraints' as their id.
        XmlPullParser pull = Xml.newPullParser();
        pull.setInput(new StringReader("<ConstraintSet xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " android:id=\"@7\"><Constraint android:id=\"1\" android:layout_width=\"10dp\">"
                + "<CustomAttribute attributeName=\"alpha\" customFloatValue=\"0.5\"/></Constraint>"
                + "<Guideline android:id=\"2\"/></ConstraintSet>"));
        // One next() moves from the document start to the ConstraintSet start tag, so load
        // receives the parser positioned there.
        pull.next();
        AttributeSet attributes = Xml.asAttributeSet(pull);
        // The proxy lets one object serve as an XmlResourceParser: AttributeSet methods go to the
        // attribute view of the pull parser and all others to the pull parser itself, so both read
        // the same position.
        XmlResourceParser parser = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {XmlResourceParser.class},
                (proxy, method, args) -> method.invoke(
                        method.getDeclaringClass() == AttributeSet.class ? attributes : pull, args));
        SparseArray<z.n_2> states = new SparseArray<>();
        // Casting the SparseArray to Object selects the overload whose first parameter is Object;
        // load stores the parsed set into it under id 7.
        new DelegatingHandler((Object) states, null).load(RuntimeEnvironment.getApplication(), parser);

        // Values are kept as the text written in the XML ("10dp", "0.5"), the Guideline gets true
        // in d.a, and only the two tagged ids appear.
        HashMap<Integer, z.i> constraints = states.get(7).c;
        assertEquals("10dp", constraints.get(1).d.values.get("layout_width"));
        assertEquals("0.5", constraints.get(1).f.get("alpha"));
        assertTrue(constraints.get(2).d.a);
        assertEquals(2, constraints.size());
    }

    /** A node that writes its tag, or its text when it is a "#text" node. */
    private static final class Node extends O5.p_2 {
        final String name;
        final String text;
        final List<Node> children;

        Node(String name, String text, Node... children) {
            this.name = name;
            this.text = text;
            // Arrays.asList wraps the varargs array, so a node built with no children visits none.
            this.children = Arrays.asList(children);
        }

        @Override public String nodeName() { return name; }
        @Override public void outerHtmlHead(StringBuilder out, int depth, O5.g_2 settings) {
            out.append(text != null ? text : "<" + name + ">");
        }
        @Override public void outerHtmlTail(StringBuilder out, int depth, O5.g_2 settings) {
            out.append("</").append(name).append(">");
        }

        /**
         * Depth-first: head on entry, each child one level deeper, then tail on the way out.
         */
        void walk(Q5.n_2 visitor, int depth) {
            visitor.head(this, depth);
            for (Node child : children) child.walk(visitor, depth + 1);
            visitor.tail(this, depth);
        }
    }

    @Test
    public void nodePrintingWritesTagsAndTextInOrder() {
        Node tree = new Node("div", null, new Node("p", null, new Node("#text", "hi")), new Node("#text", "bye"));
        StringBuilder out = new StringBuilder();
        tree.walk(new DelegatingHandler(out, new O5.g_2()), 0);
        // The expected string has no "</#text>", although Node's tail would write one for text
        // nodes, so the visitor leaves text nodes out of the tail step.
        assertEquals("<div><p>hi</p>bye</div>", out.toString());
    }

    @Test
    public void instanceCreationNamesTheTypeWhenItFails() {
        UnsafeAllocator allocator = new UnsafeAllocator() {
            @Override public <T> T newInstance(Class<T> type) throws Exception {
                // This allocator calls the no-argument constructor, which ArrayList has and
                // Integer lacks.
                return type.getDeclaredConstructor().newInstance();
            }
        };
        assertEquals(ArrayList.class, new DelegatingHandler(ArrayList.class, allocator).construct().getClass());
        try {
            // Integer's failure surfaces as a RuntimeException whose message names the class and
            // whose cause is the NoSuchMethodException from getDeclaredConstructor.
            new DelegatingHandler(Integer.class, allocator).construct();
            // Reaching this line would mean construct did not fail.
            throw new AssertionError();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Unable to create instance of class java.lang.Integer."));
            assertTrue(e.getCause() instanceof NoSuchMethodException);
        }
    }

    @Test
    public void operationStateIsPostedAndEndsTheFuture() throws Exception {
        DelegatingHandler done = new DelegatingHandler(0);
        DelegatingHandler failed = new DelegatingHandler(0);
        // Idling delivers the value each handler posts at construction, H0.x_2.V7, before any
        // state is marked.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(H0.x_2.V7, ((androidx.lifecycle.MutableLiveData<?>) done.primary).getValue());

        H0.w_2 success = new H0.w_2();
        // As with the initial value, the marked states are read only after the looper runs again.
        done.markState(success);
        H0.u_2 failure = new H0.u_2();
        failure.h = new IllegalStateException("no");
        failed.markState(failure);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(success, ((androidx.lifecycle.MutableLiveData<?>) done.primary).getValue());
        // A success state completes the future with the state object itself, while a failure state
        // fails it with the exception set in failure.h as the cause.
        assertSame(success, ((S0.j_2) done.secondary).get());
        assertSame(failure, ((androidx.lifecycle.MutableLiveData<?>) failed.primary).getValue());
        try {
            ((S0.j_2) failed.secondary).get();
            throw new AssertionError();
        } catch (ExecutionException e) {
            assertSame(failure.h, e.getCause());
        }
    }

    @Test
    public void subchannelStateIsKeptUntilAFailureAndIdleReconnects() {
        int[] calls = new int[3]; // balancer updates, name resolution refreshes, connects
        List<SocketAddress> addresses = Collections.singletonList(InetSocketAddress.createUnresolved("10.0.0.1", 443));
        // The subchannel's attributes hold the state reference that getSubchannelStateInfoRef
        // reads, starting at IDLE.
        Attributes attributes = Attributes.newBuilder()
                .set(t4.q_2.STATE_INFO, new t4.o_2(ConnectivityStateInfo.forNonError(ConnectivityState.IDLE))).build();
        Subchannel subchannel = new Subchannel() {
            @Override public List<EquivalentAddressGroup> getAllAddresses() {
                return Collections.singletonList(new EquivalentAddressGroup(addresses, attributes));
            }
            @Override public Attributes getAttributes() { return attributes; }
            @Override public void requestConnection() { calls[2]++; }
            @Override public void shutdown() {}
        };
        t4.q_2 balancer = new t4.q_2() {
            @Override public void updateBalancingState() { calls[0]++; }
        };
        balancer.helper = new LoadBalancer.Helper() {
            @Override public void refreshNameResolution() { calls[1]++; }
            @Override public ManagedChannel createOobChannel(EquivalentAddressGroup group, String authority) { return null; }
            @Override public void updateBalancingState(ConnectivityState state, LoadBalancer.SubchannelPicker picker) {}
            @Override public String getAuthority() { return null; }
        };
        // Registering the subchannel under its address group, without attributes, is what lets the
        // listener's updates apply; clearing the map below shows the opposite case.
        balancer.subchannels.put(new EquivalentAddressGroup(addresses, Attributes.EMPTY), subchannel);
        DelegatingHandler listener = new DelegatingHandler(balancer, subchannel);

        // Across READY, TRANSIENT_FAILURE and IDLE, the balancer is updated twice, name resolution
        // is refreshed twice and one connection is requested, and the IDLE right after a failure
        // leaves TRANSIENT_FAILURE stored.
        listener.onSubchannelState(ConnectivityStateInfo.forNonError(ConnectivityState.READY));
        assertEquals(ConnectivityState.READY, t4.q_2.getSubchannelStateInfoRef(subchannel).value.getState());
        listener.onSubchannelState(ConnectivityStateInfo.forTransientFailure(Status.UNAVAILABLE));
        listener.onSubchannelState(ConnectivityStateInfo.forNonError(ConnectivityState.IDLE));
        assertEquals(ConnectivityState.TRANSIENT_FAILURE, t4.q_2.getSubchannelStateInfoRef(subchannel).value.getState());
        assertArrayEquals(new int[] {2, 2, 1}, calls);

        // With no subchannel registered for the address group, a READY update leaves the stored
        // state unchanged.
        balancer.subchannels.clear();
        listener.onSubchannelState(ConnectivityStateInfo.forNonError(ConnectivityState.READY));
        assertEquals(ConnectivityState.TRANSIENT_FAILURE, t4.q_2.getSubchannelStateInfoRef(subchannel).value.getState());
    }

    @Test
    public void actionModeIsPreparedWithOneMenuThenFadesOutAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View modeView = new View(activity);
        activity.setContentView(modeView);
        List<String> events = new ArrayList<>();
        List<Menu> menus = new ArrayList<>();
        Q0.i wrapper = new Q0.i() {
            @Override public SupportActionModeWrapper J(androidx.appcompat.view.ActionMode mode) { return null; }
        };
        wrapper.d = activity;
        wrapper.c = new ActionMode.Callback() {
            @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) { return true; }
            @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return menus.add(menu); }
            @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            @Override public void onDestroyActionMode(ActionMode mode) { events.add("destroyed"); }
        };
        h.x_2 delegate = new h.x_2() {
            @Override public void J() { events.add("updated"); }
        };
        delegate.C = (ViewGroup) modeView.getParent();
        delegate.n_3 = activity.getWindow();
        delegate.w = new StandaloneActionMode(activity, new ActionBarContextView(activity), null, false);
        delegate.x = modeView;
        DelegatingHandler handler = new DelegatingHandler(delegate, wrapper);

        MenuBuilder menuBuilder = new MenuBuilder(activity);
        // Preparing twice hands the callback the same Menu object, and an item added through it
        // shows up in menuBuilder, so that menu is backed by menuBuilder.
        assertTrue(handler.prepareActionMode(delegate.w, menuBuilder));
        assertTrue(handler.prepareActionMode(delegate.w, menuBuilder));
        assertSame(menus.get(0), menus.get(1));
        menus.get(0).add("item");
        assertEquals(1, menuBuilder.size());

        // Destroying calls the callback's onDestroyActionMode before J and nulls w at once; after
        // a second of looper time the view has faded to alpha 0, is GONE, and A is null.
        handler.destroyActionMode(delegate.w);
        assertNull(delegate.w);
        assertEquals(Arrays.asList("destroyed", "updated"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, modeView.getAlpha(), 0f);
        assertEquals(View.GONE, modeView.getVisibility());
        assertNull(delegate.A);
    }
}
