package unnamed;

/**
 * The audio settings of a player.
 */
public final class CodecSettings {
}
