package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.FlowCollector

/**
 * For every set that arrives, runs a read-only query on [source] and passes its result on to
 * [next].
 */
class SetSuspendCollector : FlowCollector<Any?> {
    lateinit var next: FlowCollector<Any?>
    lateinit var source: RoomDatabase
    @JvmField
    var started: Boolean = false
    lateinit var context: ImmutableQueryActivatorBlock

    override suspend fun emit(value: Any?) {
        // Anything but a Set throws ClassCastException here; the set's elements are never read.
        value as Set<*>
        next.emit(Activator.performQuery(source, true, started, context))
    }
}
