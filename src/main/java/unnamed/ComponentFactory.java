package unnamed;

/** Factory for {@link SqliteOpenHelper} instances. */
public interface ComponentFactory {

  /**
   * Creates a new {@link SqliteOpenHelper} instance with the given {@link Request}.
   *
   * @param request The configuration to use.
   * @return A new {@link SqliteOpenHelper} instance, configured with the given {@link
   *     Request}.
   */
  SqliteOpenHelper create(Request request);
}
