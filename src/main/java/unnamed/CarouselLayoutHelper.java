/*
 * Abstract view of one axis of a carousel layout. Each subclass answers the five getters for its
 * own orientation, so callers need not branch on orientation.
 */
package unnamed;

/**
 * Reads a carousel's layout bounds along one orientation: 0 horizontal, 1 vertical.
 */
public abstract class CarouselLayoutHelper {
    public final int orientation;
    public final int kind;

    public CarouselLayoutHelper(int orientation, int kind) {
        this.orientation = orientation;
        this.kind = kind;
    }

    public abstract int getEndPosition();

    public abstract int getStartPosition();

    public abstract int getContainerSize();

    public abstract int getPositionOffset();

    public abstract int getLastPosition();
}
