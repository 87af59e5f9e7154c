/*
 * Holds text and position, both immutable. KEY_TEXT and KEY_POSITION are computed once, at class
 * load, from CaptionData.key for indices 0 and 1.
 */
package unnamed;

/**
 * A span of caption text with annotation text placed at position (span type 1).
 */
public final class UrlSpanData {
    public static final String KEY_TEXT = CaptionData.key(0);
    public static final String KEY_POSITION = CaptionData.key(1);

    public final String text;
    public final int position;

    public UrlSpanData(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
