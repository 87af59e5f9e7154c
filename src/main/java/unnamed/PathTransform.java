/*
 * Tracks one point and one direction vector that are changed in place by rotate, a vertical-only
 * scale, a horizontal-only translate, and a step perpendicular to the direction. The single matrix
 * is scratch space that rotate reuses, and reset returns everything to the origin with the
 * direction along positive x.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.Arrays;

/**
 * Tracks a point and a direction vector under simple 2D transforms.
 */
public final class PathTransform {

    public float[] points;

    public float[] tangent;

    public Matrix matrix;

    public PathTransform() {
        this.points = new float[2];
        this.tangent = new float[2];
        this.tangent[0] = 1f;
        this.matrix = new Matrix();
    }

    // moves the point perpendicular to the current direction
    public void advance(float extraDepth) {
        // The perpendicular is the tangent's angle plus a quarter turn. With the starting tangent
        // (1, 0) the angle is π/2, so advance(5) moves the point from (0, 0) to about (0, 5), with
        // float rounding keeping x slightly off zero.
        var angle = (float) (Math.atan2(this.tangent[1], this.tangent[0]) + (Math.PI / 2));

        this.points[0] += extraDepth * Math.cos(angle);
        this.points[1] += extraDepth * Math.sin(angle);
    }

    public void reset() {
        Arrays.fill(this.points, 0f);
        Arrays.fill(this.tangent, 0f);
        this.tangent[0] = 1f;
        this.matrix.reset();
    }

    public void rotate(float degrees) {
        var matrix = this.matrix;

        matrix.reset();
        // setRotate turns about the origin, so mapping the tangent as a point still rotates it
        // correctly as a direction, while the point itself also swings about the origin rather
        // than about its own position.
        matrix.setRotate(degrees);
        matrix.mapPoints(this.points);
        matrix.mapPoints(this.tangent);
    }

    /**
     * Only the y components change, so a negative factor mirrors both the point and the direction
     * vertically.
     */
    public void scale(float scaleVertical) {
        var pts = this.points;
        pts[0] *= 1f;
        pts[1] *= scaleVertical;
        var tan = this.tangent;
        tan[0] *= 1f;
        tan[1] *= scaleVertical;
    }

    /**
     * Only the point moves, because a translation does not change a direction.
     */
    public void translate(float offsetHorizontal) {
        var pts = this.points;
        pts[0] += offsetHorizontal;
        pts[1] += 0f;
    }

    public PathTransform(int unused) {
    }
}
