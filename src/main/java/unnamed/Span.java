package unnamed;

/**
 * The column of a staggered grid that an item is laid out in (ExtraLayoutParams.span). The grid's
 * own type is not public, so the params hold this one.
 */
public final class Span {
}
