/*
 * Holds a stream's sample rate and sample count; the duration in seconds is sampleCount divided by
 * sampleRate, so 441000 samples at 44100 make 10 seconds.
 */
package unnamed;

/**
 * A stream's sample rate (samples a second) and its total count of samples.
 */
public final class SampleTiming {
    public long sampleRate;
    public long sampleCount;
}
