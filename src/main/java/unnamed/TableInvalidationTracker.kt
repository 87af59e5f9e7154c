/*
 * Two suspending table checks: one may run inside a Room transaction scope, and the other stands
 * alone.
 */
package unnamed

import androidx.room.TransactionScope

/**
 * Finds the tables changed since the last check, in compiled form: each call returns the set of
 * invalidated table ids or COROUTINE_SUSPENDED.
 */
interface TableInvalidationTracker {
  fun collectInvalidatedTables(transaction: TransactionScope<Any?>?, continuation: Continuation): Any?

  fun checkInvalidatedTables(continuation: Continuation): Any?
}
