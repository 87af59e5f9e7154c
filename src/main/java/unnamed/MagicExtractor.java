package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import java.io.IOException;

/**
 * A simple header-only extractor that reads a magic sequence from the file to verify the file is an expected file and
 * outputs a single sample containing the entire file's content.
 */
public final class MagicExtractor implements Extractor {

  public final int headerSize;
  public final int magic;
  public final String mimeType;

  public int bytesRead;
  public int state;
  public ExtractorOutput output;
  public TrackOutput trackOutput;

  /**
   * Creates a new extractor to extract a file with the given header {@code magic}.
   *
   * <p>This extractor will only extract files given the correct format is read from the data
   * source.
   *
   * @param magic The expected first bytes of the file to be extracted.
   * @param headerSize The number of bytes to read for the header.
   * @param mimeType The MIME type to set for the sample.
   */
  public MagicExtractor(int magic, int headerSize, String mimeType) {
    this.magic = magic;
    this.headerSize = headerSize;
    this.mimeType = mimeType;
  }

  /**
   * Peeks {@code headerSize} bytes from the input and matches them against {@code magic}.
   */
  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
    // Both values must be set before sniffing; the check fails if either is -1.
    Assertions.checkState(magic != -1 && headerSize != -1);
    ParsableByteArray header = new ParsableByteArray(headerSize);
    DefaultExtractorInput source = (DefaultExtractorInput) input;
    source.peekFully(
        header.getData(),
        0,
        headerSize,
        false);
    // A match needs the first header bytes, as read by readInt, to equal magic exactly.
    return header.readInt() == magic;
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
    trackOutput = output.track(1024, 4);
    Format.Builder builder = new Format.Builder();
    builder.setContainerMimeType(MimeTypes.normalizeMimeType(mimeType));
    builder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
    Format format = builder.build();
    trackOutput.format(format);
    output.endTracks();
    output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
    // read() handles only states 1 and 2, so read() before init() reaches unexpectedState.
    state = 1;
  }

  @Override
  public void seek(long position, long timeUs) {
    // Seeking back to the start, or any seek while still reading, restarts accumulation. After the
    // end (state 2), a seek to a nonzero position leaves the extractor finished.
    if (position == 0 || state == 1) {
      state = 1;
      bytesRead = 0;
    }
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPoint) throws IOException {
    switch (state) {
      case 1:
        TrackOutput trackOutput = this.trackOutput;
        trackOutput.getClass();
        // Appends up to 1024 bytes per call. The whole input becomes one sample, so bytesRead
        // grows across calls.
        int numberOfBytesRead = trackOutput.sampleData(input, 1024, true);
        // -1 marks end of input. The single sample is committed at time 0 with a size of all bytes
        // appended so far.
        if (numberOfBytesRead == -1) {
          state = 2;
          trackOutput.sampleMetadata(
              0,
              1,
              bytesRead,
              0,
              null);
          bytesRead = 0;
          // Returns 0 once more; the next call, in state 2, returns -1.
          return 0;
        }
        bytesRead += numberOfBytesRead;
        return 0;
      case 2:
        return -1;
      default:
        ErrorReporter.unexpectedState();
        return 0;
    }
  }

  @Override
  public void release() {
    // do nothing
  }

}
