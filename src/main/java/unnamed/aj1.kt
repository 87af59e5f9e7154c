package unnamed

/** An action run from a suspending caller. */
interface aj1 {
  suspend fun h()
}
