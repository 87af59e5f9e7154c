/*
 * Immutable value for one emphasis span. Its Bundle keys come from CaptionData.key, so they are
 * "0", "1" and "2".
 */
package unnamed;

/**
 * A span of caption text with emphasis marks of a shape and fill at position (span type 2).
 */
public final class ColorSpanData {
    public static final String KEY_SHAPE = CaptionData.key(0);
    public static final String KEY_FILL = CaptionData.key(1);
    public static final String KEY_POSITION = CaptionData.key(2);

    public final int shape;
    public final int fill;
    public final int position;

    public ColorSpanData(int shape, int fill, int position) {
        this.shape = shape;
        this.fill = fill;
        this.position = position;
    }
}
