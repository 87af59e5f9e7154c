/*
 * Holds one suspend lambda class whose kind field picks which body runs, covering constraint
 * tracking, flow forwarding, UI loading, connection polling and database transaction work. A
 * caller invokes it, invoke builds a fresh copy through create, and that copy's invokeSuspend
 * runs. The captured field is fixed per instance, and argument holds the receiver or a second
 * captured value. Most bodies follow the same pattern: they set label before a suspending call and
 * return COROUTINE_SUSPENDED if it suspended. On resume they rethrow any failure carried in result
 * and then continue.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dalvidex.ncmediaprovider.R
import com.dalvidex.ncmediaprovider.ui.FolderPickerActivity
import com.dalvidex.ncmediaprovider.ui.StorageActivity
import java.lang.invoke.VarHandle
import androidx.work.Logger
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

/** Suspend lambda shared by several call sites; [kind] selects the body that runs. */
class TaskCoroutine : SuspendLambda, Function2<Any?, Any?, Any?> {
  /**
   * Resume point within the selected body; 0 means not started.
   */
  @JvmField var label: Int = 0

  /**
   * Any kind not matched in create falls to its last branch, which builds a kind 12 instance.
   */
  @JvmField val kind: Int

  /**
   * Value captured at construction, whose type depends on kind, for example a controller, a flow,
   * a collector or an activity.
   */
  @JvmField val captured: Any?

  @JvmField var argument: Any?

  constructor(argument: Any?, captured: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
    // Used where both values are already known; create uses it to carry argument and captured into
    // the copy unchanged.
    this.kind = kind
    this.argument = argument
    this.captured = captured
  }

  /**
   * Used where create then sets argument from the invoke receiver.
   */
  constructor(captured: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
    this.kind = kind
    this.captured = captured
    this.argument = null
  }

  /**
   * The receiver is cast only to the type expected for the kind before being passed to create.
   */
  override fun invoke(value: Any?, continuation: Any?): Any? {
    val unit = Unit
    return when (kind) {
      0, 1 ->
          (create(continuation as Continuation?, value as ProducerScope<Any?>?) as TaskCoroutine)
              .invokeSuspend(unit)
      2 ->
          (create(continuation as Continuation?, value as FlowCollector?) as TaskCoroutine)
              .invokeSuspend(unit)
      in 3..11 ->
          (create(continuation as Continuation?, value as CoroutineScope?) as TaskCoroutine)
              .invokeSuspend(unit)
      else -> (create(continuation as Continuation?, value) as TaskCoroutine).invokeSuspend(unit)
    }
  }

  /**
   * Kinds 0, 1, 2, 5, 8, 9 and 12 store value as the new argument.
   */
  override fun create(continuation: Continuation?, value: Any?): Continuation {
    val captured = this.captured
    when (kind) {
      0 -> {
        val task = TaskCoroutine(captured as TrackerConstraintController?, continuation, 0)
        task.argument = value
        return task
      }
      1 -> {
        val task = TaskCoroutine(captured as ChannelFlowSource?, continuation, 1)
        task.argument = value
        return task
      }
      2 -> {
        val task = TaskCoroutine(captured as WrappedFlow?, continuation, 2)
        task.argument = value
        return task
      }
      // Kinds 3, 6, 7 and 11 carry this instance's argument and captured pair into the new
      // coroutine and ignore value. Kind 10 keeps only captured.
      3 -> return TaskCoroutine(argument as FolderPickerActivity?, captured as String?, continuation, 3)
      5 -> {
        val task = TaskCoroutine(captured as ConnectionChecker?, continuation, 5)
        task.argument = value
        return task
      }
      6 ->
          return TaskCoroutine(
              argument as NetworkCallbackController?, captured as ProducerScope<Any?>?, continuation, 6)
      7 ->
          return TaskCoroutine(
              argument as Function2<Any?, Any?, Any?>?, captured as DatabaseConnection?, continuation, 7)
      8 -> {
        val task = TaskCoroutine(captured as Function2<Any?, Any?, Any?>?, continuation, 8)
        task.argument = value
        return task
      }
      9 -> {
        val task = TaskCoroutine(captured as TransactionBody?, continuation, 9)
        task.argument = value
        return task
      }
      10 -> return TaskCoroutine(captured as StorageActivity?, continuation, 10)
      11 ->
          return TaskCoroutine(
              argument as TableInvalidationTracker?, captured as ReleaseHandle?, continuation, 11)
      else -> {
        val task = TaskCoroutine(captured as FlowCollector?, continuation, 12)
        task.argument = value
        return task
      }
    }
  }

