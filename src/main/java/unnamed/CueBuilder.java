/*
 * Collects subtitle cue fields one by one and turns them into an immutable Media3 Cue in build.
 * Every numeric field starts at Media3's unset marker, so a field that is never assigned keeps the
 * library's default.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.common.text.Cue;

/**
 * The parts of a subtitle cue, text or bitmap, and its placement; build makes the Cue. Values not
 * set stay unset.
 */
public final class CueBuilder {
    public CharSequence text;
    public Bitmap bitmap;
    public float position = Cue.DIMEN_UNSET;
    public int positionAnchor = Cue.TYPE_UNSET;
    public float line = Cue.DIMEN_UNSET;
    public int lineType = Cue.TYPE_UNSET;
    public int lineAnchor = Cue.TYPE_UNSET;
    public float size = Cue.DIMEN_UNSET;
    public float bitmapHeight = Cue.DIMEN_UNSET;
    public float textSize = Cue.DIMEN_UNSET;
    public int textSizeType = Cue.TYPE_UNSET;
    public int verticalType = Cue.TYPE_UNSET;

    public Cue build() {
        Cue.Builder builder = new Cue.Builder()
                .setPosition(position)
                .setPositionAnchor(positionAnchor)
                .setLine(line, lineType)
                .setLineAnchor(lineAnchor)
                .setSize(size)
                .setBitmapHeight(bitmapHeight)
                .setTextSize(textSize, textSizeType)
                .setVerticalType(verticalType);
        // Text and bitmap are applied only when present, so a bitmap cue carries no text and a
        // text cue no bitmap.
        if (text != null) {
            builder.setText(text);
        }
        if (bitmap != null) {
            builder.setBitmap(bitmap);
        }
        // build can be called again after fields change; each call makes a new Cue from the
        // current values.
        return builder.build();
    }
}
