package unnamed;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.StreamMetadata;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A base implementation for {@link AudioProcessor} instances.
 */
public abstract class BaseAudioProcessor implements AudioProcessor {

  /**
   * The current input audio format. {@link AudioFormat#NOT_SET} if the audio format is not yet
   * known.
   */
  public AudioFormat inputAudioFormat;

  /** The current output audio format. {@link AudioFormat#NOT_SET} if the audio format is not yet known. */
  public AudioFormat outputAudioFormat;

  /**
   * Set by queueEndOfStream and cleared by flush and reset; isEnded also needs all output drained.
   */
  public boolean ended;
  /**
   * buffer is the reusable allocation. outputBuffer is what getOutput hands over next, and it is
   * EMPTY_BUFFER when nothing is pending.
   */
  public ByteBuffer buffer;
  public ByteBuffer outputBuffer;
  /**
   * Formats in effect at the last flush; NOT_SET until then and again after reset.
   */
  public AudioFormat flushedOutputFormat;
  public AudioFormat flushedInputFormat;

  /** Creates a new audio processor. */
  public BaseAudioProcessor() {
    buffer = EMPTY_BUFFER;
    outputBuffer = EMPTY_BUFFER;
    inputAudioFormat = AudioFormat.NOT_SET;
    outputAudioFormat = AudioFormat.NOT_SET;
    flushedInputFormat = AudioFormat.NOT_SET;
    flushedOutputFormat = AudioFormat.NOT_SET;
  }

  @Override
  public boolean isActive() {
    // Active once onConfigure has returned a format other than NOT_SET.
    return outputAudioFormat != AudioFormat.NOT_SET;
  }

  @Override
  public boolean isEnded() {
    return ended && outputBuffer == EMPTY_BUFFER;
  }

  @Override
  public ByteBuffer getOutput() {
    // Each pending buffer is handed out once; later calls get EMPTY_BUFFER until more output is
    // written.
    ByteBuffer outputBuffer = this.outputBuffer;
    this.outputBuffer = EMPTY_BUFFER;
    return outputBuffer;
  }

  @Override
  public final AudioFormat configure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException {
    // The input format is stored before onConfigure runs, so it stays updated even when that call
    // throws. outputAudioFormat then keeps its old value.
    this.inputAudioFormat = inputAudioFormat;
    outputAudioFormat = onConfigure(inputAudioFormat);
    return isActive() ? outputAudioFormat : AudioFormat.NOT_SET;
  }

  @Override
  public final void queueEndOfStream() {
    ended = true;
    onQueueEndOfStream();
  }

  /**
   * Called when {@link #queueEndOfStream()} is invoked. A sub-class can override this method to
   * flush any data in its internal state.
   */
  public void onQueueEndOfStream() {
    // Do nothing.
  }

  @Override
  public final void flush(StreamMetadata request) {
    // Drops pending output and the end-of-stream flag but keeps the configuration and the buffer
    // allocation.
    outputBuffer = EMPTY_BUFFER;
    ended = false;
    flushedInputFormat = inputAudioFormat;
    flushedOutputFormat = outputAudioFormat;
    onFlush();
  }

  /**
   * Called when the processor is flushed. A sub-class can override this method to clear any state
   * data specified for the processing of the current stream.
   */
  public void onFlush() {
    // Do nothing.
  }

  /**
   * Resets the processor to its unconfigured state, releasing any resources.
   */
  @Override
  public final void reset() {
    outputBuffer = EMPTY_BUFFER;
    ended = false;
    buffer = EMPTY_BUFFER;
    inputAudioFormat = AudioFormat.NOT_SET;
    outputAudioFormat = AudioFormat.NOT_SET;
    flushedInputFormat = AudioFormat.NOT_SET;
    flushedOutputFormat = AudioFormat.NOT_SET;
    onReset();
  }

  /**
   * Called when the processor is reset. A sub-class can override this method to clear any state
   * data specified for the processing of the current stream and to release any resources.
   */
  public void onReset() {
    // Do nothing.
  }

  /**
   * Configures the processor for the specified format.
   *
   * @param inputAudioFormat The input audio format.
   * @return The configured output audio format.
   * @throws AudioException Thrown for an unhandled format.
   */
  public abstract AudioFormat onConfigure(AudioFormat inputAudioFormat) throws UnhandledAudioFormatException;

  /**
   * Returns a buffer that is at least {@code requiredCapacity} bytes in size for output, reusing
   * the existing output buffer if it is at least {@code requiredCapacity} bytes in size, and
   * allocating (and replacing) it otherwise.
   *
   * @param requiredCapacity The required capacity, in bytes.
   * @return A reused or newly allocated output buffer.
   */
  public final ByteBuffer replaceOutputBuffer(int requiredCapacity) {
    // Grows by allocating a new direct buffer in native byte order. Otherwise the old one is
    // cleared for reuse; it keeps its larger capacity and its bytes are not zeroed.
    if (buffer.capacity() < requiredCapacity) {
      this.buffer =
          ByteBuffer.allocateDirect(requiredCapacity).order(ByteOrder.nativeOrder());
    } else {
      buffer.clear();
    }
    outputBuffer = buffer;
    return buffer;
  }
}
