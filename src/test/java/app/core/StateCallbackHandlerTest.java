/*
 * Robolectric tests that pin down StateCallbackHandler, where the integer kind and the constructor
 * argument select among many roles: component lookup, cursor grouping, text segments, list bounds,
 * binder requests, camera session callbacks, state merging, file URIs, login callbacks and profile
 * install results. Each test builds real Android objects or stub SDK classes, drives one role and
 * checks the resulting state, log entries or callbacks. The login helper resets LoginManager's
 * static fields before each token test.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.MatrixCursor;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.camera.core.impl.e1_2;
import androidx.camera.core.impl.h0_2;
import androidx.camera.core.impl.h1_2;
import androidx.camera.core.impl.i0_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import auth.AuthHandler;
import camera.CameraImpl;
import camera.CameraInfo;
import camera.CameraState;
import camera.SessionEntry;
import camera.SessionSet;
import camerautil.StateError;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;
import com.mobile.auth.gatewayauth.AuthHelper;
import compat.CompatQuirk;
import component.ComponentContainer;
import errors.NoBranchException;
import files.PathProviders;
import files.RootPaths;
import list.ListLayoutManager;
import list.ListLayoutParams;
import login.LoginManager;
import login.LoginOptions;
import quirk.FlagQuirk;
import quirk.ValueQuirk;
import remote.ServiceClient;
import remote.ServiceProxy;
import request.RequestData;
import state.FinalState;
import state.InitialState;
import state.RankedState;
import state.ResetState;
import state.State;
import store.KeyValue;
import tasks.CompletionSource;
import text.SegmentInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StateCallbackHandlerTest
{
    /**
     * Collects every map passed to the login result listener; JUnit creates a new test instance
     * per test, so it starts empty each time.
     */
    private final List<Map<String, String>> results = new ArrayList<>();

    @Test
    public void constructorsPickTheirTarget()
    {
        FlagQuirk flag = new FlagQuirk();
        CompatQuirk compat = new CompatQuirk();
        ComponentContainer container = new ComponentContainer(compat, new ValueQuirk("v"), flag);
        // Kind 6 picks the FlagQuirk and kind 9 the CompatQuirk from the container by type,
        // whatever their order.
        assertSame(flag, new StateCallbackHandler(container, 6).target);
        assertSame(compat, new StateCallbackHandler(container, 9).target);
        // Kind 2 unwraps the ValueQuirk to its value "v"; without a ValueQuirk the target is null,
        // and no exception is thrown.
        assertEquals("v", new StateCallbackHandler(container, 2).target);
        assertNull(new StateCallbackHandler(new ComponentContainer(flag), 2).target);
        // The no-argument constructor fixes kind 21 and targets the MlKitComponentDiscoveryService
        // class object itself, not an instance.
        StateCallbackHandler plain = new StateCallbackHandler();
        assertEquals(21, plain.kind);
        assertSame(MlKitComponentDiscoveryService.class, plain.target);
        assertSame(plain, plain.asSelf());
    }

    @Test
    public void rowsAreGroupedByKey()
    {
        // The columns are key, name and value; row (1, a, x) appears twice to check that
        // duplicates collapse.
        MatrixCursor cursor = new MatrixCursor(new String[] {"key", "name", "value"});
        cursor.addRow(new Object[] {1L, "a", "x"});
        cursor.addRow(new Object[] {2L, "a", "x"});
        cursor.addRow(new Object[] {1L, "b", "y"});
        cursor.addRow(new Object[] {1L, "a", "x"});
        Map<Long, Set<KeyValue>> map = new HashMap<>();
        // apply fills the caller's map and returns null. Key 1 gets {a=x, b=y}, with the repeated
        // row merged by KeyValue equality, and key 2 gets {a=x}, so the map has 2 entries.
        assertNull(new StateCallbackHandler(0, map).apply(cursor));
        assertEquals(2, map.size());
        assertEquals(Set.of(new KeyValue("a", "x"), new KeyValue("b", "y")), map.get(1L));
        assertEquals(Set.of(new KeyValue("a", "x")), map.get(2L));
    }

    @Test
    public void segmentMatchRewritesFlags()
    {
        StateCallbackHandler handler = new StateCallbackHandler(0, "bc");
        SegmentInfo segment = new SegmentInfo();
        segment.flags = 11;
        // Range 0..2 of "abcd" is "ab", which differs from "bc": the result is true and the flags
        // stay 11.
        assertTrue(handler.matchSegment("abcd", 0, 2, segment));
        assertEquals(11, segment.flags);
        // Range 1..3 covers "bc": the result is false and the flags are rewritten from 11 to 7.
        assertFalse(handler.matchSegment("abcd", 1, 3, segment));
        assertEquals(7, segment.flags);
    }

    @Test
    public void childBoundsAddInsetsAndMargins()
    {
        View view = new View(RuntimeEnvironment.getApplication());
        ListLayoutParams params = new ListLayoutParams(80, 60);
        // Rect.set and setMargins both take left, top, right, bottom, so the insets are 3,5,4,6
        // and the margins 8,9,10,11.
        params.insets.set(3, 5, 4, 6);
        params.setMargins(8, 9, 10, 11);
        view.setLayoutParams(params);
        // The view now spans left 20, top 30, right 100 and bottom 90.
        view.layout(20, 30, 100, 90);
        StateCallbackHandler horizontal = new StateCallbackHandler(0, new ListLayoutManager());
        // Kind 0 measures horizontally: right 100 + inset 4 + margin 10 = 114, and left 20 - inset
        // 3 - margin 8 = 9.
        assertEquals(114, horizontal.computeRightBound(view));
        assertEquals(9, horizontal.computeLeftBound(view));
        StateCallbackHandler vertical = new StateCallbackHandler(1, new ListLayoutManager());
        // Kind 1 uses the vertical edges instead: bottom 90 + 6 + 11 = 107, and top 30 - 5 - 9 =
        // 16.
        assertEquals(107, vertical.computeRightBound(view));
        assertEquals(16, vertical.computeLeftBound(view));
    }

    @Test
    public void requestIsSentOneWayAfterTheInterfaceToken()
    {
        List<Object> seen = new ArrayList<>();
        Binder binder = new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            {
                // enforceInterface fails unless the descriptor token came first, so this also
                // checks the header order.
                data.enforceInterface(ServiceProxy.DESCRIPTOR);
                seen.add(code);
                seen.add(flags);
                // After the header come the marker int written before a parcelable and then the
                // RequestData's Bundle.
                seen.add(data.readInt());
                Bundle bundle = data.readBundle();
                seen.add(bundle.getString("a") + bundle.getInt("b"));
                return true;
            }
        };
        Bundle values = new Bundle();
        values.putString("a", "x");
        values.putInt("b", 2);
        CompletionSource source = new CompletionSource();
        new StateCallbackHandler(0, new RequestData(values)).sendRequest(new ServiceClient(binder), source);
        // The expected values are code 1, flags 1 (FLAG_ONEWAY, so no reply is awaited), marker 1
        // for a present RequestData, and "x" joined with 2.
        assertEquals(List.of(1, 1, 1, "x2"), seen);
        // The task is completed once the one-way transaction has returned.
        assertTrue(source.task.complete);
    }

    @Test
    public void remoteExceptionLeavesTheTaskOpen()
    {
        Binder binder = new Binder()
        {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
            {
                // Throwing from onTransact makes the local transaction fail.
                throw new RemoteException("gone");
            }
        };
        CompletionSource source = new CompletionSource();
        StateCallbackHandler handler = new StateCallbackHandler(0, new RequestData(new Bundle()));
        // The RemoteException must leave sendRequest unchanged and the task must stay incomplete,
        // so the result is set only after a successful transaction.
        assertThrows(RemoteException.class, () -> handler.sendRequest(new ServiceClient(binder), source));
        assertFalse(source.task.complete);
    }

    @Test
    public void configuredOnlyFromOpenedInPhaseTwo()
    {
        CameraImpl camera = new CameraImpl(new CameraInfo("0"), CameraState.OPENED);
        // In phase 1 a successful session callback must not change the state.
        camera.session.phase = 1;
        new StateCallbackHandler(3, camera).onSuccess(null);
        assertSame(CameraState.OPENED, camera.state);
        // Phase 2, with the camera OPENED, moves it to CONFIGURED.
        camera.session.phase = 2;
        new StateCallbackHandler(3, camera).onSuccess(null);
        assertSame(CameraState.CONFIGURED, camera.state);
        // The camera is now CONFIGURED rather than OPENED; a transition through setState would
        // clear the error, so the kept error shows that nothing changed.
        StateError kept = new StateError(1, null);
        camera.error = kept;
        new StateCallbackHandler(3, camera).onSuccess(null);
        assertSame(kept, camera.error);
    }

    @Test
    public void closedSurfaceReachesItsConfigOnTheMainThread()
    {
        List<Object> calls = new ArrayList<>();
        // The closed surface belongs only to owner; other has a different surface and a listener
        // that must not run.
        i0_2 surface = new i0_2();
        h1_2 other = new h1_2(List.of(new i0_2()), List.of(config -> calls.add("other")));
        // owner's first listener records the config it receives; the second must not run, because
        // only the first listener is called.
        h1_2 owner = new h1_2(List.of(surface), List.of(calls::add, config -> calls.add("second")));
        CameraImpl camera = new CameraImpl(new CameraInfo("0"), CameraState.OPENED);
        camera.attachState.attached.add(other);
        // other is attached first, so the handler has to match by surface and cannot simply take
        // the first config.
        camera.attachState.attached.add(owner);
        new StateCallbackHandler(3, camera).onSessionError(new h0_2(surface));
        // Nothing has run yet, because the listener call is posted to the main thread executor.
        assertTrue(calls.isEmpty());
        // Draining the main looper runs the posted call, which passes owner itself to its first
        // listener.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(owner), calls);
        // A closed surface causes no state transition: both state and error stay unchanged.
        assertSame(CameraState.OPENED, camera.state);
        assertNull(camera.error);
    }

    @Test
    public void sessionErrorsByKind()
    {
        CameraImpl camera = new CameraImpl(new CameraInfo("7"), CameraState.OPENED);
        StateCallbackHandler handler = new StateCallbackHandler(3, camera);
        // A cancellation is ignored: there is no state change and no error.
        handler.onSessionError(new CancellationException());
        assertSame(CameraState.OPENED, camera.state);
        assertNull(camera.error);
        TimeoutException timeout = new TimeoutException();
        // A timeout records error code 4 with the timeout as its cause and logs at error level
        // under the camera tag.
        handler.onSessionError(timeout);
        assertEquals(4, camera.error.code);
        assertSame(timeout, camera.error.cause);
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Camera2CameraImpl").stream().filter(log -> log.type == Log.ERROR).findFirst().get();
        // The error log entry must name camera id 7.
        assertTrue(item.msg.contains("7"));
        IllegalStateException failure = new IllegalStateException("x");
        // Kind 1 with a plain target logs the IllegalStateException under ProcessingCaptureSession
        // and then rethrows it.
        assertThrows(IllegalStateException.class, () -> new StateCallbackHandler(1, "session").onSessionError(failure));
        item = ShadowLog.getLogsForTag("ProcessingCaptureSession").get(0);
        // The text is exactly "open session failed " with a trailing space; the exception travels
        // as the entry's throwable.
        assertEquals("open session failed ", item.msg);
        assertSame(failure, item.throwable);
    }

    @Test
    public void applySessionRegistersTheEntry()
    {
        SessionEntry entry = new SessionEntry();
        SessionSet sessions = new SessionSet();
        // The target is null and both lists are empty; only the append to the registry is checked.
        new StateCallbackHandler(0, null).applySession(entry, new ArrayList(), new ArrayList(), sessions);
        assertEquals(List.of(entry), sessions.registry.entries);
    }

    @Test
    public void statesMergeByRank()
    {
        StateCallbackHandler handler = new StateCallbackHandler(0);
        // A fresh handler starts at the shared InitialState singleton.
        assertSame(InitialState.INSTANCE, handler.getCurrentState());
        State reset = new ResetState();
        // A reset state replaces the current state.
        handler.updateState(reset);
        assertSame(reset, handler.getCurrentState());
        State two = new RankedState(2);
        handler.updateState(two);
        // A second rank-2 state does not replace the first: equal ranks keep the current instance.
        handler.updateState(new RankedState(2));
        assertSame(two, handler.getCurrentState());
        State three = new RankedState(3);
        // A higher rank, 3 over 2, replaces the current state.
        handler.updateState(three);
        assertSame(three, handler.getCurrentState());

        StateCallbackHandler done = new StateCallbackHandler(0);
        State last = new FinalState();
        done.updateState(last);
        // After a FinalState, even rank 9 is ignored.
        done.updateState(new RankedState(9));
        assertSame(last, done.getCurrentState());

        StateCallbackHandler odd = new StateCallbackHandler(0);
        // An anonymous State of rank 1 is accepted as current, but merging RankedState(2) onto it
        // throws NoBranchException, and a null update throws NullPointerException.
        odd.updateState(new State(1)
        {
        });
        assertThrows(NoBranchException.class, () -> odd.updateState(new RankedState(2)));
        assertThrows(NullPointerException.class, () -> odd.updateState(null));
    }

    @Test
    public void contentUriUsesTheLongestRoot() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File files = activity.getFilesDir().getCanonicalFile();
        RootPaths paths = PathProviders.forAuthority(activity, "app.files", 0);
        // Two roots where one contains the other: "files" and its subdirectory "deep".
        paths.roots.put("files", files);
        paths.roots.put("deep", new File(files, "deep"));
        StateCallbackHandler handler = new StateCallbackHandler(0, activity);
        File file = new File(files, "deep/a b/c.txt");
        // The file lies under both roots, and the deeper one wins. Its name becomes the first path
        // segment and the rest is percent-encoded, so the space becomes %20 while the slashes
        // stay.
        assertEquals("content://app.files/deep/a%20b/c.txt", handler.getUriForFile(file, "app.files").toString());
        // A path under no registered root is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> handler.getUriForFile(new File("/elsewhere/c.txt"), "app.files"));
    }

    @Test
    public void clickQuitsThePageAndFinishes()
    {
        LoginManager.authHelper = new AuthHelper();
        // setup() drives the activity to the resumed state, so isFinishing can be observed
        // afterwards.
        LoginManager.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The click quits the login page on the shared helper and finishes the shared activity.
        new StateCallbackHandler(0, null).onClick(LoginManager.activity);
        assertTrue(LoginManager.authHelper.pageQuit);
        assertTrue(LoginManager.activity.isFinishing());
    }

    @Test
    public void tokenSuccessSendsAndClearsOnlyOnSuccessCode()
    {
        // autoQuitPage is on, so a success code should both clear the listener and quit the page.
        StateCallbackHandler handler = login(true);
        // Code 600001 is reported but is not the success code: the listener stays registered and
        // the page stays open.
        handler.onTokenSuccess("{\"code\":\"600001\",\"msg\":\"page\"}");
        assertSame(handler, LoginManager.authHelper.listener);
        assertFalse(LoginManager.authHelper.pageQuit);
        // Code 600000 is success: the result is reported, the listener is removed, and the page
        // quits because autoQuitPage is true.
        handler.onTokenSuccess("{\"code\":\"600000\",\"msg\":\"ok\",\"token\":\"t1\"}");
        // A missing token is reported as null, not as an empty string.
        assertEquals(List.of(result("600001", "page", null), result("600000", "ok", "t1")), results);
        assertNull(LoginManager.authHelper.listener);
        assertTrue(LoginManager.authHelper.pageQuit);
        // Unparsable text is not swallowed on the success path; it surfaces as a RuntimeException.
        assertThrows(RuntimeException.class, () -> handler.onTokenSuccess("not json"));
    }

    @Test
    public void tokenFailureAlwaysClearsTheListener()
    {
        StateCallbackHandler handler = login(false);
        // A failure is reported with its code and msg, but the token comes through as null even
        // though the JSON carries "t".
        handler.onTokenFailed("{\"code\":\"600011\",\"msg\":\"no\",\"token\":\"t\"}");
        assertEquals(List.of(result("600011", "no", null)), results);
        // The listener is cleared on every failure; with autoQuitPage false the page stays open.
        assertNull(LoginManager.authHelper.listener);
        assertFalse(LoginManager.authHelper.pageQuit);
        handler = login(true);
        // Unparsable failure text sends no result, yet it still clears the listener and, with
        // autoQuitPage true, quits the page.
        handler.onTokenFailed("not json");
        assertEquals(1, results.size());
        assertNull(LoginManager.authHelper.listener);
        assertTrue(LoginManager.authHelper.pageQuit);
    }

    @Test
    public void installResultIsLoggedAndPassedOn()
    {
        IOException cause = new IOException("disk");
        // Code 1 with no cause is passed back as the broadcast's result code; code 7 with a cause
        // also comes back unchanged.
        assertEquals(1, broadcastInstallResult(1, null));
        assertEquals(7, broadcastInstallResult(7, cause));
        new StateCallbackHandler(0, null).onProfileCompressed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProfileInstaller");
        // The log order follows the calls: success at debug level, then the IO error at error
        // level with its cause, then the compressed-profile diagnostic.
        assertEquals("RESULT_INSTALL_SUCCESS", logs.get(0).msg);
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("RESULT_IO_EXCEPTION", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertSame(cause, logs.get(1).throwable);
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", logs.get(2).msg);
    }

    /**
     * Sends an ordered broadcast to a ProfileInstallReceiver whose onReceive hands the code to the
     * handler, then returns the result code seen by the final receiver.
     */
    private static int broadcastInstallResult(int code, Throwable cause)
    {
        Context context = RuntimeEnvironment.getApplication();
        // The action name includes the code so that each call reaches only its own receiver,
        // because receivers from earlier calls stay registered.
        context.registerReceiver(new ProfileInstallReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                new StateCallbackHandler(0, this).onInstallResult(code, cause);
            }
        }, new IntentFilter("install" + code), Context.RECEIVER_NOT_EXPORTED);
        // The value stays -1 if the final receiver never runs.
        int[] result = {-1};
        context.sendOrderedBroadcast(new Intent("install" + code), null, new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // The final receiver of an ordered broadcast sees the result code that earlier
                // receivers set.
                result[0] = getResultCode();
            }
        }, null, 0, null, null);
        // Delivery is queued on the main looper; idling it runs both receivers before the result
        // is read.
        ShadowLooper.idleMainLooper();
        return result[0];
    }

    /**
     * Resets LoginManager's static helper, options and listener for one token test and registers
     * the handler as the helper's auth listener, so tests can check when it is cleared.
     */
    private StateCallbackHandler login(boolean autoQuitPage)
    {
        StateCallbackHandler handler = new StateCallbackHandler(0, new AuthHandler());
        LoginManager.authHelper = new AuthHelper();
        LoginManager.authHelper.setAuthListener(handler);
        LoginManager.options = new LoginOptions(Map.of("autoQuitPage", autoQuitPage));
        LoginManager.resultListener = results::add;
        return handler;
    }

    /**
     * Builds the map shape that LoginManager.sendResult produces; HashMap allows the null values
     * used for absent fields.
     */
    private static Map<String, String> result(String code, String msg, String token)
    {
        Map<String, String> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("token", token);
        return result;
    }
}
