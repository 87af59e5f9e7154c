/*
 * Holds the numbers the storage screen draws from: the phone's size, the GiB unit the presets
 * count in, and a log mapping from byte limits to slider positions.
 */
package unnamed

/** The storage screen's scale: the phone's storage size, and the unit its limit presets count in. */
class StorageInfo(@JvmField val totalBytes: Long) {
    /**
     * 1 shl 30 is 1073741824 bytes, one GiB.
     */
    @JvmField val unitSize: Long = 1L shl 30

    /** How many units preset stands for. */
    fun multiplierFor(preset: Int): Long = preset.toLong()
}

/** The originals cache limits offered as presets (in StorageInfo units, GiB), and the slider's scale. */
object StoragePresets {
    @JvmField val PRESETS: List<Int> = listOf(1, 2, 5, 10, 20)

    /**
     * The slider position (0 to 1000) of bytes on the log scale from min(25 MiB, total) to total,
     * the inverse of the storage screen's custom limit.
     */
    @JvmStatic fun percentOf(bytes: Long, totalBytes: Long): Int {
        // 26214400 bytes is 25 MiB. It is capped at the total so that tiny storage still has a
        // range.
        val min = minOf(26214400L, totalBytes)
        // An empty range, or a limit at or below the bottom, puts the slider at 0; this also
        // avoids dividing by a zero log.
        if (totalBytes <= min || bytes <= min) return 0
        // Example: with a total of 64 GiB and a limit of 1 GiB, log(40.96)/log(2621.44) is about
        // 0.4717, which gives 472.
        return Math.round(1000.0 * Math.log(bytes.toDouble() / min) / Math.log(totalBytes.toDouble() / min))
            .toInt().coerceIn(0, 1000)
    }
}

/** Bytes used of a total. */
class SpaceUsage(@JvmField val used: Long, @JvmField val total: Long)

/** The storage screen's usage line: downloaded originals, previews, and the phone. */
class StorageStats(@JvmField val downloads: SpaceUsage, @JvmField val cache: SpaceUsage, @JvmField val device: SpaceUsage)
