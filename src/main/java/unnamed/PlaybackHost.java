/*
 * Gathers in one object what the stuck-playback checks need: the player watched, the handler their
 * messages travel through, the clock, a reused period and the report target.
 */
package unnamed;

/**
 * What the stuck-playback checks (PlaybackProgressPoller, PositionTracker, PositionUpdater) share:
 * the player they watch, the handler their timeout messages go through, the clock, a period to
 * fill, and the target a stuck player is reported to.
 */
public final class PlaybackHost {
    public Player player;
    public HandlerWrapper messageHandler;
    public Object clock;
    /**
     * Final and made once, so every check fills the same Period instead of allocating one per
     * check.
     */
    public final Period period = new Period();
    public MessageTarget messageTarget;
}
