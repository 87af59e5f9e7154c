package unnamed

/** A flow that produces its values into a channel: collectTo returns when it is done, or COROUTINE_SUSPENDED. */
interface ChannelFlowSource {
  fun collectTo(channel: ChannelProducer?, continuation: Continuation): Any?
}
