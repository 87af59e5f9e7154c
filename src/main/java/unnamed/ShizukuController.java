package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.dalvidex.ncmediaprovider.R;

import java.io.Serializable;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Tracks whether Shizuku is reachable, permitted and activating for one activity. It publishes
 * every recomputed ShizukuState through stateListener and activation or exit failures through
 * errorListener. The constructor registers it with the activity lifecycle, so listener
 * registration follows onStart and onDestroy.
 */
public final class ShizukuController implements LifecycleCallbacks
{
    public final BaseActivity context;
    public final ValueProvider serviceHolder;
    public final Dispatcher stateListener;
    public final Dispatcher errorListener;
    public final BinderReceivedListener binderReceivedListener;
    public final BinderDeadListener binderDeadListener;
    public final BinderListener binderListener;
    public final PermissionListener permissionListener;
    public ShizukuState state;
    public boolean isActivating;
    public boolean lastGranted;
    public int requestId;
    public boolean isCancelled;
    
    public ShizukuController(final BaseActivity context, final ValueProvider serviceHolder, final Dispatcher stateListener, final Dispatcher errorListener) {
        this.context = context;
        this.serviceHolder = serviceHolder;
        this.stateListener = stateListener;
        this.errorListener = errorListener;
        this.state = ShizukuState.NOT_RUNNING;
        // Each listener gets its owner set before it is stored in a final field; the fence keeps
        // that write ordered ahead of publication.
        BinderReceivedListener receivedListener = new BinderReceivedListener(0);
        receivedListener.owner = this;
        VarHandle.storeStoreFence();
        this.binderReceivedListener = receivedListener;
        BinderDeadListener deadListener = new BinderDeadListener();
        deadListener.owner = this;
        VarHandle.storeStoreFence();
        this.binderDeadListener = deadListener;
        BinderListener listener = new BinderListener();
        listener.owner = this;
        VarHandle.storeStoreFence();
        this.binderListener = listener;
        PermissionListener connection = new PermissionListener();
        connection.owner = this;
        VarHandle.storeStoreFence();
        this.permissionListener = connection;
        context.lifecycleRegistry.addObserver(this);
    }
    
    /**
     * True only when a binder exists and answers a ping. A missing binder, a failed ping or any
     * thrown error all read as false.
     */
    public static boolean isBinderAlive() {
        Object o;
        try {
            IBinder binder = ShizukuApi.binder;
            o = binder != null && binder.pingBinder();
        }
        catch (Throwable t) {
            o = ConnectionUtils.createFailure(t);
        }
        Boolean false1 = Boolean.FALSE;
        return (Boolean) (o instanceof ResultFailure ? false1 : o);
    }
    
    /**
     * Does nothing while an activation is in progress or when the binder is not alive, so repeated
     * taps start at most one bind.
     */
    public final void bindService() {
        if (this.isActivating) {
            return;
        }
        if (!isBinderAlive()) {
            return;
        }
        this.isActivating = true;
        this.isCancelled = false;
        // Every attempt gets a fresh id, which is passed to the watcher launched below.
        int id = ++this.requestId;
        // isActivating is already true here, so this publishes ACTIVATING before the bind call.
        this.updateState();
        Object empty;
        try {
            final LazyHolder holder = ShizukuBinding.argsHolder;
            ShizukuApi.bindUserService(ShizukuBinding.userServiceArgs(), this.permissionListener);
            empty = EmptyValue.INSTANCE;
        }
        catch (Throwable t) {
            empty = ConnectionUtils.createFailure(t);
        }
        final Throwable error = ResultWrapper.exceptionOrNull(empty);
        // fail() only acts while isActivating is true, which was set above, so a bind error always
        // reaches errorListener.
        if (error != null) {
            this.fail(ConnectionUtils.createFailure(error));
            return;
        }
        CoroutineUtils.launch(CommonUtils.lifecycleScope(this.context), null, null, new ActivationWatcher(this, id, null), 3);
    }
    
