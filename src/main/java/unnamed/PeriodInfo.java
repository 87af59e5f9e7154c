package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

/** Immutable description of a period and its positions. */
public final class PeriodInfo {

  /** Identifies the period. */
  public final MediaPeriodId periodId;
  /** The start position of the period, in microseconds. */
  public final long startPositionUs;
  /** The requested start position of the period, in microseconds. */
  public final long requestedPositionUs;
  /** The duration of the period, in microseconds. */
  public final long durationUs;
  /** The end position of the period, in microseconds. */
  public final long endPositionUs;
  /** Cannot be combined with {@link #isLastInWindow}, {@link #isFinal} or {@link #isPrepared}. */
  public final boolean isLastInPeriod;
  /** Whether this period is the last in its containing window. */
  public final boolean isLastInWindow;
  /** Always false if {@link #isLastInWindow} is false. */
  public final boolean isFinal;
  /** Always false if {@link #isLastInWindow} is false. */
  public final boolean isPrepared;

  /**
   * Creates an instance with the given values.
   */
  public PeriodInfo(
      MediaPeriodId periodId,
      long startPositionUs,
      long requestedPositionUs,
      long durationUs,
      long endPositionUs,
      boolean isLastInPeriod,
      boolean isLastInWindow,
      boolean isFinal,
      boolean isPrepared) {
    // Rejects invalid flag combinations. isPrepared and isFinal each need isLastInWindow, and
    // isLastInPeriod excludes the other three. For example, isFinal true with isLastInWindow false
    // is rejected.
    Assertions.checkArgument(!isPrepared || isLastInWindow);
    Assertions.checkArgument(!isFinal || isLastInWindow);
    Assertions.checkArgument(
        !isLastInPeriod || (!isLastInWindow && !isFinal && !isPrepared));
    this.periodId = periodId;
    this.startPositionUs = startPositionUs;
    this.requestedPositionUs = requestedPositionUs;
    this.durationUs = durationUs;
    this.endPositionUs = endPositionUs;
    this.isLastInPeriod = isLastInPeriod;
    this.isLastInWindow = isLastInWindow;
    this.isFinal = isFinal;
    this.isPrepared = isPrepared;
  }

  /** Returns a copy of this instance with the duration changed to the provided value. */
  public PeriodInfo withDurationUs(long durationUs) {
    // Returns this same instance when nothing changes, so callers can compare by reference to spot
    // a change.
    return durationUs == this.durationUs
        ? this
        : new PeriodInfo(
            periodId,
            startPositionUs,
            requestedPositionUs,
            durationUs,
            endPositionUs,
            isLastInPeriod,
            isLastInWindow,
            isFinal,
            isPrepared);
  }

  /**
   * Returns a copy of this instance with the start and requested positions changed to the provided
   * values.
   */
  public PeriodInfo withStartAndRequestedPositionUs(
      long startPositionUs, long requestedPositionUs) {
    // Either position differing is enough to build a new instance. The new instance goes back
    // through the constructor's flag checks.
    return startPositionUs == this.startPositionUs
            && requestedPositionUs == this.requestedPositionUs
        ? this
        : new PeriodInfo(
            periodId,
            startPositionUs,
            requestedPositionUs,
            durationUs,
            endPositionUs,
            isLastInPeriod,
            isLastInWindow,
            isFinal,
            isPrepared);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PeriodInfo that = (PeriodInfo) o;
    // requestedPositionUs is not compared. Two instances that differ only in that field are equal,
    // and hashCode also leaves it out to stay consistent.
    return startPositionUs == that.startPositionUs
        && durationUs == that.durationUs
        && endPositionUs == that.endPositionUs
        && isLastInPeriod == that.isLastInPeriod
        && isLastInWindow == that.isLastInWindow
        && isFinal == that.isFinal
        && isPrepared == that.isPrepared
        && periodId.equals(that.periodId);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + periodId.hashCode();
    // The cast keeps only the low 32 bits. For example, 4_294_967_296 and 0 add the same amount to
    // the hash.
    result = 31 * result + (int) startPositionUs;
    result = 31 * result + (int) durationUs;
    result = 31 * result + (int) endPositionUs;
    result = 31 * result + (isLastInPeriod ? 1 : 0);
    result = 31 * result + (isLastInWindow ? 1 : 0);
    result = 31 * result + (isFinal ? 1 : 0);
    result = 31 * result + (isPrepared ? 1 : 0);
    return result;
  }
}
