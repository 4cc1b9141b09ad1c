/*
 * Acts as one adapter for many unrelated callback and helper interfaces, keeping all its state in
 * two untyped slots, primary and secondary, which each method casts to the types it needs.
 * Whichever constructor or setup filled the slots decides which methods may be called. For
 * example, getInstance stores a SharedPreferences and a SessionManager for the user methods, and
 * the int constructor prepares a stream pair for encode or a LiveData pair for markState. The
 * parsing, subtitle, seeking and network callbacks expect arrays, buffers or request objects
 * supplied through the two-argument constructors. Calling a method on an instance whose slots hold
 * other types fails with a ClassCastException.
 */
package ads;

import H0.w_2;
import H0.x_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.C;
import androidx.media3.common.text.Cue;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.metadata.emsg.EventMessage;
import androidx.media3.extractor.text.Subtitle;

import app.api.ApiCallback;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import io.grpc.Attributes;
import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer.Subchannel;
import io.grpc.LoadBalancer.SubchannelStateListener;

import com.app.cimacloud.Activity.SplashScreen;
import com.app.cimacloud.Models.User;
import com.app.cimacloud.Models.UserData;

import fragments.FirstTabFragment;
import fragments.FourthTabFragment;
import fragments.NewsFragment;
import fragments.ThirdTabFragment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import playback.PlaybackListener;
import playback.PlaybackRequest;
import playback.PlaybackResolver;

import tasks.DeferredTask;

import okhttp3.Response;