    /**
     * Ignored unless an activation is in progress, so only the first failure of an attempt is
     * reported. Unbind errors are swallowed. State is republished before the error is dispatched,
     * so listeners never see ACTIVATING alongside the error.
     */
    public final void fail(final Serializable serializable) {
        if (!this.isActivating) {
            return;
        }
        this.isActivating = false;
        this.isCancelled = false;
        try {
            final LazyHolder holder = ShizukuBinding.argsHolder;
            ShizukuApi.unbindUserService(ShizukuBinding.userServiceArgs());
        }
        catch (Throwable t) {
            ConnectionUtils.createFailure(t);
        }
        this.updateState();
        this.errorListener.dispatch(ResultWrapper.box(serializable));
    }
    
    @Override
    public final void onCreate(final LifecycleHost lifecycleOwner) {
    }
    
    @Override
    public final void onDestroy(final LifecycleHost lifecycleOwner) {
        // Undoes onStart. removeIf drops every matching entry, including duplicates left by
        // repeated onStart calls. A pending activation is unbound here without dispatching an
        // error.
        ShizukuApi.removeBinderReceivedListener(this.binderReceivedListener);
        final BinderDeadListener binderDeadListener = this.binderDeadListener;
        final ArrayList lock = ShizukuApi.listenerLock;
        synchronized (lock) {
            ArrayList deadListeners = ShizukuApi.deadListeners;
            ListenerMatcher matcher = new ListenerMatcher(0);
            matcher.target = binderDeadListener;
            VarHandle.storeStoreFence();
            deadListeners.removeIf(matcher);
        }
        final BinderListener binderListener = this.binderListener;
        synchronized (lock) {
            ArrayList permissionListeners = ShizukuApi.permissionListeners;
            ListenerMatcher matcher = new ListenerMatcher(1);
            matcher.target = binderListener;
            VarHandle.storeStoreFence();
            permissionListeners.removeIf(matcher);
        }
        if (this.isActivating) {
            this.isActivating = false;
            this.isCancelled = false;
            try {
                final LazyHolder holder = ShizukuBinding.argsHolder;
                ShizukuApi.unbindUserService(ShizukuBinding.userServiceArgs());
            }
            catch (Throwable t) {
                ConnectionUtils.createFailure(t);
            }
        }
    }
    
    @Override
    public final void onPause(final LifecycleHost lifecycleOwner) {
    }
    
    @Override
    public final void onResume(final LifecycleHost lifecycleOwner) {
        // Permission or service state may change while the activity is in the background, so it is
        // recomputed on every resume.
        this.updateState();
    }
    
    @Override
    public final void onStart(final LifecycleHost lifecycleOwner) {
        ShizukuApi.addBinderReceivedListener(this.binderReceivedListener);
        final BinderDeadListener binderDeadListener = this.binderDeadListener;
        final ArrayList lock = ShizukuApi.listenerLock;
        synchronized (lock) {
            ShizukuApi.deadListeners.add(new BinderListenerEntry(binderDeadListener));
        }
        final BinderListener binderListener = this.binderListener;
        synchronized (lock) {
            ShizukuApi.permissionListeners.add(new BinderListenerEntry(binderListener));
        }
    }
    
    @Override
    public final void onStop(final LifecycleHost lifecycleOwner) {
    }
    
