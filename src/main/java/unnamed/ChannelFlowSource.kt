/*
 * Continuation-passing contract: when collectTo returns COROUTINE_SUSPENDED, the result arrives
 * later through continuation.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope

/** A flow that produces its values into a channel: collectTo returns when it is done, or COROUTINE_SUSPENDED. */
interface ChannelFlowSource {
  fun collectTo(channel: ProducerScope<Any?>?, continuation: Continuation): Any?
}