public final class DelegatingHandler
    implements Subtitle,
        x_2,
        ObjectConstructor,
        Q5.n_2,
        V1.e_2,
        ApiCallback,
        okhttp3.Callback,
        SubchannelStateListener {
  /**
   * What this holds depends on the method in use. Examples are a SharedPreferences for the user
   * methods, a Cue array for getCues, a StringBuilder for head and tail, and a PlaybackRequest for
   * the OkHttp callbacks.
   */
  public Object primary;
  /**
   * What this holds also depends on the method in use. Examples are a SessionManager, a long array
   * of event times, a ParsableByteArray, the SparseArray that load fills, or a SplashScreen for
   * the ApiCallback methods.
   */
  public Object secondary;

  /**
   * getInstance sets this once, and nothing in this class clears it.
   */
  public static DelegatingHandler instance;

  public DelegatingHandler(Cloneable cloneable, Object second) {
    primary = cloneable;
    secondary = second;
  }

  /**
   * The argument order is reversed here: the first argument goes into secondary and the second
   * into primary.
   */
  public DelegatingHandler(Object second, Object first) {
    secondary = second;
    primary = first;
  }

  /**
   * Kind 5 gives a HashMap with no secondary. Kind 9 gives a 512-byte initial buffer with a
   * DataOutputStream writing into it, as encode expects. Any other kind gives a LiveData and an
   * S0.j_2, and x_2.V7 is posted at once through markState.
   */
  public DelegatingHandler(int kind) {
    switch (kind) {
      case 5:
        primary = new HashMap<>();
        secondary = null;
        return;
      case 9:
        {
          ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
          primary = stream;
          secondary = new DataOutputStream(stream);
          return;
        }
      default:
        primary = new MutableLiveData();
        secondary = new S0.j_2();
        markState(x_2.V7);
        return;
    }
  }

  public DelegatingHandler(StringBuilder builder, O5.g_2 settings) {
    primary = builder;
    secondary = settings;
    // prepareEncoder runs here, before any head or tail call writes into the builder.
    settings.prepareEncoder();
  }

  /**
   * Both slots stay null until a caller such as getInstance fills them.
   */
  public DelegatingHandler() {}

  @Override
  public void onSubchannelState(ConnectivityStateInfo stateInfo) {
    t4.q_2 balancer = (t4.q_2) secondary;
    HashMap subchannels = balancer.subchannels;
    Subchannel subchannel = (Subchannel) primary;
    // The lookup key keeps this subchannel's addresses but swaps its attributes for
    // Attributes.EMPTY. A subchannel that is no longer the one stored under that key is ignored.
    EquivalentAddressGroup addressGroup = subchannel.getAddresses();
    addressGroup = new EquivalentAddressGroup(addressGroup.getAddresses(), Attributes.EMPTY);
    if (subchannels.get(addressGroup) == subchannel) {
      ConnectivityState state = stateInfo.getState();
      // Either state asks the helper to refresh name resolution. IDLE also asks the subchannel to
      // connect again right away.
      if (state == ConnectivityState.TRANSIENT_FAILURE || state == ConnectivityState.IDLE) {
        balancer.helper.refreshNameResolution();
      }
      if (stateInfo.getState() == ConnectivityState.IDLE) {
        subchannel.requestConnection();
      }
      t4.o_2 subchannelState = t4.q_2.getSubchannelStateInfoRef(subchannel);
      ConnectivityState currentState = subchannelState.value.getState();
      ConnectivityState newState = stateInfo.getState();
      // After TRANSIENT_FAILURE, CONNECTING and IDLE updates are not recorded and balancer.updateBalancingState() is
      // not called. The steps above for TRANSIENT_FAILURE/IDLE still run first.
      if (currentState == ConnectivityState.TRANSIENT_FAILURE && (newState.equals(ConnectivityState.CONNECTING) || newState.equals(ConnectivityState.IDLE))) {
        return;
      }
      // In every other case the new state is stored and the balancer recomputes its overall state.
      subchannelState.value = stateInfo;
      balancer.updateBalancingState();
    }
  }

  @Override
  public void onResponse(okhttp3.Call call, Response response) throws IOException {
    PlaybackResolver resolver = (PlaybackResolver) secondary;
    PlaybackRequest configModel = (PlaybackRequest) primary;
    okhttp3.ResponseBody responseBody = response.body();
    // A missing body is parsed as an empty string. JSONObject rejects that, so it is reported
    // through the parse-error branch below.
    String responseBodyStr = responseBody != null ? responseBody.string() : "";
    try {
      JSONObject root = new JSONObject(responseBodyStr);
      // optJSONObject returns null when the key is absent or its value is not an object, and that
      // case is reported as playback2_no_object.
      JSONObject payload = root.optJSONObject(resolver.config.playbackKey);
      if (payload == null) {
        configModel.listener.onError("playback2_no_object");
        return;
      }
      String postData = configModel.postData;
      PlaybackListener listener = configModel.listener;

      Looper mainLooper = Looper.getMainLooper();
      Handler handler = new Handler(mainLooper);
      // The payload is handed to a DeferredTask posted on the main looper, so the rest of the work
      // runs on the main thread rather than on the thread that delivered the response.
      handler.post(
              new DeferredTask(
                      resolver,
                      payload,
                      listener,
                      postData,
                      11));
    } catch (Exception e) {
      // Any exception from reading the JSON or posting the task reaches the listener as
      // playback2_parse: followed by its message.
      PlaybackListener listener = configModel.listener;
      StringBuilder sb = new StringBuilder("playback2_parse: ");
      sb.append(e.getMessage());
      listener.onError(sb.toString());
    }
  }

  @Override
  public void onFailure(okhttp3.Call call, IOException e) {
    // Transport failures are reported as playback2_failed: followed by the IOException message,
    // and no response body exists to read.
    PlaybackRequest configModel = (PlaybackRequest) primary;
    StringBuilder sb = new StringBuilder("playback2_failed: ");
    sb.append(e.getMessage());
    configModel.listener.onError(sb.toString());
  }

  public User getUser() {
    // Returns null unless the login flag is set. Otherwise each field is read back under the key
    // saveUser writes it to; a missing string gives null, a missing count gives 0 and a missing
    // subscription flag gives false.
    SharedPreferences prefs = (SharedPreferences) primary;
    if (!prefs.getBoolean("is_logged_in", false)) {
      return null;
    }
    User user = new User();
    user.setId(prefs.getString("user_id", null));
    user.setGoogleId(prefs.getString("google_id", null));
    user.setName(prefs.getString("user_name", null));
    user.setEmail(prefs.getString("user_email", null));
    user.setPhotoUrl(prefs.getString("photo_url", null));
    user.setSubscribed(prefs.getBoolean("is_subscribed", false));
    user.setSubscribedDate(prefs.getString("subscribed_date", null));
    user.setToken(prefs.getString("user_token", null));
    user.setCreatedAt(prefs.getString("created_at", null));
    user.setCreatedDate(prefs.getString("created_date", null));
    user.setLists(prefs.getInt("stats_lists", 0));
    user.setFavorites(prefs.getInt("stats_favorites", 0));
    user.setSeen(prefs.getInt("stats_seen", 0));
    return user;
  }

  /**
   * Synchronized so that concurrent first calls still create one instance. Only the application
   * context is used, so the singleton holds no activity.
   */
  public static synchronized DelegatingHandler getInstance(Context context) {
    if (instance == null) {
      Context application = context.getApplicationContext();
      DelegatingHandler newInstance = new DelegatingHandler();

      // Mode 0 is Context.MODE_PRIVATE. getUser, saveUser and isLoggedIn all read and write this
      // preferences file.
      SharedPreferences prefs = application.getApplicationContext().getSharedPreferences("ObreTecUser", 0);

      newInstance.primary = prefs;
      // isLoggedIn reads its second set of preferences through this SessionManager.
      newInstance.secondary = SessionManager.getInstance(application);
      instance = newInstance;
    }
    return instance;
  }

  public void saveUser(User user) {
    // Sets the login flag and writes every field under the keys getUser reads. apply() updates the
    // in-memory preferences at once and writes to disk in the background.
    SharedPreferences.Editor editor = ((SharedPreferences) primary).edit();
    editor.putBoolean("is_logged_in", true);
    editor.putString("user_id", user.getId());
    editor.putString("google_id", user.getGoogleId());
    editor.putString("user_name", user.getName());
    editor.putString("user_email", user.getEmail());
    editor.putString("photo_url", user.getPhotoUrl());
    editor.putBoolean("is_subscribed", user.isSubscribed());
    editor.putString("subscribed_date", user.getSubscribedDate());
    editor.putString("user_token", user.getToken());
    editor.putString("created_at", user.getCreatedAt());
    editor.putString("created_date", user.getCreatedDate());
    editor.putInt("stats_lists", user.getLists());
    editor.putInt("stats_favorites", user.getFavorites());
    editor.putInt("stats_seen", user.getSeen());
    editor.apply();

    Log.d(
        "UserManager",
        "User saved: "
            + user.getName()
            + " | subscribed="
            + user.isSubscribed()
            + " | expiryDate="
            + user.getSubscribedDate());
  }

  public byte[] encode(EventMessage message) {
    ByteArrayOutputStream output = (ByteArrayOutputStream) primary;
    // Resetting reuses the one buffer, so each call returns only the bytes of this message. A call
    // made while another is writing would mix the two outputs.
    output.reset();
    DataOutputStream dataOutput = (DataOutputStream) secondary;
    try {
      // Layout: schemeIdUri, a 0 byte, value (or nothing when null), a 0 byte, durationMs and id as
      // 8-byte big-endian longs, then messageData raw. writeBytes keeps only the low byte of each
      // char. With schemeIdUri="ab", value=null and 3 data bytes, the result is 2+1+0+1+8+8+3 = 23.
      dataOutput.writeBytes(message.schemeIdUri);
      dataOutput.writeByte(0);
      String value = message.value;
      dataOutput.writeBytes(value == null ? "" : value);
      dataOutput.writeByte(0);
      dataOutput.writeLong(message.durationMs);
      dataOutput.writeLong(message.id);
      dataOutput.write(message.messageData);
      dataOutput.flush();
      return output.toByteArray();
    } catch (IOException e) {
      // The checked IOException is rethrown unchecked so that encode can keep a signature without
      // a throws clause.
      throw new RuntimeException(e);
    }
  }

  // --- Implementation of Q5.n_2 ---

  @Override
  public void tail(O5.p_2 node, int depth) {
    // "#text" nodes are skipped on the way out; head() has already written them on the way in.
    if (!node.nodeName().equals("#text")) {
      try {
        node.outerHtmlTail((StringBuilder) primary, depth, (O5.g_2) secondary);
      } catch (IOException e) {
        throw new L5.a_2(e, 0);
      }
    }
  }

  @Override
  public void head(O5.p_2 node, int depth) {
    // Writes the node's opening markup into the shared StringBuilder using the settings in
    // secondary. IOException is rethrown as the unchecked L5.a_2 because head does not declare it.
    try {
      node.outerHtmlHead((StringBuilder) primary, depth, (O5.g_2) secondary);
    } catch (IOException e) {
      throw new L5.a_2(e, 0);
    }
  }

  public void load(Context context, XmlResourceParser parser) {

    // This one object collects every constraint parsed below, and it is stored in the SparseArray
    // in secondary under the resolved id.
    z.n_2 constraintSet = new z.n_2();
    int id = -1;
    boolean hasId = false;
    int count = parser.getAttributeCount();
    // Only the first id attribute counts, because the loop breaks as soon as it handles one.
    for (int i = 0; i < count; i++) {
      String attr = parser.getAttributeName(i);
      String val = parser.getAttributeValue(i);
      if (attr != null && val != null) {
        if ("id".equals(attr)) {
          hasId = true;
          // A value that contains a '/' is looked up as an id resource by the name after the first
          // slash. A value without a slash falls to the numeric branch below.
          int pos = val.contains("/") ? val.indexOf('/') + 1 : -1;
          id = pos == -1 ? -1 : context.getResources().getIdentifier(val.substring(pos), "id", context.getPackageName());
          if (id == -1) {
            // The text after the first character is parsed as a number, so "#12" gives 12. A
            // non-numeric remainder throws NumberFormatException. A one-character value leaves id
            // at -1 and only logs.
            if (val.length() > 1) {
              id = Integer.parseInt(val.substring(1));
            } else {
              Log.e("ConstraintLayoutStates", "error in parsing id");
            }
          }
          break;
        }
      }
    }

    // Without an id attribute the state is not registered
    if (!hasId) {
      return;
    }

    try {
      // Parsing starts from the parser's current event and reads until the document ends or the
      // closing ConstraintSet tag is reached.
      int eventType = parser.getEventType();
      z.i constraint = null;
      L:
      while (eventType != XmlPullParser.END_DOCUMENT) {
        // In XmlPullParser, event 0 is START_DOCUMENT, 2 is START_TAG and 3 is END_TAG. Other
        // events are passed over.
        switch (eventType) {
          case 0:
            parser.getName();
            break;
          case 2:
            String tag = parser.getName();
            int type;
            // Start tag names are matched case-sensitively, while end tag names below are
            // lower-cased first. Unknown tags are ignored.
            switch (tag) {
              case "Guideline":
                type = 2;
                break;
              case "Transform":
                type = 5;
                break;
              case "Motion":
                type = 7;
                break;
              case "Barrier":
                type = 3;
                break;
              case "CustomAttribute":
                type = 8;
                break;
              case "CustomMethod":
                type = 9;
                break;
              case "ConstraintOverride":
                type = 1;
                break;
              case "Constraint":
                type = 0;
                break;
              case "Layout":
                type = 6;
                break;
              case "PropertySet":
                type = 4;
                break;
              default:
                type = -1;
            }
            switch (type) {
              case 0:
                // Constraint, ConstraintOverride, Guideline and Barrier each start a new entry.
                // ConstraintOverride passes true to z.n_2.d, Guideline also sets d.a and Barrier
                // sets d.h0 to 1.
                constraint = z.n_2.d(context, Xml.asAttributeSet(parser), false);
                break;
              case 1:
                constraint = z.n_2.d(context, Xml.asAttributeSet(parser), true);
                break;
              case 2:
                constraint = z.n_2.d(context, Xml.asAttributeSet(parser), false);
                constraint.d.a = true;
                break;
              case 3:
                constraint = z.n_2.d(context, Xml.asAttributeSet(parser), false);
                constraint.d.h0 = 1;
                break;
              // PropertySet, Transform, Layout, Motion and the two custom tags add to the entry
              // most recently started. Outside such an entry they throw with the current line
              // number.
              case 4:
                if (constraint != null) {
                  constraint.b.a(context, Xml.asAttributeSet(parser));
                } else {
                  StringBuilder sb = new StringBuilder("XML parser error must be within a Constraint ");
                  int line = parser.getLineNumber();
                  sb.append(line);
                  throw new RuntimeException(sb.toString());
                }
                break;
              case 5:
                if (constraint != null) {
                  constraint.e.a(context, Xml.asAttributeSet(parser));
                } else {
                  StringBuilder sb = new StringBuilder("XML parser error must be within a Constraint ");
                  int line = parser.getLineNumber();
                  sb.append(line);
                  throw new RuntimeException(sb.toString());
                }
                break;
              case 6:
                if (constraint != null) {
                  constraint.d.a(context, Xml.asAttributeSet(parser));
                } else {
                  StringBuilder sb = new StringBuilder("XML parser error must be within a Constraint ");
                  int line = parser.getLineNumber();
                  sb.append(line);
                  throw new RuntimeException(sb.toString());
                }
                break;
              case 7:
                if (constraint != null) {
                  constraint.c.a(context, Xml.asAttributeSet(parser));
                } else {
                  StringBuilder sb = new StringBuilder("XML parser error must be within a Constraint ");
                  int line = parser.getLineNumber();
                  sb.append(line);
                  throw new RuntimeException(sb.toString());
                }
                break;
              case 8:
              case 9:
                if (constraint != null) {
                  z.b_2.a(context, parser, constraint.f);
                } else {
                  StringBuilder sb = new StringBuilder("XML parser error must be within a Constraint ");
                  int line = parser.getLineNumber();
                  sb.append(line);
                  throw new RuntimeException(sb.toString());
                }
                break;
            }
            break;
          case 3:
            String tag2 = parser.getName().toLowerCase(Locale.ROOT);
            int type2;
            switch (tag2) {
              case "constraint":
                type2 = 1;
                break;
              case "guideline":
                type2 = 3;
                break;
              case "constraintoverride":
                type2 = 2;
                break;
              case "constraintset":
                type2 = 0;
                break;
              default:
                type2 = -1;
            }
            switch (type2) {
              case 0:
                // A closing ConstraintSet leaves the loop at once, and no further events are read.
                break L;
              case 1:
              case 2:
              case 3:
                // A closing Constraint, ConstraintOverride or Guideline stores the entry keyed by
                // its field a and then clears it. Child tags that follow must therefore belong to
                // a new entry.
                constraintSet.c.put(constraint.a, constraint);
                constraint = null;
                break;
            }
            break;
        }
        eventType = parser.next();
      }
    } catch (XmlPullParserException e1) {
      // Parse errors are printed and end the loop, but the states read so far are still stored
      // under the id.
      e1.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    ((SparseArray) secondary).put(id, constraintSet);
  }

  @Override
  public long getEventTime(int i) {
    // The index must lie between 0 and the array length minus 1. Otherwise checkArgument throws
    // IllegalArgumentException.
    Assertions.checkArgument(i >= 0);
    long[] times = (long[]) secondary;
    Assertions.checkArgument(i < times.length);
    return times[i];
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // With inclusive false, the search returns the first index whose time is strictly greater than
    // timeUs, or the array length when none is; the length becomes -1. With times {0, 5, 9} and
    // timeUs 5 the result is 2.
    int index = Util.binarySearchCeil((long[]) secondary, timeUs, false, false);
    if (index < ((long[]) secondary).length) {
      return index;
    }
    return -1;
  }

  @Override
  public int getEventTimeCount() {
    return ((long[]) secondary).length;
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    // With inclusive true, the search finds the last time at or before timeUs. Before the first
    // time it returns -1, which gives no cues. With times {0, 5, 9} and timeUs 7 the cue at index
    // 1 is used, since primary and secondary are parallel arrays.
    int index = Util.binarySearchFloor((long[]) secondary, timeUs, true, false);
    if (index != -1) {
      Cue cue = ((Cue[]) primary)[index];
      // The Cue.EMPTY cue yields no cues rather than a list holding it.
      if (cue != Cue.EMPTY) {
        return Collections.singletonList(cue);
      }
    }
    return Collections.emptyList();
  }

  @Override
  public Object construct() {
    // Creates an instance of the Class in secondary through Gson's UnsafeAllocator, which skips
    // constructors. Any failure is rethrown with advice on registering a creator or adapter.
    Class type = (Class) secondary;
    try {
      return ((UnsafeAllocator) primary).newInstance(type);
    } catch (Exception e) {
      throw new RuntimeException(
          "Unable to create instance of " + type + ". " +
              "Registering an InstanceCreator or a TypeAdapter for this type, " +
              "or adding a no-args constructor may fix this problem.", e);
    }
  }

  /**
   * postValue hands the state to LiveData observers on the main thread and may be called from any
   * thread; if several values are posted before that runs, only the last is delivered. w_2 states
   * are passed to S0.j_2.i, and H0.u_2 states pass only their field h to S0.j_2.j.
   */
  public void markState(H0.y_2 state) {
    ((MutableLiveData) primary).postValue(state);
    if (state instanceof w_2) {
      ((S0.j_2) secondary).i((w_2) state);
    } else if (state instanceof H0.u_2) {
      ((S0.j_2) secondary).j(((H0.u_2) state).h);
    }
  }

  @Override
  public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) throws IOException {
    long position = input.getPosition();
    // At most 20000 bytes are peeked from the current position without being consumed. When less
    // data remains, the window shrinks to fit it.
    int bytesToSearch = (int) Math.min(20000L, input.getLength() - position);
    ParsableByteArray buffer = (ParsableByteArray) secondary;
    buffer.reset(bytesToSearch);
    input.peekFully(buffer.getData(), 0, bytesToSearch, false);
    // Both offsets are relative to position, and -1 means that no pack has been passed yet.
    int lastPackEnd = -1;
    int lastPackStart = -1;
    // C.TIME_UNSET marks "no timestamp seen yet", both here and for scr.
    long lastTimestamp = C.TIME_UNSET;
    while (buffer.bytesLeft() >= 4) {
      // Look for a pack header start code
      if (Y1.a_2.a(buffer.getPosition(), buffer.getData()) != 442) {
        // The scan moves one byte at a time until the 4-byte value at the buffer position matches
        // the pack code.
        buffer.skipBytes(1);
        continue;
      }
      buffer.skipBytes(4);
      long scr = f2.v_2.c(buffer);

      // When scr is C.TIME_UNSET, the comparisons are skipped but the pack is still skipped below.
      if (scr != C.TIME_UNSET) {
        long timestamp = ((TimestampAdjuster) primary).adjustTsTimestamp(scr);

        if (timestamp > targetTimestamp) {
          // This is the first pack past the target. If an earlier pack had a timestamp, the target
          // lies between the two and the earlier pack's start is returned. Otherwise the whole
          // window is already past the target.
          return lastTimestamp == C.TIME_UNSET
              ? TimestampSearchResult.overestimatedResult(timestamp, position)
              : TimestampSearchResult.targetFoundResult(position + lastPackStart);
        }
        // A timestamp at or below the target but within 100000 of it counts as found. For example,
        // with target 500000 and timestamp 450000 the result is the current buffer offset, just
        // after the clock reference.
        if (100000L + timestamp > targetTimestamp) {
          long foundPosition = position + buffer.getPosition();
          return TimestampSearchResult.targetFoundResult(foundPosition);
        }
        // Otherwise this pack becomes the latest one known to lie before the target.
        lastPackStart = buffer.getPosition();
        lastTimestamp = timestamp;
      }

      // Skip the rest of the pack: stuffing, system header and PES packets
      int limit = buffer.limit();
      skipPack:
      {
        // Whenever a read below would pass the end of the peeked data, the position jumps to the
        // limit instead, and that ends the outer loop.
        if (buffer.bytesLeft() < 10) {
          buffer.setPosition(limit);
        } else {
          buffer.skipBytes(9);
          // The low three bits of this byte give the stuffing length to skip, from 0 to 7 bytes.
          int stuffingLength = buffer.readUnsignedByte() & 7;
          if (buffer.bytesLeft() < stuffingLength) {
            buffer.setPosition(limit);
          } else {
            buffer.skipBytes(stuffingLength);
            if (buffer.bytesLeft() >= 4) {
              // An optional header carrying this code is skipped using its 2-byte length.
              if (Y1.a_2.a(buffer.getPosition(), buffer.getData()) == 443) {
                buffer.skipBytes(4);
                int headerLength = buffer.readUnsignedShort();
                if (buffer.bytesLeft() < headerLength) {
                  buffer.setPosition(limit);
                  break skipPack;
                }
                buffer.skipBytes(headerLength);
              }

              while (buffer.bytesLeft() >= 4) {
                int nextStartCode = Y1.a_2.a(buffer.getPosition(), buffer.getData());
                // Packets are skipped using their 2-byte lengths. The loop stops at the next pack
                // header, at code 441, or at data without the 0x000001 start-code prefix.
                if (nextStartCode == 442 || nextStartCode == 441 || (nextStartCode >>> 8) != 1) {
                  break;
                }
                buffer.skipBytes(4);
                if (buffer.bytesLeft() < 2) {
                  buffer.setPosition(limit);
                  break;
                }
                int packetLength = buffer.readUnsignedShort();
                // A length that runs past the window is clamped to the limit.
                buffer.setPosition(Math.min(buffer.limit(), buffer.getPosition() + packetLength));
              }
            } else {
              buffer.setPosition(limit);
            }
          }
        }
      }
      lastPackEnd = buffer.getPosition();
    }
    // If no pack passed the target, the last timestamp and the end of the last pack are returned,
    // so a caller can continue from there. With no timestamp at all, NO_TIMESTAMP_IN_RANGE_RESULT
    // is returned.
    return lastTimestamp != C.TIME_UNSET
        ? TimestampSearchResult.underestimatedResult(lastTimestamp, position + lastPackEnd)
        : TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
  }

  public boolean isLoggedIn() {
    // The result is true only when this class's preferences and the SessionManager's preferences
    // both carry the login flag and the SessionManager holds a non-empty ci_session. Any missing
    // piece gives false.
    SharedPreferences prefs = (SharedPreferences) primary;
    boolean loggedIn = prefs.getBoolean("is_logged_in", false);
    return loggedIn && ((SessionManager) secondary)
            .prefs.getBoolean("is_logged_in", false)
            && (((SessionManager) secondary)
            .prefs.getString("ci_session", null) != null && !((SessionManager) secondary)
            .prefs.getString("ci_session", null).isEmpty());
  }

  @Override
  public void onSeekFinished() {
    byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
    ParsableByteArray sampleStrippedBytes = (ParsableByteArray) secondary;
    // Points the buffer at a shared zero-length array, which drops whatever bytes it held.
    sampleStrippedBytes.reset(emptyBytes, emptyBytes.length);
  }


  @Override
  public void onError(String content) {
    // Once the SplashScreen is finishing or destroyed, nothing happens. Otherwise the failure is
    // only logged and startup continues with the stored session.
    SplashScreen activity = (SplashScreen) secondary;
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    Log.w("SplashScreen", "Silent re-login failed (keeping session): " + content);
    activity.proceed();
  }

  @Override
  public void onSuccess(Object data) {
    // primary is the user store returned by getInstance, and secondary is the SplashScreen waiting
    // to proceed.
    UserData response = (UserData) data;

    SplashScreen activity = (SplashScreen) secondary;
    if (activity.isFinishing() || activity.isDestroyed()) {
      return;
    }

    // A null response skips the update, but startup still proceeds.
    if (response != null) {
      User user = ((DelegatingHandler) primary).getUser();
      if (user == null) {
        // When no user is stored, a blank one is filled in, and saving it also sets the login
        // flag.
        user = new User();
      }

      // The subscription flag and date are always overwritten, even with null. Name, email and
      // photo change only when the response supplies them.
      user.setSubscribed(response.isSubscribed());
      user.setSubscribedDate(response.getSubscribedDate());

      if (response.getName() != null) user.setName(response.getName());
      if (response.getEmail() != null) user.setEmail(response.getEmail());
      if (response.getPhotoUrl() != null) user.setPhotoUrl(response.getPhotoUrl());

      ((DelegatingHandler) primary).saveUser(user);
    }

    activity.proceed();
  }

  public void showFragment(int tabIndex) {
    View container = (RelativeLayout) secondary;
    // Each tab's fragment is tagged by container id and index, so it can be found again later. For
    // example, container id 7 and tab 2 give "android:fragment:7:2".
    String currentTag = "android:fragment:" + container.getId() + ":" + tabIndex;
    FragmentManager fragmentManager = (FragmentManager) primary;
    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment fragment = fragmentManager.findFragmentByTag(currentTag);

    // Tabs 0 to 3 each map to one fragment class. The fragment is created only the first time, and
    // later switches re-attach the same instance.
    if (fragment == null) {
      if (tabIndex == 0) {
        fragment = new FirstTabFragment();
      } else if (tabIndex == 1) {
        fragment = new NewsFragment();
      } else if (tabIndex == 2) {
        fragment = new ThirdTabFragment();
      } else if (tabIndex == 3) {
        fragment = new FourthTabFragment();
      }
      transaction.add(container.getId(), fragment, currentTag);
    } else {
      transaction.attach(fragment);
    }
    // The previous primary fragment is detached rather than removed, so its instance and tag stay
    // with the manager for the next switch.
    Fragment fragment1 = fragmentManager.getPrimaryNavigationFragment();
    if (fragment1 != null && fragment1 != fragment) {
      transaction.detach(fragment1);
    }
    transaction.setPrimaryNavigationFragment(fragment);
    transaction.setReorderingAllowed(true);
    // commitNow runs the transaction before returning, so the findFragmentByTag lookup in the next
    // call already sees these changes.
    transaction.commitNow();
  }

  public boolean prepareActionMode(ActionMode mode, MenuBuilder menuBuilder) {
    // Asks for insets to be applied again to the view in field C before passing the call on to the
    // wrapped callback.
    ViewGroup decorView = ((h.x_2) secondary).C;
    ViewCompat.requestApplyInsets(decorView);
    Q0.i callbackWrapper = (Q0.i) primary;
    SupportActionModeWrapper modeWrapper = callbackWrapper.J(mode);
    SimpleArrayMap menus = callbackWrapper.g;
    // Menu wrappers are cached per MenuBuilder in the map g, so repeated prepare calls reuse one
    // wrapper.
    Menu menu = (Menu) menus.get(menuBuilder);
    if (menu == null) {
      menu = new MenuWrapperICS(callbackWrapper.d, menuBuilder);
      menus.put(menuBuilder, menu);
    }
    return callbackWrapper.c.onPrepareActionMode(modeWrapper, menu);
  }

  public void destroyActionMode(ActionMode mode) {
    Q0.i callbackWrapper = (Q0.i) primary;
    SupportActionModeWrapper modeWrapper =
        callbackWrapper.J(mode);
    callbackWrapper.c.onDestroyActionMode(modeWrapper);
    // The cleanup below runs only after the wrapped callback has been told that the mode ended.
    h.x_2 delegate = (h.x_2) secondary;
    if (delegate.y != null) {
      delegate.n_3.getDecorView().removeCallbacks(delegate.z);
    }

    // Any running animation is cancelled before a fade to alpha 0 starts. The new animator is kept
    // in A so that a later call can cancel it in turn.
    if (delegate.x != null) {
      ViewPropertyAnimatorCompat currentAnimation = delegate.A;
      if (currentAnimation != null) {
        currentAnimation.cancel();
      }

      ViewPropertyAnimatorCompat fadeOut = ViewCompat.animate(delegate.x);
      fadeOut.alpha(0.0f);
      delegate.A = fadeOut;
      fadeOut.setListener(new h.p_2(this, 2));
    }

    delegate.w = null;
    ViewGroup decorView = delegate.C;
    ViewCompat.requestApplyInsets(decorView);
    delegate.J();
  }
}
