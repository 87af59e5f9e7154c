package unnamed;

/**
 * Holds a predetermined {@link HeldObject}.
 */
public final class FormatHolder implements ValueHolder {

  public HeldObject format;

  public FormatHolder()
  {
  }

  /**
   * Returns whatever was assigned to format, or null if nothing was.
   */
  @Override
  public HeldObject get() {
    return format;
  }

  @Override
  public boolean isActive() {
    // Always inactive, whatever format holds.
    return false;
  }

}
