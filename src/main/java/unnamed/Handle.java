package unnamed;

/**
 * A waiter or listener node of a future, as linked by ThemeUtils' atomic-helper roles.
 */
public final class Handle {
}
