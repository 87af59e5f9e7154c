/*
 * The caller suspends until receive returns; the value's type is left open as Any?.
 */
package unnamed

/** Takes a value from a suspending caller. */
interface SuspendReceiver {
  suspend fun receive(value: Any?)
}
