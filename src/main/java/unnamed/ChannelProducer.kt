package unnamed

import kotlinx.coroutines.channels.ProducerScope

/** The producer side of a channel flow: a coroutine scope that sends to the flow's channel. */
typealias ChannelProducer = ProducerScope<Any?>
