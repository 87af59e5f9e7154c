/*
 * Holds cleared buffers in an untyped ArrayDeque; the field has no initializer, so it is null
 * until assigned.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * The pool of cleared OffsetTimeline buffers that kind 0 goes back to on release.
 */
public final class TimelinePool {
    public ArrayDeque available;
}
