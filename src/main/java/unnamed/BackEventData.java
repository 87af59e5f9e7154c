/*
 * Plain mutable holder with no logic; every field stays zero until the reader fills it in.
 */
package unnamed;

/**
 * A back gesture as ThemeUtils.fromBackEvent reads it from the platform event: touch position,
 * progress (0 to 1), the edge the swipe started from and the frame time in milliseconds.
 */
public final class BackEventData {
    public float touchX;
    public float touchY;
    public float progress;
    public int swipeEdge;
    public long frameTimeMillis;
}
