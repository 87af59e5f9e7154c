/*
 * Abstract base for a renderer of one track type that holds the current sample stream, its formats
 * and its time offset. replaceStream installs a stream and recomputes durationUs from the timeline
 * and period id. enable resets the reading position and then calls onPositionReset. readSource
 * pulls data from the stream, shifts sample and format times by streamOffsetUs and advances
 * readingPositionUs. Subclasses supply readiness, rendering, naming and format support. enable and
 * readSource dereference stream, so replaceStream must run first.
 */
package unnamed;

import androidx.media3.exoplayer.MediaClock;
import androidx.media3.exoplayer.RendererConfiguration;

public abstract class BaseRenderer implements ValueCallback {

  public final ValueSlot inputBuffer;
  public final Object lock;
  public final int trackType;
  public ComponentFactory factory;
  public int state;
  public RendererConfiguration configuration;
  public RendererState formatHolder;
  public int trackIndex;
  public SampleSource stream;
  public TrackFormat[] formats;
  public long lastResetPositionUs;
  /**
   * Added to sample times and subsample offsets read from the stream, and subtracted from a
   * renderer position before skipping in the stream.
   */
  public long streamOffsetUs;
  public PeriodId mediaPeriodId;
  public LogSessionHolder listener;
  /**
   * Long.MIN_VALUE marks a stream read to its end; it starts there, so hasReadStreamToEnd is true
   * until a position is set.
   */
  public long readingPositionUs;
  public MediaTimeline timeline;
  public boolean streamIsFinal;
  /**
   * Set while createRendererException calls supportsFormat, so a nested call skips the query and
   * uses 4.
   */
  public boolean isHandlingError;
  public long durationUs;
  public EventDispatcher eventDispatcher;
  public WakeupListener wakeupListener;

  @SuppressWarnings("initialization")
  public BaseRenderer(int trackType) {
    lock = new Object();
    this.trackType = trackType;
    inputBuffer = new ValueSlot(24, false);
    readingPositionUs = Long.MIN_VALUE;

    timeline = MediaTimeline.EMPTY;
    // The same value updateDurationUs stores when the timeline is empty or the period cannot be
    // found.
    durationUs = -9223372036854775807L;
  }

  public void setPlaybackSpeed(float currentPlaybackSpeed, float targetPlaybackSpeed)
  {
  }

  public int getCapabilities() {
    return 0;
  }

  public boolean canReadAhead(long positionUs) {
    return false;
  }

  public static int combineFlags(
      int formatSupport,
      int adaptiveSupport,
      int tunnelingSupport,
      int hardwareAccelerationSupport) {
    // The 0x80 bit is set in every result, whatever the arguments.
    return formatSupport
        | adaptiveSupport
        | tunnelingSupport
        | 0x80
        | hardwareAccelerationSupport;
  }

  public static boolean isFlagsSupported(int supportFlags, boolean allowTrickplay) {
    // Only the low three bits count: 0x84 gives 4 and passes, while 0x83 gives 3 and passes only
    // with allowTrickplay.
    return (supportFlags & 7) == 4
        || (allowTrickplay
            && (supportFlags & 7) == 3);
  }
  public final void replaceStream(TrackFormat[] formats, SampleSource stream, long startPositionUs, long offsetUs, PeriodId mediaPeriodId) {
    Assertions.checkState(!streamIsFinal);
    this.stream = stream;
    this.mediaPeriodId = mediaPeriodId;
    // updateDurationUs reads this.mediaPeriodId, so the assignment above must come first.
    updateDurationUs();
    // If the previous stream was read to its end, reading resumes from the new start; otherwise
    // the old position is kept.
    if (readingPositionUs == Long.MIN_VALUE) {
      readingPositionUs = startPositionUs;
    }
    this.formats = formats;
    this.streamOffsetUs = offsetUs;
    onStreamChanged(formats, startPositionUs, offsetUs, mediaPeriodId);
  }
  public final void enable(long positionUs, boolean joining, boolean mayRenderStartOfStream)
          {
    streamIsFinal = false;
    this.lastResetPositionUs = positionUs;
    readingPositionUs = positionUs;
    if (!mayRenderStartOfStream)
    {
      this.stream.getClass();
      // Skips to the position in stream time; with offset 1,000,000 and position 1,500,000 it
      // skips to 500,000. Rendering the start is allowed only if skipData returns nonzero.
      boolean streamFinished = this.stream.skipData(positionUs - this.streamOffsetUs) == 0;
      mayRenderStartOfStream = !streamFinished;
    }
    onPositionReset(positionUs, joining, mayRenderStartOfStream);
  }
  public final MessageWrapper createRendererException(
          Exception cause, TrackFormat format, boolean suppressed, int outputFormatSupport)
  {
    int formatSupport;
    // A null format or a nested call reports 4 without asking supportsFormat, and a MessageWrapper
    // thrown by supportsFormat also yields 4.
    if (format == null || isHandlingError) {
      formatSupport = 4;
    } else {
      isHandlingError = true;
      try {
        formatSupport = supportsFormat(format) & 7;
      } catch (MessageWrapper e) {
        formatSupport = 4;
      } finally {
        isHandlingError = false;
      }
    }
    return new MessageWrapper(
        1,
        cause,
        outputFormatSupport,
        getName(),
        trackIndex,
        format,
        format == null ? 4 : formatSupport,
        mediaPeriodId,
        suppressed);
  }
  public long getDurationToProgressUs(long positionUs, long elapsedRealtimeUs) {
    // Started (state 1) and ready means asking again after one second; otherwise after 10 ms.
    if (state == 1 && (isReady() || isSourceReady()))
    {
      return 1000000L;
    }
    return 10000L;
  }

