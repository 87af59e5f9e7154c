/*
 * Places the tab indicator during a swipe between two tabs. Both tab views' bounds are taken, and
 * updateIndicator interpolates the drawable's left and right edges by offset while keeping its
 * current top and bottom.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * Places a tab layout's indicator drawable between two tabs. This base moves both edges linearly
 * with the offset; IndicatorOffsetInterpolator overrides that.
 */
public class TabIndicatorInterpolator {
    public final int kind;

    public TabIndicatorInterpolator(int kind) {
        this.kind = kind;
    }

    /** The bounds of the tab within the tab strip; empty when there is no tab. */
    public static RectF getTabRect(TabLayout tabLayout, View tab) {
        if (tab == null) {
            // A missing tab gives an all-zero rect, so its side of the interpolation starts or
            // ends at x = 0.
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public void updateIndicator(TabLayout tabLayout, View v1, View v2, float offset, Drawable drawable) {
        RectF rect1 = getTabRect(tabLayout, v1);
        RectF rect2 = getTabRect(tabLayout, v2);
        // Example: tabs spanning 0–100 and 100–250 at offset 0.5 give edges at 50 and 175.
        // Fractional bounds are truncated to ints first.
        drawable.setBounds(
                AnimationUtils.lerp((int) rect1.left, (int) rect2.left, offset),
                drawable.getBounds().top,
                AnimationUtils.lerp((int) rect1.right, (int) rect2.right, offset),
                drawable.getBounds().bottom);
    }
}
