/*
 * Holds one caption's fields plus a short Bundle key for each field. key derives each key from its
 * index, so a key string changes if its index changes. Writer and reader stay in step because both
 * use these constants.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * One caption: text or a bitmap, with its placement. The KEY_ names are the Bundle keys that
 * DispatchTask writes (kind 18) and reads back (kind 17).
 */
public final class CaptionData {
    /**
     * The keys are computed once when the class loads. KEY_SPANS and KEY_BITMAP_BYTES have no
     * matching field in this class.
     */
    public static final String KEY_TEXT = key(0);
    public static final String KEY_TEXT_ALIGNMENT = key(1);
    public static final String KEY_MULTI_ROW_ALIGNMENT = key(2);
    public static final String KEY_BITMAP_PARCELABLE = key(3);
    public static final String KEY_LINE = key(4);
    public static final String KEY_LINE_TYPE = key(5);
    public static final String KEY_LINE_ANCHOR = key(6);
    public static final String KEY_POSITION = key(7);
    public static final String KEY_POSITION_ANCHOR = key(8);
    public static final String KEY_TEXT_SIZE_TYPE = key(9);
    public static final String KEY_TEXT_SIZE = key(10);
    public static final String KEY_SIZE = key(11);
    public static final String KEY_BITMAP_HEIGHT = key(12);
    public static final String KEY_WINDOW_COLOR = key(13);
    public static final String KEY_WINDOW_COLOR_SET = key(14);
    public static final String KEY_VERTICAL_TYPE = key(15);
    public static final String KEY_SHEAR_DEGREES = key(16);
    public static final String KEY_SPANS = key(17);
    public static final String KEY_BITMAP_BYTES = key(18);
    public static final String KEY_Z_INDEX = key(19);

    public CharSequence text;
    public Bitmap bitmap;
    public Layout.Alignment textAlignment;
    public Layout.Alignment multiRowAlignment;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public int textSizeType;
    public float textSize;
    public float size;
    public float bitmapHeight;
    public boolean windowColorSet;
    public int windowColor;
    public int verticalType;
    public float shearDegrees;
    public int zIndex;

    /** Short keys: the index in base 36. */
    static String key(int index) {
        // Character.MAX_RADIX is 36, so key(9) is "9", key(10) is "a" and key(19) is "j". Indices
        // up to 35 stay one character long.
        return Integer.toString(index, Character.MAX_RADIX);
    }
}
