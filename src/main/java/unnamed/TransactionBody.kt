/*
 * An implementation receives the caller's Continuation, which lets the body suspend.
 */
package unnamed

/** A block run inside a database transaction; run returns its value or COROUTINE_SUSPENDED. */
interface TransactionBody {
  fun run(continuation: Continuation): Any?
}
