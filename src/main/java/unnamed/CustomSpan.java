/*
 * The immutable value of one caption span; KEY_VALUE, taken from CaptionData when the class loads,
 * is the key it is stored under.
 */
package unnamed;

/**
 * A span of caption text with a named value, such as the voice that speaks it (span type 4).
 */
public final class CustomSpan {
    public static final String KEY_VALUE = CaptionData.key(0);

    public final String value;

    public CustomSpan(String value) {
        this.value = value;
    }
}
