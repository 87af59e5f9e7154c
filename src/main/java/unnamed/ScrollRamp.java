/*
 * Computes an auto-scroll's speed factor from the time. It ramps linearly up to 0.5 while running
 * and, once stopped, climbs from 1 - stopValue up to 1.
 */
package unnamed;

/**
 * The speed curve of an auto-scroll: from 0 it ramps up to 0.5 over rampUpDuration ms after
 * startTime, and once stopped (stopTime set) it goes on from 1 - stopValue to 1 over
 * rampDownDuration ms. velocity is in pixels per ms, signed by direction.
 */
public final class ScrollRamp {
    /**
     * Long.MIN_VALUE means not started, so any time counts as after the start.
     */
    public long startTime = Long.MIN_VALUE;
    /**
     * A negative stopTime means the ramp has not been stopped.
     */
    public long stopTime = -1L;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocity;

    public float valueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (stopTime < 0 || now < stopTime) {
            // With startTime 1000 and rampUpDuration 500, now 1250 gives 0.5 * 0.5 = 0.25, and
            // from 1500 on it stays at 0.5.
            return 0.5f * Math.min(1f, Math.max(0f, (now - startTime) / (float) rampUpDuration));
        }
        // With stopValue 0.4 and rampDownDuration 500, 250 ms after stopTime gives 0.6 + 0.4 * 0.5
        // = 0.8, reaching 1 after 500 ms.
        return (1f - stopValue) + stopValue * Math.min(1f, Math.max(0f, (now - stopTime) / (float) rampDownDuration));
    }
}
