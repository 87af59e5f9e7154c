/*
 * Puts one wrapped target behind several unrelated roles, and each method casts target to the type
 * its role needs: MediaCodec for the queue methods, MutableStateFlow<IntArray> for collect and
 * incrementSelected, ProfileInstallReceiver for results, ResolvableFuture for fail, and a nested
 * ProfileInstallCallback holding a CharMatcher for splitToList. The constructor argument therefore
 * decides which methods can be called without a ClassCastException.
 */
package unnamed

import android.media.MediaCodec
import android.os.Bundle
import android.util.Log

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.concurrent.futures.ResolvableFuture
import androidx.media3.decoder.CryptoInfo
import com.google.common.base.CharMatcher
import com.google.common.base.Splitter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

import java.io.IOException
import java.util.ArrayList
import java.util.Collections

class ProfileInstallCallback @JvmOverloads constructor(@JvmField var target: Any? = null) : MediaCodecBufferEnqueuer, ProfileInstaller.DiagnosticsCallback
{
    companion object
    {
        @JvmStatic
        fun ofChar(separator: Char): ProfileInstallCallback
        {
            val matcher = CharMatcher.`is`(separator)
            val strategy = ProfileInstallCallback(matcher)
            val splitter = ProfileInstallCallback(strategy)
            return splitter
        }
    }

    // The queue methods hand input straight to the codec, so this and the other lifecycle methods
    // hold no pending state and do nothing.
    override fun flush() { }

    override fun queueSecureInputBuffer(index: Int, info: CryptoInfo, presentationTimeUs: Long, flags: Int) {
        val thi = this.target as MediaCodec
        thi.queueSecureInputBuffer(index, 0, info.frameworkCryptoInfo, presentationTimeUs, flags)
    }

    override fun setParameters(bundle: Bundle?) {
        val thi = this.target as MediaCodec
        thi.setParameters(bundle)
    }

    override fun waitUntilQueueingComplete() { }

    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        val thi = this.target as MediaCodec
        thi.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    // A StateFlow collection never finishes normally, hence the Nothing return type.
    suspend fun collect(collector: FlowCollector<IntArray>): Nothing {
        (this.target as MutableStateFlow<IntArray>).collect(collector)
    }

    // Adds one to each count whose index is in set, so counts [2, 0, 5] with set {0, 2} become [3,
    // 0, 6]. Indexes outside the array are ignored, and an empty set returns before the flow is
    // touched.
    fun incrementSelected(set: Set<Int>) {
        if (set.isEmpty()) return
        val state = this.target as MutableStateFlow<IntArray>

        // retry until the updated counts are swapped in atomically
        do {
            val current = state.value
            val counts = current as IntArray

            // A new array is built on each pass rather than changing current, so a failed
            // compareAndSet retries from the latest value without losing another writer's update.
            val next = IntArray(counts.size) { j ->
                if (set.contains(j)) {
                    counts[j] + 1
                } else counts[j]
            }
        } while (!state.compareAndSet(current, next))
    }

    override fun shutdown() { }

    override fun start() { }

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResultReceived(code: Int, data: Any?) {
        var s = ""

        when (code) {
            1 -> s = "RESULT_INSTALL_SUCCESS"
            2 -> s = "RESULT_ALREADY_INSTALLED"
            3 -> s = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> s = "RESULT_NOT_WRITABLE"
            5 -> s = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> s = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> s = "RESULT_IO_EXCEPTION"
            8 -> s = "RESULT_PARSE_EXCEPTION"
            10 -> s = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> s = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }

        // Codes 6, 7 and 8 log at error level with data as the Throwable, and all others log at
        // debug; every code is then passed to the receiver.
        if (code == 6 || code == 7 || code == 8)
            Log.e("ProfileInstaller", s, data as Throwable?)
        else
            Log.d("ProfileInstaller", s)

        (this.target as ProfileInstallReceiver).setResultCode(code)
    }

    fun fail(exception: IOException) {
        (this.target as ResolvableFuture<*>).setException(exception)
    }

    fun splitToList(text: CharSequence): List<String> {
        val strategy = this.target as ProfileInstallCallback
        return Splitter.on(strategy.target as CharMatcher).splitToList(text)
    }
}