  /**
   * Each branch is a separate state machine keyed by label.
   */
  override fun invokeSuspend(result: Any?): Any? {
    val suspended = COROUTINE_SUSPENDED
    when (kind) {
      0 -> {
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(result)
            val channel = argument as ProducerScope<Any?>
            val controller = captured as TrackerConstraintController
            // The listener receives the controller and channel before the store fence, so these
            // writes are ordered before the listener is published to the tracker.
            val listener = ConstraintStateListener()
            listener.controller = controller
            listener.channel = channel
            VarHandle.storeStoreFence()
            val tracker = controller.tracker
            // Adding the listener and starting the tracker for the first listener happen under one
            // lock, so two collectors cannot both register the receiver.
            synchronized(tracker.lock) {
              // If add returns false, the listener was already present and no state is sent.
              if (tracker.listeners.add(listener)) {
                // The first listener starts tracking the system state.
                if (tracker.listeners.size == 1) {
                  // The current state is read before the receiver is registered, so later
                  // broadcasts update an already set value.
                  tracker.currentState = tracker.readSystemState()
                  Logger.get()
                      .debug(
                          ConstraintTrackerLog.TAG,
                          tracker.javaClass.simpleName + ": initial state = " + tracker.currentState)
                  Logger.get()
                      .debug(
                          BroadcastTrackerLog.TAG,
                          tracker.javaClass.simpleName + ": registering receiver")
                  tracker.appContext.registerReceiver(tracker.receiver, tracker.createIntentFilter())
                }
                // A constrained state becomes ConstraintsNotMet with the controller's reason;
                // otherwise the met singleton is sent.
                val state: ConstraintsState =
                    if (controller.isConstrained(tracker.currentState)) {
                      ConstraintsNotMet(controller.reason())
                    } else {
                      ConstraintsMetState.INSTANCE
                    }
                channel.trySend(state)
              }
            }
            // The close callback is given the controller and this listener and runs when the
            // channel closes.
            val closeCallback = CloseCallback(0)
            closeCallback.target = captured as TrackerConstraintController
            closeCallback.argument = listener
            VarHandle.storeStoreFence()
            label = 1
            // awaitClose keeps the producer alive until the channel is closed.
            if (CoroutineUtils.awaitClose(channel, closeCallback, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultUtils.throwOnFailure(result)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return Unit
      }
      1 -> {
        val channel = argument as ProducerScope<Any?>?
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(result)
            val source = captured as ChannelFlowSource
            // The channel is read into a local variable before argument is cleared, so the frame
            // no longer holds it while suspended.
            argument = null
            label = 1
            if (source.collectTo(channel, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultUtils.throwOnFailure(result)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return Unit
      }
      2 -> {
        val collector = argument as FlowCollector?
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(result)
            val flow = captured as WrappedFlow
            argument = null
            label = 1
            // Every value from the wrapped source is collected straight into the downstream
            // collector.
            if (flow.source.collect(collector, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultUtils.throwOnFailure(result)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return Unit
      }
      3 -> {
        val path = captured as String?
        val activity = argument as FolderPickerActivity
        var outcome = result
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(outcome)
            // The folder listing is built off the main thread on the IO dispatcher.
            val task = FolderLoadTask(activity, path, null, 2)
            label = 1
            outcome = CoroutineUtils.withContext(Dispatchers.IO, task, this)
            if (outcome === suspended) {
              return suspended
            }
          }
          1 -> ResultUtils.throwOnFailure(outcome)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // The wrapped value holds either the entry list or a failure, and exceptionOrNull tells
        // the two apart.
        val value = (outcome as ResultWrapper).value
        (activity.binding.progressIndicator as LinearProgressIndicator).visibility = View.GONE
        if (ResultWrapper.exceptionOrNull(value) == null) {
          val entries = value as List<*>
          val adapter = activity.folderAdapter
          adapter.items =
              entries.map { entry ->
                val name = (entry as DavEntry).fileName()
                // Names are joined to the parent path; path "/" with name "a" gives "/a", and path
                // "/x" gives "/x/a".
                if (path == "/") "/$name" else "$path/$name"
              }
          adapter.refresh()
          // The empty view is shown only for a successful load that returned no entries.
          activity.binding.emptyView.visibility =
              if (entries.isEmpty()) View.VISIBLE else View.GONE
        }
        // On failure the error text and retry button are shown; this code does not hide them on
        // success.
        if (ResultWrapper.exceptionOrNull(value) != null) {
          (activity.binding.errorText as TextView).visibility = View.VISIBLE
          (activity.binding.retryButton as MaterialButton).visibility = View.VISIBLE
        }
        return Unit
      }
      // Polls a connection check every 3000 ms until it reports true or the scope's job stops
      // being active.
      5 -> {
        val scope = argument as CoroutineScope
        when (label) {
          // On the first run there is nothing to check yet, so control goes straight into the
          // loop.
          0 -> ResultUtils.throwOnFailure(result)
          1 -> {
            ResultUtils.throwOnFailure(result)
            // Resumed from checkAvailable: true ends polling; false waits once and then re-enters
            // the loop.
            if (result as Boolean) {
              return Unit
            }
            argument = scope
            label = 2
            if (Delays.delay(3000L, this) === suspended) {
              return suspended
            }
          }
          2 -> ResultUtils.throwOnFailure(result)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // Poll every 3 s until the check succeeds or the job is no longer active.
        while (true) {
          // A scope without a Job is treated as active and keeps polling.
          val job = scope.coroutineContext.get(Job) as Job?
          if (job != null && !job.isActive) {
            return Unit
          }
          val checker = captured as ConnectionChecker
          argument = scope
          label = 1
          val available = checker.checkAvailable(this)
          if (available === suspended) {
            return suspended
          }
          if (available as Boolean) {
            return Unit
          }
          argument = scope
          label = 2
          if (Delays.delay(3000L, this) === suspended) {
            return suspended
          }
        }
      }
      6 -> {
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(result)
            label = 1
            // Waits 1000 ms, then reports a fallback state on the captured channel.
            if (Delays.delay(1000L, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultUtils.throwOnFailure(result)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        Logger.get()
            .debug(
                NetworkRequestControllerLog.TAG,
                "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms")
        (captured as ProducerScope<Any?>).trySend(ConstraintsNotMet(7))
        return Unit
      }
      7 -> {
        var outcome = result
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(outcome)
            val block = argument as Function2<Any?, Any?, Any?>
            val connection = captured as DatabaseConnection?
            label = 1
            // The block's result is returned unchanged, whether it is a value or the suspension
            // marker.
            outcome = block.invoke(connection, this)
          }
          1 -> ResultUtils.throwOnFailure(outcome)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            outcome = null
          }
        }
        return outcome
      }
      8 -> {
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(result)
            val scope = argument as CoroutineScope?
            val block = captured as Function2<Any?, Any?, Any?>
            label = 1
            // The captured block runs with the scope as its receiver.
            if (block.invoke(scope, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultUtils.throwOnFailure(result)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return Unit
      }
      9 -> {
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(result)
            // The body runs only when the context carries the transaction marker key; otherwise an
            // illegal-state error is raised.
            if ((argument as CoroutineScope).coroutineContext.get(TransactionMarker.KEY) != null) {
              val body = captured as TransactionBody
              label = 1
              // The body's result is returned directly, including the suspension marker.
              return body.run(this)
            }
            ErrorUtils.illegalState(
                "Expected a TransactionElement in the CoroutineContext but none was found.")
          }
          1 -> {
            ResultUtils.throwOnFailure(result)
            return result
          }
          else -> ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
        }
        return null
      }
      10 -> {
        val activity = captured as StorageActivity
        var outcome = result
        val target: StorageActivity
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(outcome)
            // Storage statistics are computed for the activity on the IO dispatcher.
            val load: suspend (kotlinx.coroutines.CoroutineScope) -> StorageStats = { clearDownloadsBlock2(activity) }
            @Suppress("UNCHECKED_CAST") val task = load as Function2<Any?, Any?, Any?>
            // The activity is kept in argument so that label 1 can read it back after resuming.
            argument = activity
            label = 1
            outcome = CoroutineUtils.withContext(Dispatchers.IO, task, this)
            if (outcome === suspended) {
              return suspended
            }
            target = activity
          }
          1 -> {
            target = argument as StorageActivity
            ResultUtils.throwOnFailure(outcome)
          }
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // The loaded statistics are stored on the activity before its views are redrawn from them.
        target.storageStats = outcome as StorageStats?
        activity.updateViews()
        return Unit
      }
      11 -> {
        // The handle is released on every exit from this body: a failing check, a failed resume, a
        // failing result cast, and normal completion.
        val handle = captured as ReleaseHandle
        var outcome = result
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(outcome)
            try {
              val tracker = argument as TableInvalidationTracker
              label = 1
              outcome = tracker.checkInvalidatedTables(this)
              if (outcome === suspended) {
                return suspended
              }
            } catch (e: Throwable) {
              handle.release()
              throw e
            }
          }
          1 -> {
            try {
              ResultUtils.throwOnFailure(outcome)
            } catch (e: Throwable) {
              handle.release()
              throw e
            }
          }
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        try {
          // The result is only checked to be a set, and is then discarded.
          outcome as Set<*>?
        } catch (e: Throwable) {
          handle.release()
          throw e
        }
        handle.release()
        return Unit
      }
      else -> {
        // Emits the stored argument once to the captured collector; argument is cleared before the
        // emit.
        val value = argument
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(result)
            val collector = captured as FlowCollector
            argument = null
            label = 1
            if (collector.emit(value, this) === suspended) {
              return suspended
            }
          }
          1 -> ResultUtils.throwOnFailure(result)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        return Unit
      }
    }
  }
}
