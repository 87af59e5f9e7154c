package unnamed;

/**
 * The state of a player that a PlayerListener is told about.
 */
public final class PlayerState {
}
