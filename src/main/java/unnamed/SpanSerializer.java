/*
 * Stateless; toBundle reads the span's position and flags from the Spanned it is given and stores
 * them with the caller's type code and parameters under five fixed keys.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spanned;

/**
 * Writes one span of a caption's text as a Bundle: its range, flags, type code and parameters.
 */
public final class SpanSerializer {
    /**
     * Each key comes from CaptionData.key with its own index, 0 to 4, and a reader must use the
     * same keys.
     */
    public static final String KEY_START = CaptionData.key(0);
    public static final String KEY_END = CaptionData.key(1);
    public static final String KEY_FLAGS = CaptionData.key(2);
    public static final String KEY_TYPE = CaptionData.key(3);
    public static final String KEY_PARAMS = CaptionData.key(4);

    private SpanSerializer() {}

    public static Bundle toBundle(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        // Spanned gives -1 for the start, end and flags of a span that is not attached to this
        // text.
        bundle.putInt(KEY_START, spanned.getSpanStart(span));
        bundle.putInt(KEY_END, spanned.getSpanEnd(span));
        bundle.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(KEY_TYPE, type);
        // With no parameters the key is left out entirely, so a reader must treat a missing
        // KEY_PARAMS as none.
        if (params != null) {
            bundle.putBundle(KEY_PARAMS, params);
        }
        return bundle;
    }
}
