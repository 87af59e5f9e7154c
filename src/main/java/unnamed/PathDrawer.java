/*
 * Base for drawers that render a progress indicator from a style spec into a shared Path, with
 * subclasses supplying size, drawing and reset. The path measure is bound to path at construction,
 * so it reflects the path as the measure last saw it.
 */
package unnamed;

import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

/**
 *  A class which book-keeps the current state of the path and
 *  processing of the {@link IndicatorSpec}.
 */

public abstract class PathDrawer {
    public final BaseProgressIndicatorSpec gsStyle;
    public final Path path;
    public final Path tempPath;
    public final Matrix matrix;

    public final PathMeasure pathMeasure;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas, Rect bounds, float fraction, boolean showing, boolean hiding);

    public abstract void drawIcon(Canvas canvas, Paint paint, IndicatorSegment segment, int alpha);

    public abstract void drawLabel(Canvas canvas, Paint paint, float startFraction, float endFraction, int color, int alpha, int gapSize);

    public abstract void drawSized(int width, int height, Canvas canvas, Paint paint);

    /**
     * Gives the angle in degrees of the vector (pos[0], pos[1]), such as a tangent from
     * PathMeasure; for example (0, 1) gives atan2 of pi/2, which is 90.
     */
    public static float angleDegrees(float[] pos) {
        return (float) Math.toDegrees(Math.atan2(pos[1], pos[0]));
    }

    public abstract void reset();

    public PathDrawer(BaseProgressIndicatorSpec style) {
        this.gsStyle = style;
        this.matrix = new Matrix();
        this.path = new Path();
        this.tempPath = new Path();

        this.pathMeasure = new PathMeasure(this.path, false);
    }
}
