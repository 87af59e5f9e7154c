/*
 * Buffers are named by their codec index and carry a presentation time in microseconds and codec
 * flags; a secure buffer carries CryptoInfo instead of a size.
 */
package unnamed

import android.os.Bundle
import androidx.media3.decoder.CryptoInfo

/**
 * Queues input buffers to a MediaCodec: a plain buffer or a secure one with its crypto info, and
 * passes codec parameters.
 */
interface MediaCodecBufferEnqueuer {
    fun start()
    fun flush()
    fun shutdown()
    fun waitUntilQueueingComplete()
    fun setParameters(bundle: Bundle?)
    fun queueSecureInputBuffer(index: Int, info: CryptoInfo, presentationTimeUs: Long, flags: Int)
    fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int)
}
