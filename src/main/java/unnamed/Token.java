package unnamed;

/**
 * A listener entry of a future, as compared by ThemeUtils.isEquivalent.
 */
public final class Token {
}
