package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the tab indicator between tabs v1 and v2 as offset goes from 0 to 1. Mode 0 stretches the
 * indicator across both tabs; any other mode fades it out and back in.
 */
public final class IndicatorOffsetInterpolator extends TabIndicatorInterpolator {

    public final int mode;

    public IndicatorOffsetInterpolator(int mode) {
        super(17);
        this.mode = mode;
    }

    @Override
    public final void updateIndicator(
            TabLayout tabLayout,
            View v1,
            View v2,
            float offset,
            Drawable drawable
    ) {

        int v1Left;
        int v1Right;
        int v2Left;
        int v2Right;
        switch (mode) {
            case 0:
                RectF rect1 = TabIndicatorInterpolator.getTabRect(tabLayout, v1);
                RectF rect2 = TabIndicatorInterpolator.getTabRect(tabLayout, v2);
                float fv1Left;
                float fv1Right;
                // When moving right, the left edge follows 1 - cos (slow start) and the right edge
                // follows sin (fast start), so the leading edge moves first. Moving left swaps the
                // two curves. At offset 0.5 the slow edge has covered about 29% and the fast edge
                // about 71%.
                if (rect1.left < rect2.left) {
                    fv1Left = (float) (1.0 - Math.cos(offset * Math.PI / 2.0));
                    fv1Right = (float) Math.sin(offset * Math.PI / 2.0);
                } else {
                    fv1Left = (float) Math.sin(offset * Math.PI / 2.0);
                    fv1Right = (float) (1.0 - Math.cos(offset * Math.PI / 2.0));
                }
                v1Left = (int) rect1.left;
                v1Right = (int) rect1.right;
                v2Left = (int) rect2.left;
                v2Right = (int) rect2.right;
                // Only left and right change; top and bottom keep the drawable's current bounds.
                drawable.setBounds(
                        AnimationUtils.lerp(fv1Left, v1Left, v2Left),
                        drawable.getBounds().top,
                        AnimationUtils.lerp(fv1Right, v1Right, v2Right),
                        drawable.getBounds().bottom
                );
                break;
            default:
                RectF rect = TabIndicatorInterpolator.getTabRect(
                        tabLayout,
                        (offset < 0.5F) ? v1 : v2
                );
                // Alpha falls from 1 to 0 over the first half and rises back over the second half.
                // The bounds jump from v1 to v2 at 0.5, while the indicator is invisible.
                float alpha = (offset < 0.5F)
                        ? AnimationUtils.mapRange(1.0f, 0.0f, 0.0f, 0.5f, offset)
                        : AnimationUtils.mapRange(0.0f, 1.0f, 0.5f, 1.0f, offset);
                int left = (int) rect.left;
                int right = (int) rect.right;
                drawable.setBounds(
                        left,
                        drawable.getBounds().top,
                        right,
                        drawable.getBounds().bottom
                );
                // Truncates into the 0..255 alpha range; offset 0.25 gives 127.
                drawable.setAlpha((int) (alpha * 255));
                break;
        }

    }

}
