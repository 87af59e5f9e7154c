package unnamed

/**
 * Hands every kind's index to [processor] together with [sink]; [ItemKind.NONE] entries are
 * skipped but still counted.
 */
suspend inline fun Array<ItemKind>.processItemKinds(
    processor: ItemProcessor,
    sink: ProgressSink,
) {
    var position = 0
    for (kind in this) {
        when (kind) {
            ItemKind.NONE -> {}
            ItemKind.FIRST -> processor.processFirst(sink, position)
            ItemKind.SECOND -> processor.processSecond(sink, position)
        }
        // Incremented for NONE too, so each index passed on matches the kind's array position.
        position++
    }
}
