package unnamed;

/**
 * Receives the position and timestamp events of the audio track that a BackoffTimer polls.
 */
public interface TimerHandler {
}
