/*
 * A frame lasts scale / rate seconds: 1152 samples at 44100 Hz take about 26.1 ms.
 */
package unnamed;

/**
 * The header of an MPEG audio frame as PositionCalculator reads it: scale is the number of samples
 * per frame, rate the sample rate in Hz.
 */
public final class MediaHeader {
    public int scale;
    public int rate;
}
