/*
 * Runs one of several UI or scheduling actions, chosen by the id fixed at construction. Each
 * action works on the object in target, which must be set before run is called and must match the
 * type that id's branch casts it to, or run throws ClassCastException. Ids 0 to 10 each have their
 * own branch, and any other id shows a toolbar's overflow menu. The branches include a drop-down
 * auto-scroll step that reposts itself each animation frame, main-thread delivery of a pending
 * observable value, teardown of a session group and its connection, and a worker loop that runs
 * scheduled tasks until none is left.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.invoke.VarHandle;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DispatchingRunnable implements Runnable {
    /**
     * Selects the branch run takes; it is final, so one instance always performs the same action.
     */
    public final int id;
    /**
     * The object the selected branch acts on, read afresh on every run; a null target throws in
     * every branch except the default one, which returns quietly.
     */
    public Object target;

    public DispatchingRunnable(int i) {
        this.id = i;
    }

    @Override
    public final void run() {
        int i = this.id;
        switch (i) {
            case 0:
                Object host = this.target;
                ListAutoScroller autoScroller = (ListAutoScroller) host;
                DropDownList dropDownList = autoScroller.target;
                ScrollRamp ramp = autoScroller.ramp;
                // Once animating is false the step does nothing and stops reposting itself.
                if (autoScroller.animating) {
                    // A pending reset restarts the ramp from now: startTime and deltaTime become
                    // the current animation time and stopTime goes back to -1, so the ramp counts
                    // as not stopping.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ramp.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1L;
                        ramp.deltaTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // Scrolling continues while the ramp has no positive stopTime, or is still
                    // within rampDownDuration after it, and shouldAnimate agrees; otherwise
                    // animating is cleared and no frame is posted.
                    if ((ramp.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= ramp.stopTime + ramp.rampDownDuration) && autoScroller.shouldAnimate()) {
                        // On the first frame, one synthetic ACTION_CANCEL event (action 3) goes to
                        // the list so it ends any touch gesture it was tracking; the pooled event
                        // is recycled right after.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            dropDownList.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        long lastTime = ramp.deltaTime;
                        // deltaTime holds the previous frame's time, so zero means the ramp was
                        // never started.
                        if (lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.valueAt(now);
                        long elapsed = now - lastTime;
                        // deltaTime moves to now before scrolling, so the next frame measures only
                        // its own interval.
                        ramp.deltaTime = now;
                        // Distance is elapsed × 4v(1 − v) × velocity, where v is the ramp value.
                        // For example, v = 0.5 gives a factor of 1, so 16 ms at velocity 2.0
                        // scrolls 32, while v = 0 or 1 scrolls nothing; the int cast truncates any
                        // fraction.
                        autoScroller.listView.scrollListBy((int) (elapsed * ((value * 4.0f) + (((-4.0f) * value) * value)) * ramp.velocity));
                        WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                        // Reposting this same runnable for the next animation frame is what keeps
                        // the scroll going until the condition above fails.
                        dropDownList.postOnAnimation(this);
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            case 1:
                // Here target is a holder whose owner field is the bottom sheet behavior.
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((CallbackHolder) this.target).owner;
                int state = bottomSheetBehavior.getState();
                // State 2 (settling) ends by settling collapsed (4); every other state is left alone.
                if (state != 2 || state == 0) {
                    return;
                }
                bottomSheetBehavior.setState(4);
                return;
            case 2:
                DropDownList hoverList = (DropDownList) this.target;
                hoverList.resolveHoverRunnable = null;
                hoverList.drawableStateChanged();
                return;
            case 3:
                FastScrollHelper fastScroller = (FastScrollHelper) this.target;
                ValueAnimator valueAnimator = fastScroller.fadeAnimator;
                int animState = fastScroller.animationState;
                // Acts only in animation states 1 and 2; in state 1 the running animator is
                // cancelled first, and every other state returns untouched.
                if (animState != 1) {
                    if (animState != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                fastScroller.animationState = 3;
                // The animator restarts from its current animated value down to 0 over 500 ms, so
                // an interrupted animation carries on from where it stood instead of jumping.
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 4:
                ((DeferredRefresh) this.target).refresh(true);
                return;
            case 5:
                Object source = this.target;
                // Reading the pending value and resetting it to NOT_SET happen together under
                // dataLock, so the value taken here leaves the slot in one step for any other code
                // that holds that lock.
                Object lock = ((ObservableValue) source).dataLock;
                Object pendingValue;
                synchronized (lock) {
                    pendingValue = ((ObservableValue) source).pendingData;
                    ((ObservableValue) source).pendingData = ObservableValue.NOT_SET;
                }
                Object current = this.target;
                ObservableValue observable = (ObservableValue) current;
                MainThreadExecutor.getInstance().delegate.getClass();
                // Delivery needs the main looper's thread; on any other thread throwStateError is
                // called and nothing is delivered.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    observable.data = pendingValue;
                    // If a dispatch is already running further up the stack, only
                    // dispatchInvalidated is set, and that outer loop restarts its pass with the
                    // data just stored.
                    if (!observable.dispatchingValue) {
                        observable.dispatchingValue = true;
                        do {
                            observable.dispatchInvalidated = false;
                            ObserverMap observerMap = observable.observers;
                            observerMap.getClass();
                            ObserverIterator observerIterator = new ObserverIterator();
                            observerIterator.map = observerMap;
                            observerIterator.beforeStart = true;
                            // Orders the iterator's field writes before the put that makes it
                            // reachable through the map.
                            VarHandle.storeStoreFence();
                            observerMap.iterators.put(observerIterator, Boolean.FALSE);
                            // Each observer gets the value in turn; a nested dispatch ends this
                            // pass early, and the loop starts again with the newer data.
                            while (observerIterator.hasNext()) {
                                ((Observer) observerIterator.next()).onChanged(observable.data);
                                if (observable.dispatchInvalidated) {
                                    break;
                                }
                            }
                        } while (observable.dispatchInvalidated);
                        // This is cleared only after a full pass with no invalidation, so nested
                        // deliveries during the passes keep deferring to this loop.
                        observable.dispatchingValue = false;
                        return;
                    }
                    observable.dispatchInvalidated = true;
                    return;
                }
                DispatchTask.throwStateError("Cannot invoke setValue on a background thread");
                return;
            case 6:
                ReleasableGroup group = (ReleasableGroup) this.target;
                // Each member is reset and, if it still holds a registration, unregistered;
                // nulling registration and handler afterwards makes a repeat run skip the
                // unregister.
                for (Session member : group.members) {
                    member.reset(true);
                    CallbackHolder registration = member.registration;
                    if (registration != null) {
                        registration.unregister(member.callback);
                        member.registration = null;
                        member.handler = null;
                    }
                }
                ConnectionHolder connectionHolder = group.connection;
                ReleaseHandle releaseHandle = (ReleaseHandle) connectionHolder.connection;
                // The connection is released once and its reference cleared, while pendingRequest
                // is cleared whether or not a connection existed.
                if (releaseHandle != null) {
                    releaseHandle.release();
                    connectionHolder.connection = null;
                }
                connectionHolder.pendingRequest = null;
                return;
            case 7:
                SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
                // Shows the keyboard only while the field has focus.
                if (autoComplete.hasFocus()) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    return;
                }
                return;
            case 8:
                ((StaggeredGridLayoutManager) this.target).requestLayout();
                return;
            case 9:
                TaskScheduler runner = (TaskScheduler) this.target;
                ScheduledTask task = null;
                // runCount and the hand-off of the first task happen under the runner's monitor,
                // as does every later afterRun and awaitNextTask; a null task means the worker
                // exits at once.
                synchronized (runner) {
                    runner.runCount++;
                    task = ((TaskScheduler) this.target).awaitNextTask();
                }
                if (task != null) {
                    // The thread's original name is kept so it can be restored on every exit:
                    // after the last task, and in the finally block on any error.
                    Thread currentThread = Thread.currentThread();
                    String name = currentThread.getName();
                    while (true) {
                        try {
                            currentThread.setName(task.name);
                            Logger logger = ((TaskScheduler) this.target).logger;
                            TaskGroup queue = task.listener;
                            queue.getClass();
                            boolean isLoggable = logger.isLoggable(Level.FINE);
                            // Timing is taken only when FINE logging is enabled; otherwise
                            // nanoTime is never called and the -1 goes unused.
                            long nanoTime = isLoggable ? System.nanoTime() : -1L;
                            if (isLoggable) {
                                Assertions.logTask(logger, task, queue, "starting");
                            }
                            long computeTimestamp;
                            try {
                                computeTimestamp = task.computeTimestamp();
                            } catch (Throwable failure) {
                                if (isLoggable) {
                                    Assertions.logTask(logger, task, queue, "failed a run in " + Assertions.formatDuration(System.nanoTime() - nanoTime));
                                }
                                // The rethrown failure lands in the outer catch, which reports the
                                // task to afterRun with -1 and false instead of a timestamp.
                                throw failure;
                            }
                            if (isLoggable) {
                                Assertions.logTask(logger, task, queue, "finished run in " + Assertions.formatDuration(System.nanoTime() - nanoTime));
                            }
                            synchronized (runner) {
                                // Success is reported with the task's timestamp, and the next task
                                // is taken in the same locked step; the loop then runs it on this
                                // thread.
                                runner.afterRun(task, computeTimestamp, true);
                                task = runner.awaitNextTask();
                            }
                            if (task == null) {
                                currentThread.setName(name);
                                return;
                            }
                        } catch (Throwable error) {
                            try {
                                synchronized (runner) {
                                    runner.afterRun(task, -1L, false);
                                }
                                // An InterruptedException ends the worker quietly with the
                                // thread's interrupt flag restored; any other throwable propagates
                                // after afterRun has been told the run failed.
                                if (!(error instanceof InterruptedException)) {
                                    throw error;
                                }
                                Thread.currentThread().interrupt();
                                return;
                            } finally {
                                currentThread.setName(name);
                            }
                        }
                    }
                } else {
                    return;
                }
            case 10:
                // After the click, jumpDrawablesToCurrentState makes the icon's drawables show
                // their final state without a transition animation.
                View view = ((TextInputLayout) this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            default:
                // Any id outside 0 to 10 ends here; a null target does nothing, and otherwise the
                // toolbar's overflow menu is shown.
                Toolbar actionMenuView = (Toolbar) this.target;
                if (actionMenuView != null) {
                    Toolbar presenter = actionMenuView;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
