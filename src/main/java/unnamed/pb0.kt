package unnamed

/** A task run from a suspending caller. */
interface pb0 {
  suspend fun a()
}
