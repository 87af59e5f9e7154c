/*
 * Implementations may suspend; the caller waits until perform returns.
 */
package unnamed

/** An action run from a suspending caller. */
interface SuspendAction {
  suspend fun perform()
}
