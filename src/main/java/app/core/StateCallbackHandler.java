/*
 * One class serves as the callback for many unrelated interfaces, and the int kind and the Object
 * target set by its constructors decide what each callback does. Most methods cast target to the
 * one type they need, so a handler works only for the callbacks that match the kind and target it
 * was built with. The callbacks cover several jobs: grouping cursor rows into a map, sending a
 * one-way binder request, measuring list item edges, building content URIs, moving camera state on
 * configure results and errors, relaying login token results, and merging ranked states into an
 * atomic holder.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.impl.e1_2;
import androidx.camera.core.impl.h0_2;
import androidx.camera.core.impl.h1_2;
import androidx.camera.core.impl.i0_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import api.RemoteCall;

import auth.AuthHandler;

import binder.BaseProxy;
import binder.ParcelWriter;

import camera.CameraImpl;
import camera.CameraState;
import camera.SessionEntry;
import camera.SessionRegistry;
import camera.SessionSet;

import camerautil.CameraExecutors;
import camerautil.StateError;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import compat.CompatQuirk;

import component.ComponentContainer;

import errors.NoBranchException;

import exec.HandlerExecutor;

import files.PathProviders;
import files.RootPaths;

import flow.AtomicValue;
import flow.MutableValue;

import flowinternal.Symbols;

import futures.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;

import list.BoundsCallback;
import list.ListLayoutManager;
import list.ListLayoutParams;

import logging.Logger;

import login.LoginManager;

import profile.InstallCallback;

import provider.SelfProvider;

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

import store.CursorFunction;
import store.KeyValue;

import symbol.Symbol;

import tasks.CompletionSource;

import text.SegmentCallback;
import text.SegmentInfo;

import util.DispatchRunnable;
import util.Support;

public final class StateCallbackHandler implements SelfProvider, ResultCallback, SegmentCallback, InstallCallback, CursorFunction, RemoteCall, CustomInterface, TokenResultListener, BoundsCallback
{
    /**
     * Picks the branch in the switch-based methods: 0 versus any other value for the bound
     * methods, and 3 for the camera paths. Constructors fix it, for example 10 for a listener
     * host, 13 for the atomic state holder and 21 by default.
     */
    public int kind;
    /**
     * Its runtime type depends on the kind and on which callback is used. Methods cast it without
     * checking, so a wrong pairing fails with ClassCastException.
     */
    public final Object target;

    @Override
    public final Object asSelf()
    {
        return this;
    }

    @Override
    public final Object apply(Object connection)
    {
        // Groups rows by the long in column 0 and adds a KeyValue built from columns 1 and 2 to
        // that key's set, creating the set the first time a key appears. For example, rows (5,a,b)
        // and (5,c,d) give 5 -> {(a,b),(c,d)}. The cursor is read to its end but not closed here,
        // and the result is always null.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) connection;
        while (cursor.moveToNext()) {
            long key = cursor.getLong(0);
            Set set = (Set) map.get(key);
            if (set == null) {
                set = new HashSet();
                map.put(key, set);
            }
            set.add(new KeyValue(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final boolean matchSegment(CharSequence big, int start, int end, SegmentInfo segment)
    {
        // A match on the range [start, end) keeps only the low two flag bits and sets 4. For
        // example, flags 11 become (11 & 3) | 4 = 7. A match returns false, and any other range
        // returns true.
        if (TextUtils.equals(big.subSequence(start, end), (String) this.target)) {
            segment.flags = (segment.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public final void sendRequest(Object target, Object taskCompletionSource)
    {
        // Writes the interface token and then the request into a pooled parcel, and sends
        // transaction code 1 with no reply parcel and flag 1 (FLAG_ONEWAY), so the call does not
        // wait for the remote side to run it.
        try {
            RequestData request = (RequestData) this.target;
            ServiceClient client = (ServiceClient) target;
            CompletionSource source = (CompletionSource) taskCompletionSource;
            BaseProxy proxy = (ServiceProxy) client.l();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            ParcelWriter.writeParcelable(parcel, request);
            // The finally block returns the parcel to the pool even when transact throws.
            try {
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            // The task completes with null only after transact returns, so a failed send never
            // marks it successful.
            source.task.setResult(null);
        } catch (Throwable error) {
            // Checked exceptions such as RemoteException leave unchanged, without being wrapped.
            throw rethrow(error);
        }
    }

    public final int computeRightBound(View view)
    {
        // Gives the far edge of the view along the axis, with its inset and margin added. Kind 0
        // uses the right side and any other kind the bottom. Example: right 100, inset 4 and
        // margin 8 give 112.
        switch (this.kind) {
            case 0:
                ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
                ((ListLayoutManager) this.target).getClass();
                return view.getRight() + ((ListLayoutParams) view.getLayoutParams()).insets.right + layoutParams.rightMargin;
            default:
                ViewGroup.MarginLayoutParams layoutParams2 = (ListLayoutParams) view.getLayoutParams();
                ((ListLayoutManager) this.target).getClass();
                return view.getBottom() + ((ListLayoutParams) view.getLayoutParams()).insets.bottom + layoutParams2.bottomMargin;
        }
    }

    public final int computeLeftBound(View view)
    {
        // Mirror of computeRightBound: the near edge minus inset and margin, using left for kind 0
        // and top otherwise. Example: left 20, inset 4 and margin 8 give 8.
        switch (this.kind) {
            case 0:
                ViewGroup.MarginLayoutParams layoutParams = (ListLayoutParams) view.getLayoutParams();
                ((ListLayoutManager) this.target).getClass();
                return view.getLeft() - ((ListLayoutParams) view.getLayoutParams()).insets.left - layoutParams.leftMargin;
            default:
                ViewGroup.MarginLayoutParams layoutParams2 = (ListLayoutParams) view.getLayoutParams();
                ((ListLayoutManager) this.target).getClass();
                return view.getTop() - ((ListLayoutParams) view.getLayoutParams()).insets.top - layoutParams2.topMargin;
        }
    }

    @Override
    public final void onProfileCompressed()
    {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    public final void onConfigureReady()
    {
        // Only kind 3 acts. It moves the camera from OPENED to CONFIGURED when the session phase
        // is 2, and leaves any other phase or state unchanged.
        switch (this.kind) {
            case 3:
                CameraImpl cameraImpl = (CameraImpl) this.target;
                if (cameraImpl.session.phase == 2 && cameraImpl.state == CameraState.OPENED) {
                    ((CameraImpl) this.target).setState(CameraState.CONFIGURED);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final Uri getUriForFile(File file, String authority)
    {
        RootPaths info = PathProviders.forAuthority((Activity) this.target, authority, 0);
        try {
            String canonicalPath = file.getCanonicalPath();
            Map.Entry entry = null;
            for (Map.Entry entry2 : (Set<Map.Entry>) info.roots.entrySet()) {
                String path = ((File) entry2.getValue()).getPath();
                if (RootPaths.isUnder(canonicalPath, path) && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                    entry = entry2;
                }
            }
            if (entry != null) {
                String rootPath = ((File) entry.getValue()).getPath();
                // Steps past the separator after the root unless the root already ends with "/",
                // so the relative part starts without a slash.
                int length = rootPath.length();
                if (!rootPath.endsWith("/")) {
                    length++;
                }
                String substring = canonicalPath.substring(length);
                // The root name is fully encoded, while the relative path keeps its "/"
                // separators.
                return new Uri.Builder().scheme("content").authority(info.authority).encodedPath(Uri.encode((String) entry.getKey()) + '/' + Uri.encode(substring, "/")).build();
            }
            // Reached when no root contains the file, including a path that escapes a root through
            // symlinks.
            throw new IllegalArgumentException(Support.concat("Failed to find configured root that contains ", canonicalPath));
        } catch (IOException unused) {
            // A failure to canonicalise is reported as IllegalArgumentException, not IOException.
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    @Override
    public void onInstallResult(int code, Object data)
    {
        String str;
        // Maps the result code to a name for the log only. Unlisted codes, such as 9, log an empty
        // message.
        switch (code) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with data as the cause. Every code is still passed
        // on to the receiver.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public void onSessionError(Throwable error)
    {
        h1_2 sessionConfig = null;
        // For kind 3, an h0_2 error carries a surface. The first listener of the attached config
        // that contains that surface is posted to the main thread, and the method returns without
        // touching camera state. Other errors are logged, and only an OPENED camera records them.
        // Any other kind logs the failure and hands the target to Support.fail.
        switch (this.kind) {
            case 3:
                CameraImpl cameraImpl = (CameraImpl) this.target;
                if (error instanceof h0_2) {
                    i0_2 surface = ((h0_2) error).a;
                    // Find the attached session config that owns the closed surface.
                    for (h1_2 candidate : cameraImpl.attachState.attachedConfigs()) {
                        if (candidate.b().contains(surface)) {
                            sessionConfig = candidate;
                            break;
                        }
                    }
                    if (sessionConfig != null) {
                        HandlerExecutor executor = CameraExecutors.mainThreadExecutor();
                        List listeners = sessionConfig.e;
                        if (!listeners.isEmpty()) {
                            // The new Throwable captures the call stack that posts the event, for
                            // the debug log.
                            Throwable stack = new Throwable();
                            e1_2 listener = (e1_2) listeners.get(0);
                            cameraImpl.debugLog("Posting surface closed", stack);
                            executor.execute(new DispatchRunnable(listener, 7, sessionConfig));
                        }
                    }
                    return;
                }
                if (error instanceof CancellationException) {
                    cameraImpl.debugLog("Unable to configure camera cancelled", null);
                } else {
                    if (cameraImpl.state == CameraState.OPENED) {
                        // The camera re-enters OPENED carrying StateError code 4, so the error is
                        // recorded without leaving that state.
                        cameraImpl.transitionState(CameraState.OPENED, new StateError(4, error), true);
                    }
                    if (error instanceof CameraAccessException) {
                        cameraImpl.debugLog("Unable to configure camera due to " + error.getMessage(), null);
                    } else if (error instanceof TimeoutException) {
                        Logger.logError("Camera2CameraImpl", "Unable to configure camera " + cameraImpl.cameraInfo.cameraId + ", timeout!");
                    }
                }
                return;
            default:
                Logger.logFailure("ProcessingCaptureSession", "open session failed ", error);
                Support.fail(this.target);
                throw null;
        }
    }

    @Override
    public void onClick(Context context)
    {
        // Ignores the context and closes the login page through the shared LoginManager, then
        // finishes its activity.
        LoginManager.authHelper.quitLoginPage();
        LoginManager.activity.finish();
    }

    @Override
    public final void onSuccess(Object ignored)
    {
        // Both branches call onConfigureReady, which itself acts only for kind 3. The success
        // value is ignored.
        switch (this.kind) {
            case 3:
                onConfigureReady();
                return;
            default:
                onConfigureReady();
                return;
        }
    }

    @Override
    public void onTokenFailed(String ret)
    {
        Log.e("a", "\u83b7\u53d6token\u5931\u8d25\uff1a" + ret);
        // Parse or send failures are swallowed, and the steps after this block run in every case.
        // The listener is cleared, and the page closes when the autoQuitPage option is set.
        try {
            TokenRet fromJson = TokenRet.fromJson(ret);
            AuthHandler handler = (AuthHandler) this.target;
            handler.getClass();
            LoginManager.sendResult(fromJson.getCode(), fromJson.getMsg(), null);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        LoginManager.authHelper.setAuthListener(null);
        if (LoginManager.options.getBool("autoQuitPage")) {
            LoginManager.authHelper.quitLoginPage();
        }
    }

    @Override
    public void onTokenSuccess(String ret)
    {
        // Parsing is outside the try, so malformed input propagates to the caller instead of being
        // swallowed.
        TokenRet fromJson = TokenRet.fromJson(ret);
        try {
            if ("600001".equals(fromJson.getCode())) {
                Log.i("a", "\u5524\u8d77\u6388\u6743\u9875\u6210\u529f\uff1a" + ret);
            }
            AuthHandler handler = (AuthHandler) this.target;
            handler.getClass();
            // Every code is forwarded together with the token. Only "600000" then detaches the
            // listener, so other codes such as "600001" keep it attached for later callbacks.
            LoginManager.sendResult(fromJson.getCode(), fromJson.getMsg(), fromJson.getToken());
            if ("600000".equals(fromJson.getCode())) {
                // The response carries the token, so only the code is logged.
                Log.i("a", "\u83b7\u53d6token\u6210\u529f\uff1a" + fromJson.getCode());
                LoginManager.authHelper.setAuthListener(null);
                if (LoginManager.options.getBool("autoQuitPage")) {
                    LoginManager.authHelper.quitLoginPage();
                }
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    public void updateState(State newState)
    {
        // Merges newState into the stored state. ResetState or InitialState is replaced outright.
        // A RankedState is replaced only by a strictly higher rank: stored rank 2 gives way to
        // rank 3 but is kept against rank 2. A FinalState is kept. Any other stored value,
        // including the NULL symbol read as null, throws NoBranchException.
        Intrinsics.checkNotNullParameter(newState, "newState");
        MutableValue value = (MutableValue) this.target;
        AtomicValue atomic;
        Object next;
        Object current;
        // Retry until the merged state is stored atomically.
        do {
            atomic = (AtomicValue) value;
            atomic.getClass();
            next = Symbols.NULL;
            current = AtomicValue.VALUE_UPDATER.get(atomic);
            if (current == next) {
                current = null;
            }
            State resolved = (State) current;
            if (!(resolved instanceof ResetState) && !Intrinsics.areEqual(resolved, InitialState.INSTANCE)) {
                if (!(resolved instanceof RankedState)) {
                    if (!(resolved instanceof FinalState)) {
                        throw new NoBranchException();
                    }
                } else if (newState.rank > resolved.rank) {
                    resolved = newState;
                }
            } else {
                resolved = newState;
            }
            if (current == null) {
                current = next;
            }
            if (resolved != null) {
                next = resolved;
            }
        } while (!atomic.compareAndSet(current, next));
    }

    public State getCurrentState()
    {
        // A plain read with no merge: the NULL symbol marks an empty slot and is returned as null.
        AtomicValue atomic = (AtomicValue) (MutableValue) this.target;
        atomic.getClass();
        Symbol nullSymbol = Symbols.NULL;
        Object current = AtomicValue.VALUE_UPDATER.get(atomic);
        return (State) (current == nullSymbol ? null : current);
    }

    public void applySession(SessionEntry entry, ArrayList arrayList, ArrayList arrayList2, SessionSet sessions)
    {
        // Only registers the entry in the set's registry.
        SessionRegistry.register(sessions.registry, entry);
    }

    public StateCallbackHandler()
    {
        // Default handler: kind 21, with the class object as its target.
        this(21, MlKitComponentDiscoveryService.class);
    }

    public StateCallbackHandler(ListenerHost host)
    {
        // Kind 10 wraps the listener host as the target.
        this.kind = 10;
        this.target = host;
    }

    public StateCallbackHandler(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    public StateCallbackHandler(ComponentContainer container, int kind)
    {
        // Kind 6 takes the FlagQuirk and kind 9 the CompatQuirk. Any other kind takes the
        // ValueQuirk's value, or null when the container has none.
        this.kind = kind;
        if (kind == 6) {
            this.target = (FlagQuirk) container.get(FlagQuirk.class);
        } else if (kind != 9) {
            ValueQuirk quirk = (ValueQuirk) container.get(ValueQuirk.class);
            this.target = quirk == null ? null : quirk.value;
        } else {
            this.target = (CompatQuirk) container.get(CompatQuirk.class);
        }
    }

    public StateCallbackHandler(int i)
    {
        // Kind 13 starts a fresh AtomicValue at InitialState, the form that updateState and
        // getCurrentState cast the target to.
        this.kind = 13;
        this.target = new AtomicValue(InitialState.INSTANCE);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast lets a checked throwable pass as if it were unchecked. The declared
        // return value is never produced, so callers write "throw rethrow(e)" to end their own
        // control flow.
        throw (T) thrown;
    }
}
