/*
 * Immutable holder of one flag; isActive is final, so a change in activity needs a new instance.
 */
package unnamed;

/**
 * The state of a job with no completion handlers yet: active or not (JobState's falseBoolean and
 * trueBoolean). kotlinx keeps its own type for this package-private.
 */
public final class BooleanState {
    public final boolean isActive;

    public BooleanState(boolean isActive) {
        this.isActive = isActive;
    }
}
