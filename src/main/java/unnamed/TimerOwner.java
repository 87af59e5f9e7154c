package unnamed;

/**
 * Owner of a BackoffTimer: the audio timestamp source whose polling interval the timer sets.
 */
public interface TimerOwner {
}
