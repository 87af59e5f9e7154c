/*
 * Pairs a constraint controller with the producer channel that receives its constraint state; both
 * fields start null.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope

/**
 * The listener TaskCoroutine kind 0 adds to a controller's tracker: the controller and the channel
 * its constraint state goes to.
 */
class ConstraintStateListener {
  /**
   * The controller whose constraint state this listener reports.
   */
  @JvmField var controller: TrackerConstraintController? = null

  /**
   * The producer channel the state is sent to.
   */
  @JvmField var channel: ProducerScope<Any?>? = null
}
