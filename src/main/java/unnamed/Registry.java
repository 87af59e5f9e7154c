package unnamed;

/**
 * The future whose state ThemeUtils' atomic-helper roles compare and swap.
 */
public final class Registry {
}
