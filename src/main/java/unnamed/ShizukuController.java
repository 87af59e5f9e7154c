/*
 * Derives a ShizukuState in updateState from, in order, an active activation, a binder ping, the
 * version check, the permission and the rationale flag. requestPermission acts on that state, and
 * bindService starts an activation that fail or finish ends, each unbinding and reporting through
 * errorListener. requestId ties answers to their attempt, and isActivating guards every start and
 * end. Each Shizuku call is wrapped so a throw becomes a failure value instead of escaping.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dalvidex.ncmediaprovider.R;

import java.io.Serializable;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rikka.shizuku.Shizuku;
import kotlin.Result;
import kotlin.Unit;

/**
 * Tracks whether Shizuku is reachable, permitted and activating for one activity. It publishes
 * every recomputed ShizukuState through stateListener and activation or exit failures through
 * errorListener. The constructor registers it with the activity lifecycle, so listener
 * registration follows onCreate and onDestroy.
 */
public final class ShizukuController implements DefaultLifecycleObserver
{
    /** The code of Shizuku's permission request; the answer comes to binderListener. */
    public static final int PERMISSION_REQUEST_CODE = 1;

    public final AppCompatActivity context;
    public final Function0 serviceHolder;
    public final Function1 stateListener;
    public final Function1 errorListener;
    public final BinderReceivedListener binderReceivedListener;
    public final BinderDeadListener binderDeadListener;
    public final BinderListener binderListener;
    public final PermissionListener permissionListener;
    /**
     * Starts as NOT_RUNNING and is replaced on every updateState call.
     */
    public ShizukuState state;
    public boolean isActivating;
    public boolean lastGranted;
    /**
     * Raised by each bindService, so finish can drop answers from older attempts.
     */
    public int requestId;
    public boolean isCancelled;
    /** The user service of the current activation, once Shizuku has connected it. */
    public IBinder service;
    
    public ShizukuController(final AppCompatActivity context, final Function0 serviceHolder, final Function1 stateListener, final Function1 errorListener) {
        this.context = context;
        this.serviceHolder = serviceHolder;
        this.stateListener = stateListener;
        this.errorListener = errorListener;
        this.state = ShizukuState.NOT_RUNNING;
        // Each listener gets its owner before it is stored, with a fence keeping that write
        // ordered first.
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
        // Added last because addObserver can deliver onCreate at once when the activity is already
        // created, and onCreate needs the listeners above.
        context.getLifecycle().addObserver(this);
    }
    
    public static boolean isBinderAlive() {
        Object o;
        try {
            o = Shizuku.pingBinder();
        }
        catch (Throwable t) {
            o = ConnectionUtils.createFailure(t);
        }
        Boolean false1 = Boolean.FALSE;
        // A ping that throws becomes a failure and counts as not alive.
        return (Boolean) (o instanceof Result.Failure ? false1 : o);
    }
    
    public final void bindService() {
        // One activation at a time: a call while one is pending is ignored, as is a call while the
        // binder is dead.
        if (this.isActivating) {
            return;
        }
        if (!isBinderAlive()) {
            return;
        }
        this.isActivating = true;
        this.isCancelled = false;
        this.service = null;
        int id = ++this.requestId;
        // Publishes ACTIVATING before binding.
        this.updateState();
        Object empty;
        try {
            final LazyHolder holder = ShizukuBinding.argsHolder;
            Shizuku.bindUserService(ShizukuBinding.userServiceArgs(), this.permissionListener);
            empty = Unit.INSTANCE;
        }
        catch (Throwable t) {
            empty = ConnectionUtils.createFailure(t);
        }
        final Throwable error = ResultWrapper.exceptionOrNull(empty);
        // A bind failure ends the attempt through fail, which unbinds and reports the error, and
        // the watcher is not launched.
        if (error != null) {
            this.fail(ConnectionUtils.createFailure(error));
            return;
        }
        // The watcher gets this attempt's id for use with finish.
        CoroutineUtils.launch(Intrinsics.lifecycleScope(this.context), null, null, new ActivationWatcher(this, id, null), 3);
    }
    
    public final void fail(final Serializable serializable) {
        // Does nothing unless an attempt is pending, so an attempt is reported once even if fail
        // and finish both run.
        if (!this.isActivating) {
            return;
        }
        this.isActivating = false;
        this.isCancelled = false;
        try {
            final LazyHolder holder = ShizukuBinding.argsHolder;
            Shizuku.unbindUserService(ShizukuBinding.userServiceArgs(), this.permissionListener, true);
        }
        catch (Throwable t) {
            // Unbind errors are dropped, so the state update and the error report still happen.
            ConnectionUtils.createFailure(t);
        }
        this.updateState();
        this.errorListener.invoke(ResultWrapper.box(serializable));
    }

    /**
     * Ends the activation attempt id with the user service's answer: unbinds, republishes the state
     * and hands the answer to errorListener. A late answer of an attempt that already ended is
     * dropped.
     */
    public final void finish(final int id, final String result) {
        // With requestId 3, an answer for attempt 2 returns here unchanged.
        if (!this.isActivating || id != this.requestId) {
            return;
        }
        this.isActivating = false;
        try {
            Shizuku.unbindUserService(ShizukuBinding.userServiceArgs(), this.permissionListener, true);
        }
        catch (Throwable t) {
            ConnectionUtils.createFailure(t);
        }
        this.updateState();
        this.errorListener.invoke(ResultWrapper.box(result));
    }
    