    /**
     * Acts on the freshly computed state and does nothing while activating. The flag is only
     * stored in lastGranted.
     */
    public final void requestPermission(final boolean b) {
        this.updateState();
        final ShizukuState state = this.state;
        if (state == ShizukuState.ACTIVATING) {
            return;
        }
        this.lastGranted = b;
        final int ordinal = state.ordinal();
        Object result = EmptyValue.INSTANCE;
        // Ordinals 0, 1 and 3 fall through to opening the manager. 2 asks the service to exit, 4
        // starts a bind, and 5 does nothing. Any other ordinal is reported through
        // noWhenBranchMatched.
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                try {
                    try {
                        ((ShizukuService) ShizukuApi.requireService()).exit();
                    } catch (RemoteException e) {
                        throw new RuntimeException(e);
                    }
                } catch (Throwable t) {
                    result = ConnectionUtils.createFailure(t);
                }
                // An exit failure goes to errorListener. No state update follows here.
                Throwable error = ResultWrapper.exceptionOrNull(result);
                if (error != null) {
                    ResultWrapper failure = ResultWrapper.box(ConnectionUtils.createFailure(error));
                    this.errorListener.dispatch(failure);
                }
                ResultWrapper.box(result);
                return;
            }
            if (ordinal != 3) {
                if (ordinal != 4) {
                    if (ordinal == 5) {
                        return;
                    }
                    Errors.noWhenBranchMatched();
                    return;
                }
                this.bindService();
                return;
            }
        }
        // Open the Shizuku manager, or its download page when it is not installed.
        Context context = this.context;
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("moe.shizuku.privileged.api");
        Intent intent = launchIntent == null
                ? new Intent("android.intent.action.VIEW", Objects.requireNonNull(Uri.parse("https://shizuku.rikka.app/download/")))
                : launchIntent;
        try {
            context.startActivity(intent);
        } catch (Throwable t) {
            result = ConnectionUtils.createFailure(t);
        }
        if (ResultWrapper.exceptionOrNull(result) != null) {
            // Shown only when startActivity threw. The duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, R.string.shizuku_manager_unavailable, 1).show();
        }
    }
    
    /**
     * Rules are checked in priority order: ACTIVATING, then NOT_RUNNING, UNSUPPORTED, READY,
     * DENIED and finally NEEDS_PERMISSION. The result is dispatched even when it equals the
     * previous state.
     */
    public final void updateState() {
        ShizukuState newState;
        if (this.isActivating) {
            newState = ShizukuState.ACTIVATING;
        } else if (!isBinderAlive()) {
            newState = ShizukuState.NOT_RUNNING;
        } else {
            Object unsupported;
            try {
                unsupported = ShizukuApi.unsupportedVersion;
            } catch (Throwable t) {
                unsupported = ConnectionUtils.createFailure(t);
            }
            Boolean true1 = Boolean.TRUE;
            // A failure reading the version flag counts as unsupported, not as supported.
            if ((Boolean) (unsupported instanceof ResultFailure ? true1 : unsupported)) {
                newState = ShizukuState.UNSUPPORTED;
            } else {
                boolean rationale = false;
                Object granted;
                try {
                    // 0 is PackageManager.PERMISSION_GRANTED. A thrown error counts as not
                    // granted.
                    granted = ShizukuApi.checkSelfPermission() == 0;
                } catch (Throwable t) {
                    granted = ConnectionUtils.createFailure(t);
                }
                Boolean false1 = Boolean.FALSE;
                if ((Boolean) (granted instanceof ResultFailure ? false1 : granted)) {
                    newState = ShizukuState.READY;
                } else {
                    Object denied;
                    try {
                        // When rationaleSuppressed is set, the service is never asked and the
                        // result is NEEDS_PERMISSION. Otherwise a true answer is cached in
                        // shouldShowRationale, so later calls skip the remote query.
                        if (!ShizukuApi.rationaleSuppressed) {
                            if (ShizukuApi.shouldShowRationale) {
                                rationale = true;
                            } else {
                                try {
                                    rationale = ((ShizukuService) ShizukuApi.requireService()).checkPermission();
                                    ShizukuApi.shouldShowRationale = rationale;
                                } catch (RemoteException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                        denied = rationale;
                    } catch (Throwable t) {
                        denied = ConnectionUtils.createFailure(t);
                    }
                    Boolean false2 = Boolean.FALSE;
                    if ((Boolean) (denied instanceof ResultFailure ? false2 : denied)) {
                        newState = ShizukuState.DENIED;
                    } else {
                        newState = ShizukuState.NEEDS_PERMISSION;
                    }
                }
            }
        }
        this.state = newState;
        this.stateListener.dispatch(newState);
    }
}