  public void onReleased() {
    // Do nothing.
  }
  public void onStreamChanged(
          TrackFormat[] formats, long startPositionUs, long offsetUs, PeriodId mediaPeriodId) {
    // Do nothing.
  }

  public MediaClock getMediaClock() {
    return null;
  }
  public final boolean hasReadStreamToEnd() {
    return readingPositionUs == Long.MIN_VALUE;
  }

  public void onEnabled(boolean joining, boolean mayRenderStartOfStream) {}

  public void onUnused() {}

  public void onStarted() {}
  public final void updateDurationUs() {
    if (timeline.isEmpty() || mediaPeriodId == null) {
      durationUs = -9223372036854775807L;
      return;
    }
    int periodIndex = timeline.getIndexOfPeriod(mediaPeriodId.periodUid);
    // A period id missing from the timeline gives the same unknown duration as an empty timeline.
    if (periodIndex == -1) {
      durationUs = -9223372036854775807L;
    } else {
      durationUs = timeline.getPeriod(periodIndex, new Period(), false).durationUs;
      // While an ad plays, duration comes from AdPlaybackInfo.DEFAULT at adIndexInGroup. An index
      // outside durationsUs throws ArrayIndexOutOfBoundsException.
      if (mediaPeriodId.adGroupIndex != -1) {
        int nextAdIndexToPlay = mediaPeriodId.adIndexInGroup;
        durationUs = AdPlaybackInfo.DEFAULT.getGroup(mediaPeriodId.adGroupIndex).durationsUs[nextAdIndexToPlay];
      } else if (mediaPeriodId.nextAdGroupIndex != -1) {
        AdPlaybackInfo.DEFAULT.getGroup(mediaPeriodId.nextAdGroupIndex);
        durationUs = 0;
      }
    }
  }

  public void onStopped() {}
  @Override
  public void onValue(int messageType, Object arg) {
    // Do nothing.
  }
  public void onDisabled() {}

  public void onReset() {}

  public final int readSource(ValueSlot formatHolder, SampleBuffer buffer, int readFlags) {
    // With bit 0 of the flags set, the reading position is left unchanged.
    boolean keepPosition = (readFlags & 1) != 0;

    int result =
            stream.readData(
                    formatHolder, buffer, readFlags);
    // At end of stream (buffer flag 4) the caller gets -4 only if streamIsFinal, otherwise -3 as
    // if nothing was read.
    if (result == -4) {
      if (buffer.hasFlag(4)) {
        if (!keepPosition) {
          readingPositionUs = Long.MIN_VALUE;
        }
        if (streamIsFinal) {
          return -4;
        }
        return -3;
      }
      // Moves the sample time into renderer time, so 500 plus an offset of 1,000,000 gives
      // 1,000,500; the reading position never moves backward.
      long bufferTimeUs = buffer.timeUs += streamOffsetUs;
      if (!keepPosition) {
        readingPositionUs = Math.max(readingPositionUs, bufferTimeUs);
        return result;
      }
    } else if (result == -5) {
      TrackFormat format = (TrackFormat) formatHolder.value;

      long subsampleOffsetUs = format.subsampleOffsetUs;
      // A format whose subsampleOffsetUs is Long.MAX_VALUE passes unchanged; any other is rebuilt
      // with the offset added.
      if (subsampleOffsetUs != Long.MAX_VALUE) {
        TrackFormatBuilder builder = format.buildUpon();
        builder.subsampleOffsetUs = subsampleOffsetUs + streamOffsetUs;
        formatHolder.value = builder.build();
      }
    }
    return result;

  }

  public abstract boolean isSourceReady();
  public abstract void render(long timeUs, long elapsedRealtimeUs);
  public abstract boolean isReady();
  public abstract void onPositionReset(long positionUs, boolean joining, boolean mayRenderStartOfStream);
  public abstract void prepare();
  public abstract int supportsFormat(TrackFormat format) throws MessageWrapper;
  public abstract String getName();
}
