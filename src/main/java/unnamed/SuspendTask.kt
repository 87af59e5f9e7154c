/*
 * A single suspending entry point with no arguments; callers go on only after run returns.
 */
package unnamed

/** A task run from a suspending caller. */
interface SuspendTask {
  suspend fun run()
}
