package unnamed

/** Receives values one at a time from a suspending producer. */
interface i10<T> {
  suspend fun i(value: T)
}
