package unnamed;

/**
 * The network request constraint controller whose callback waits for a network change.
 */
public final class NetworkCallbackController {
}
