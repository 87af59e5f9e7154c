/*
 * Detaches one listener under the tracker's lock. remove returns false for an unknown or
 * already-removed listener, which skips unregistering, so a repeated close cannot unregister the
 * receiver twice.
 */
package unnamed

/**
 * Runs when a constraint's flow closes (kind 0): removes the listener (argument) from the tracker
 * of the controller (target); the last listener to go unregisters the tracker's receiver.
 */
class CloseCallback(@JvmField val kind: Int) : () -> Unit {
  @JvmField var target: Any? = null

  @JvmField var argument: Any? = null

  override fun invoke() {
    val tracker = (target as TrackerConstraintController).tracker
    synchronized(tracker.lock) {
      if (tracker.listeners.remove(argument) && tracker.listeners.isEmpty()) {
        androidx.work.Logger.get()
            .debug(BroadcastTrackerLog.TAG, tracker.javaClass.simpleName + ": unregistering receiver")
        tracker.appContext.unregisterReceiver(tracker.receiver)
      }
    }
  }
}
