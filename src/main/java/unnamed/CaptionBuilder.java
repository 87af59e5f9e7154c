/*
 * Mutable collector of caption fields; build copies every field one to one into a new CaptionData.
 * The marker defaults let a reader tell an omitted value from a real one, so a builder that was
 * never touched still gives a caption whose dimensions all read as unset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * Collects the fields of a CaptionData. Unset dimensions are -3.4028235E38f, unset types
 * Integer.MIN_VALUE, and the window colour defaults to opaque black, not set.
 */
public final class CaptionBuilder {
    public CharSequence text;
    public Bitmap bitmap;
    public Layout.Alignment textAlignment;
    public Layout.Alignment multiRowAlignment;
    public float line = -3.4028235E38f;
    public int lineType = Integer.MIN_VALUE;
    public int lineAnchor = Integer.MIN_VALUE;
    public float position = -3.4028235E38f;
    public int positionAnchor = Integer.MIN_VALUE;
    public int textSizeType = Integer.MIN_VALUE;
    public float textSize = -3.4028235E38f;
    public float size = -3.4028235E38f;
    public float bitmapHeight = -3.4028235E38f;
    public boolean windowColorSet;
    /**
     * Alpha 255 with zero red, green and blue; what it means depends on windowColorSet, which
     * starts false.
     */
    public int windowColor = 0xFF000000;
    public int verticalType = Integer.MIN_VALUE;
    public float shearDegrees;
    public int zIndex;

    public CaptionData build() {
        // Each call makes a new CaptionData, so later changes to the builder do not alter captions
        // already built. text and bitmap are still shared by reference.
        CaptionData caption = new CaptionData();
        caption.text = text;
        caption.bitmap = bitmap;
        caption.textAlignment = textAlignment;
        caption.multiRowAlignment = multiRowAlignment;
        caption.line = line;
        caption.lineType = lineType;
        caption.lineAnchor = lineAnchor;
        caption.position = position;
        caption.positionAnchor = positionAnchor;
        caption.textSizeType = textSizeType;
        caption.textSize = textSize;
        caption.size = size;
        caption.bitmapHeight = bitmapHeight;
        caption.windowColorSet = windowColorSet;
        caption.windowColor = windowColor;
        caption.verticalType = verticalType;
        caption.shearDegrees = shearDegrees;
        caption.zIndex = zIndex;
        return caption;
    }
}
