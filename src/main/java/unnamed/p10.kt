package unnamed

/** Takes a value from a suspending caller. */
interface p10 {
  suspend fun a(value: Any?)
}