    @Override
    public final void onCreate(final LifecycleOwner lifecycleOwner) {
        // Registers the listeners made in the constructor.
        Shizuku.addBinderReceivedListener(this.binderReceivedListener);
        Shizuku.addBinderDeadListener(this.binderDeadListener);
        Shizuku.addRequestPermissionResultListener(this.binderListener);
    }
    
    @Override
    public final void onDestroy(final LifecycleOwner lifecycleOwner) {
        // Undoes onCreate's registrations. A pending activation is unbound here without
        // dispatching an error.
        Shizuku.removeBinderReceivedListener(this.binderReceivedListener);
        Shizuku.removeBinderDeadListener(this.binderDeadListener);
        Shizuku.removeRequestPermissionResultListener(this.binderListener);
        // Unbinding is needed only when an attempt is still pending.
        if (this.isActivating) {
            this.isActivating = false;
            this.isCancelled = false;
            try {
                final LazyHolder holder = ShizukuBinding.argsHolder;
                Shizuku.unbindUserService(ShizukuBinding.userServiceArgs(), this.permissionListener, true);
            }
            catch (Throwable t) {
                ConnectionUtils.createFailure(t);
            }
        }
    }
    
    @Override
    public final void onPause(final LifecycleOwner lifecycleOwner) {
    }
    
    @Override
    public final void onResume(final LifecycleOwner lifecycleOwner) {
        // Recomputes on resume, since Shizuku or its permission may have changed while away.
        this.updateState();
    }
    
    @Override
    public final void onStart(final LifecycleOwner lifecycleOwner) {
    }
    
    @Override
    public final void onStop(final LifecycleOwner lifecycleOwner) {
    }
    
    /**
     * Acts on the freshly computed state and does nothing while activating. The flag is stored in
     * lastGranted for the activation this may start: true turns the app off as the picker's source
     * instead of on.
     */
    public final void requestPermission(final boolean b) {
        this.updateState();
        final ShizukuState state = this.state;
        if (state == ShizukuState.ACTIVATING) {
            return;
        }
        // Stored only when no activation is pending.
        this.lastGranted = b;
        final int ordinal = state.ordinal();
        // Stays a success unless a call below throws.
        Object result = Unit.INSTANCE;
        // Ordinals 0, 1 and 3 fall through to opening the manager. 2 asks Shizuku for permission, 4
        // starts a bind, and 5 does nothing. Any other ordinal is reported through
        // noWhenBranchMatched.
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2) {
                try {
                    Shizuku.requestPermission(PERMISSION_REQUEST_CODE);
                } catch (Throwable t) {
                    result = ConnectionUtils.createFailure(t);
                }
                // A request failure goes to errorListener. The answer arrives at binderListener.
                Throwable error = ResultWrapper.exceptionOrNull(result);
                if (error != null) {
                    ResultWrapper failure = ResultWrapper.box(ConnectionUtils.createFailure(error));
                    this.errorListener.invoke(failure);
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
        // null when the manager package is not installed or has no launcher activity.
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
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(context, R.string.shizuku_manager_unavailable, 1).show();
        }
    }
    
    public final void updateState() {
        ShizukuState newState;
        // A pending activation wins over every other check, even a dead binder.
        if (this.isActivating) {
            newState = ShizukuState.ACTIVATING;
        } else if (!isBinderAlive()) {
            newState = ShizukuState.NOT_RUNNING;
        } else {
            Object unsupported;
            try {
                unsupported = Shizuku.isPreV11();
            } catch (Throwable t) {
                unsupported = ConnectionUtils.createFailure(t);
            }
            Boolean true1 = Boolean.TRUE;
            // A failed version check counts as unsupported.
            if ((Boolean) (unsupported instanceof Result.Failure ? true1 : unsupported)) {
                newState = ShizukuState.UNSUPPORTED;
            } else {
                boolean rationale = false;
                Object granted;
                try {
                    granted = Shizuku.checkSelfPermission() == 0;
                } catch (Throwable t) {
                    granted = ConnectionUtils.createFailure(t);
                }
                Boolean false1 = Boolean.FALSE;
                // A failed permission check counts as not granted.
                if ((Boolean) (granted instanceof Result.Failure ? false1 : granted)) {
                    newState = ShizukuState.READY;
                } else {
                    Object denied;
                    try {
                        // Shizuku answers true once the user denied the permission for good; it
                        // caches a true answer, so later calls skip the remote query.
                        rationale = Shizuku.shouldShowRequestPermissionRationale();
                        denied = rationale;
                    } catch (Throwable t) {
                        denied = ConnectionUtils.createFailure(t);
                    }
                    Boolean false2 = Boolean.FALSE;
                    // A failed rationale query counts as not denied, giving NEEDS_PERMISSION.
                    if ((Boolean) (denied instanceof Result.Failure ? false2 : denied)) {
                        newState = ShizukuState.DENIED;
                    } else {
                        newState = ShizukuState.NEEDS_PERMISSION;
                    }
                }
            }
        }
        this.state = newState;
        // The listener hears every recomputation, even when the state is unchanged.
        this.stateListener.invoke(newState);
    }
}
