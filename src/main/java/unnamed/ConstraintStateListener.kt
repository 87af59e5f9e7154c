package unnamed

import androidx.work.impl.constraints.ConstraintsState

/**
 * Hears the tracked state of controller change and sends whether the constraint is met to
 * channel.
 */
class ConstraintStateListener {
  @JvmField var controller: TrackerConstraintController? = null

  @JvmField var channel: ChannelProducer? = null

  fun onConstraintChanged(value: Any?) {
    val controller = controller!!
    channel!!.trySend(
        if (controller.isConstrained(value)) ConstraintsState.ConstraintsNotMet(controller.reason())
        else ConstraintsState.ConstraintsMet)
  }
}
