package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.impl.model.WorkSpec;

/** Work scheduling helpers under their short names. */
public final class lb {

    private lb() {}

    /** When work should run next, from its backoff, period and delay settings. */
    public static long d(boolean isBackedOff, int runAttemptCount, BackoffPolicy backoffPolicy, long backoffDelayDuration,
            long lastEnqueueTime, int periodCount, boolean isPeriodic, long initialDelay, long flexDuration,
            long intervalDuration, long nextScheduleTimeOverride) {
        return WorkSpec.Companion.calculateNextRunTime(isBackedOff, runAttemptCount, backoffPolicy,
                backoffDelayDuration, lastEnqueueTime, periodCount, isPeriodic, initialDelay, flexDuration,
                intervalDuration, nextScheduleTimeOverride);
    }
}
