package unnamed

import android.os.Bundle
import androidx.media3.decoder.CryptoInfo

/**
 * Queues input buffers to a MediaCodec: d queues a plain buffer, c a secure one with its crypto
 * info, b passes codec parameters; a waits for queued work.
 */
interface oy0 {
    fun start()
    fun flush()
    fun shutdown()
    fun a()
    fun b(bundle: Bundle?)
    fun c(index: Int, info: CryptoInfo, presentationTimeUs: Long, flags: Int)
    fun d(index: Int, size: Int, presentationTimeUs: Long, flags: Int)
}
