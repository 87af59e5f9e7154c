/*
 * Holds one work item's record as final fields: id, state, output, timing values, constraints,
 * retry and backoff data, tags, worker class name and progress list. Instances are compared by
 * value. equals checks all eighteen fields, and hashCode folds all eighteen with multiplier 31
 * through Util helpers. toString prints every field under the label WorkInfoPojo. hashCode calls
 * hashCode directly on id, state, output, constraints, backoffPolicy, tags and progress, so those
 * must be non-null for it to work.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkInfo.State;

import java.util.List;

public final class WorkInfo {

    public final String id;
    /**
     * A WorkManager state enum, compared by identity in equals.
     */
    public final State state;
    public final Data output;
    public final long initialDelay;
    public final long intervalDuration;
    public final long flexDuration;
    public final Constraints constraints;
    public final int runAttemptCount;
    /**
     * An enum, compared with == in equals.
     */
    public final BackoffPolicy backoffPolicy;
    public final long backoffDelayDuration;
    public final long lastEnqueueTime;
    public final int periodCount;
    public final int generation;
    public final long nextScheduleTimeOverride;
    public final int stopReason;
    /**
     * Compared with List.equals, so the same tags in a different order make two records unequal.
     */
    public final List tags;
    public final String workerClassName;
    public final List progress;

    /**
     * Stores each argument as given without validation, so the non-null needs of hashCode and
     * equals rest on the caller.
     */
    public WorkInfo(String id, State state, Data output, long initialDelay,
                    long intervalDuration, long flexDuration, Constraints constraints, int runAttemptCount,
                    BackoffPolicy backoffPolicy, long backoffDelayDuration, long lastEnqueueTime, int periodCount,
                    int generation, long nextScheduleTimeOverride, int stopReason, List tags,
                    String workerClassName, List progress) {

        this.id = id;
        this.state = state;
        this.output = output;
        this.initialDelay = initialDelay;
        this.intervalDuration = intervalDuration;
        this.flexDuration = flexDuration;
        this.constraints = constraints;
        this.runAttemptCount = runAttemptCount;
        this.backoffPolicy = backoffPolicy;
        this.backoffDelayDuration = backoffDelayDuration;
        this.lastEnqueueTime = lastEnqueueTime;
        this.periodCount = periodCount;
        this.generation = generation;
        this.nextScheduleTimeOverride = nextScheduleTimeOverride;
        this.stopReason = stopReason;
        this.tags = tags;
        this.workerClassName = workerClassName;
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WorkInfo)) {
            return false;
        } else {
            WorkInfo otherWorkInfo = (WorkInfo) other;
            // id is checked first, with a null-tolerant comparison, and a mismatch returns false
            // at once. output and workerClassName also tolerate null, while constraints, tags and
            // progress are called on this side and must be non-null.
            return !Intrinsics.areEqual(this.id, otherWorkInfo.id) ? false :
                    this.state == otherWorkInfo.state && Intrinsics.areEqual(this.output, otherWorkInfo.output) &&
                            this.initialDelay == otherWorkInfo.initialDelay && this.intervalDuration == otherWorkInfo.intervalDuration &&
                            this.flexDuration == otherWorkInfo.flexDuration &&
                            this.constraints.equals(otherWorkInfo.constraints) &&
                            this.runAttemptCount == otherWorkInfo.runAttemptCount &&
                            this.backoffPolicy == otherWorkInfo.backoffPolicy &&
                            this.backoffDelayDuration == otherWorkInfo.backoffDelayDuration &&
                            this.lastEnqueueTime == otherWorkInfo.lastEnqueueTime &&
                            this.periodCount == otherWorkInfo.periodCount &&
                            this.generation == otherWorkInfo.generation &&
                            this.nextScheduleTimeOverride == otherWorkInfo.nextScheduleTimeOverride &&
                            this.stopReason == otherWorkInfo.stopReason &&
                            this.tags.equals(otherWorkInfo.tags) &&
                            Intrinsics.areEqual(this.workerClassName, otherWorkInfo.workerClassName) &&
                            this.progress.equals(otherWorkInfo.progress);
        }
    }

    @Override
    public final int hashCode() {
        // The running value starts as the id hash times 31, and each object field is added and
        // then multiplied by 31; e.g. id hash 2 and state hash 5 give (5 + 62) * 31 = 2077 before
        // output. int overflow wraps silently.
        int hashCode = this.id.hashCode() * 31;
        hashCode = (this.state.hashCode() + hashCode) * 31;
        // The three long timing fields are folded in order through Util.hashLong, each with the
        // running value and 31.
        hashCode = Util.hashLong(Util.hashLong(Util.hashLong((this.output.hashCode() + hashCode) * 31, 31,
                this.initialDelay), 31, this.intervalDuration), 31, this.flexDuration);
        hashCode = (this.constraints.hashCode() + hashCode) * 31;
        // Int fields go through Util.hashInt with the running value and 31, in the same field
        // order that equals uses.
        hashCode = Util.hashInt(this.runAttemptCount, hashCode, 31);
        hashCode = Util.hashLong(Util.hashLong((this.backoffPolicy.hashCode() + hashCode) * 31, 31,
                this.backoffDelayDuration), 31, this.lastEnqueueTime);
        hashCode = Util.hashInt(this.periodCount, hashCode, 31);
        hashCode = Util.hashLong(Util.hashInt(this.generation, hashCode, 31), 31, this.nextScheduleTimeOverride);
        hashCode = Util.hashInt(this.stopReason, hashCode, 31);
        hashCode = Util.hashString((this.tags.hashCode() + hashCode) * 31, 31, this.workerClassName);
        int progress = this.progress.hashCode();
        // progress is added last without a final multiply by 31.
        return progress + hashCode;
    }

    @Override
    public final String toString() {
        // The label printed is WorkInfoPojo, not the class name.
        StringBuilder builder = new StringBuilder("WorkInfoPojo(id=");
        builder.append(this.id);
        builder.append(", state=");
        builder.append(this.state);
        builder.append(", output=");
        builder.append(this.output);
        builder.append(", initialDelay=");
        builder.append(this.initialDelay);
        // Util.appendLong receives the intervalDuration label, its value and the next label, so
        // the builder continues with the flexDuration value.
        Util.appendLong(builder, ", intervalDuration=", this.intervalDuration, ", flexDuration=");
        builder.append(this.flexDuration);
        builder.append(", constraints=");
        builder.append(this.constraints);
        builder.append(", runAttemptCount=");
        builder.append(this.runAttemptCount);
        builder.append(", backoffPolicy=");
        builder.append(this.backoffPolicy);
        Util.appendLong(builder, ", backoffDelayDuration=", this.backoffDelayDuration, ", lastEnqueueTime=");
        return builder.append(this.lastEnqueueTime).append(", periodCount=").append(this.periodCount)
                .append(", generation=").append(this.generation)
                .append(", nextScheduleTimeOverride=").append(this.nextScheduleTimeOverride)
                .append(", stopReason=").append(this.stopReason).append(", tags=").append(this.tags)
                .append(", workerClassName=").append(this.workerClassName)
                .append(", progress=").append(this.progress).append(")").toString();
    }
}
