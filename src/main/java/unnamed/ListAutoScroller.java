/*
 * Shared scroll state: listView and ramp decide shouldAnimate, and the three flags are public for
 * other code to set and read.
 */
package unnamed;

import android.widget.ListView;

/**
 * Scrolls a drop-down list while a touch stays near its edge (DispatchingRunnable kind 0). The
 * ramp gives the speed; animating stays set while frames keep coming.
 */
public final class ListAutoScroller {
    public DropDownList target;
    public ListView listView;
    public final ScrollRamp ramp = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    /** True while the list can still scroll in the ramp's direction. */
    public boolean shouldAnimate() {
        float velocity = ramp.velocity;
        // A positive velocity checks scrolling down and a negative one scrolling up; zero returns
        // false without asking the list.
        return velocity != 0f && listView.canScrollList(velocity > 0f ? 1 : -1);
    }
}
