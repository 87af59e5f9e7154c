package unnamed;

public abstract class JobState {
  public static final NamedSymbol completingAlready = new NamedSymbol("COMPLETING_ALREADY", 3);

  public static final NamedSymbol completingWaitingChildren =
      new NamedSymbol("COMPLETING_WAITING_CHILDREN", 3);

  public static final NamedSymbol completingRetry = new NamedSymbol("COMPLETING_RETRY", 3);

  public static final NamedSymbol tooLateToCancel = new NamedSymbol("TOO_LATE_TO_CANCEL", 3);

  public static final NamedSymbol SEALED = new NamedSymbol("SEALED", 3);

  public static final BooleanState falseBoolean = new BooleanState(false);

  public static final BooleanState trueBoolean = new BooleanState(true);

  /**
   * A StateBox yields its wrapped state. Anything else, including null, is returned as is.
   */
  public static final Object unwrap(Object obj)
  {
    StateBox box = obj instanceof StateBox ? (StateBox) obj : null;
    return box != null ? box.state : obj;
  }
}
