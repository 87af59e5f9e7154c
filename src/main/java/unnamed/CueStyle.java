/*
 * A plain mutable holder of a region's placement and text-size values; every field is zero until
 * the parser sets it.
 */
package unnamed;

/**
 * A region of a TTML subtitle: where its cues are placed and how large their text is.
 */
public final class CueStyle {
    public float position;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float width;
    public float height;
    public float textSize;
    public int textSizeType;
    public int verticalType;
}
