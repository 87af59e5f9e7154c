/*
 * An abstract base of output buffers, whose subclasses define how reset clears the three public
 * fields and where release returns the buffer.
 */
package unnamed;

/**
 * A reusable decoder output buffer: its flags (state), its time (position) and whether it is to be
 * skipped (active). reset clears it for reuse and release hands it back to its owner.
 */
public abstract class TimelineBase {
    public int state;
    public long position;
    public boolean active;

    public abstract void reset();

    public abstract void release();
}
