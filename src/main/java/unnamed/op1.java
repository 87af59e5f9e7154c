package unnamed;

import androidx.work.impl.model.WorkSpec;

/** A row of the workspec table. */
public final class op1 {
    public final WorkSpec workSpec;

    public op1(String id, zo1 state, String workerClassName, String inputMergerClassName, vn input, vn output,
            long initialDelay, long intervalDuration, long flexDuration, vl constraints, int runAttemptCount,
            nb backoffPolicy, long backoffDelayDuration, long lastEnqueueTime, long minimumRetentionDuration,
            long scheduleRequestedAt, boolean expedited, du0 outOfQuotaPolicy, int periodCount, int generation,
            long nextScheduleTimeOverride, int nextScheduleTimeOverrideGeneration, int stopReason, String traceTag,
            Boolean backoffOnSystemInterruptions) {
        this.workSpec = new WorkSpec(id, state.state, workerClassName, inputMergerClassName, input.data, output.data,
                initialDelay, intervalDuration, flexDuration, constraints.constraints, runAttemptCount,
                backoffPolicy.policy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration,
                scheduleRequestedAt, expedited, outOfQuotaPolicy.policy, periodCount, generation,
                nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag,
                backoffOnSystemInterruptions);
    }
}
