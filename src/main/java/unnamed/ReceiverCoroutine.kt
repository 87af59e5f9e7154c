/*
 * Runs a table invalidation refresh as a suspend state machine over a tracker. A kind 1 coroutine
 * receives a database connection and first asks whether it is already inside a transaction. If it
 * is, the result is an empty set. If not, it starts a fresh kind 0 coroutine as the body of an
 * immediate transaction, and that body asks the tracker to collect invalidated tables within the
 * transaction scope it receives. The label field records where to resume, and argument keeps the
 * receiver alive across suspensions.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import androidx.room.TransactionScope

import android.database.SQLException

/**
 * Suspend lambda over a table invalidation tracker; [kind] 0 collects invalidated tables inside a
 * transaction, any other kind opens that transaction unless one is already running.
 */
class ReceiverCoroutine(
    @JvmField val tracker: TableInvalidationTracker?,
    completion: Continuation?,
    @JvmField val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
  /**
   * Resume point: 0 before the first step, 1 after the first suspending call, and 2 (kind 1 only)
   * after the transaction call.
   */
  @JvmField var label: Int = 0

  /**
   * Receiver given to create: a TransactionScope for kind 0, a DatabaseConnection for kind 1.
   */
  @JvmField var argument: Any? = null

  /**
   * Each call builds a new coroutine through create and starts it with Unit, so repeated calls
   * never share label or argument.
   */
  override fun invoke(value: Any?, continuation: Any?): Any? {
    val unit = Unit
    return when (kind) {
      0 ->
          (create(continuation as Continuation?, value as TransactionScope<Any?>?) as ReceiverCoroutine)
              .invokeSuspend(unit)
      else ->
          (create(continuation as Continuation?, value as DatabaseConnection?) as ReceiverCoroutine)
              .invokeSuspend(unit)
    }
  }

  /**
   * The copy keeps this instance's tracker and kind and stores value as its receiver.
   */
  override fun create(continuation: Continuation?, value: Any?): Continuation {
    val tracker = this.tracker
    when (kind) {
      0 -> {
        val coroutine = ReceiverCoroutine(tracker, continuation, 0)
        coroutine.argument = value
        return coroutine
      }
      else -> {
        val coroutine = ReceiverCoroutine(tracker, continuation, 1)
        coroutine.argument = value
        return coroutine
      }
    }
  }

  override fun invokeSuspend(result: Any?): Any? {
    val tracker = this.tracker
    when (kind) {
      0 -> {
        var outcome = result
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(outcome)
            val transaction = argument as TransactionScope<Any?>?
            label = 1
            outcome = tracker!!.collectInvalidatedTables(transaction, this)
          }
          1 -> ResultUtils.throwOnFailure(outcome)
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            outcome = null
          }
        }
        return outcome
      }
      else -> {
        val suspended = COROUTINE_SUSPENDED
        var outcome = result
        val connection: DatabaseConnection
        when (label) {
          0 -> {
            ResultUtils.throwOnFailure(outcome)
            connection = argument as DatabaseConnection
            // The connection is written back so that the label 1 branch can read it after
            // resuming.
            argument = connection
            label = 1
            // The result is treated as a Boolean that says whether the connection is already in a
            // transaction.
            outcome = connection.inTransaction(this)
            if (outcome === suspended) {
              return suspended
            }
          }
          1 -> {
            connection = argument as DatabaseConnection
            ResultUtils.throwOnFailure(outcome)
          }
          2 -> {
            try {
              ResultUtils.throwOnFailure(outcome)
            } catch (e: SQLException) {
              return EmptyValues.EMPTY_SET
            }
            return outcome as Set<*>?
          }
          else -> {
            ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
          }
        }
        // Already inside a transaction: nothing is checked.
        if (outcome as Boolean) {
          return EmptyValues.EMPTY_SET
        }
        try {
          // The body gets a null completion; withTransaction supplies the scope when it invokes
          // it.
          val block = ReceiverCoroutine(tracker, null, 0)
          // The connection is no longer needed after this step, so it is dropped before
          // suspending.
          argument = null
          label = 2
          outcome = connection.withTransaction(TransactionType.IMMEDIATE, block, this)
          if (outcome === suspended) {
            return suspended
          }
        } catch (e: SQLException) {
          return EmptyValues.EMPTY_SET
        }
        return outcome as Set<*>?
      }
    }
  }
}
