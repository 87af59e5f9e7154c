/*
 * Reports the edges and extent of a CarouselLayoutManager's area to the CarouselLayoutHelper base,
 * reading the manager's current size, padding and layout direction on every call. The type given
 * at construction picks one of two branches in each override. Type 0 uses the left padding as
 * start, width minus right padding as container size and the full height as end. Any other type
 * uses a start of 0, the top padding as last position, height minus bottom padding as end and the
 * full width, plus a width-sized offset in right-to-left layouts.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSnapHelper extends CarouselLayoutHelper {
    public final int type;
    public final CarouselLayoutManager layoutManager;

    public CarouselSnapHelper(CarouselLayoutManager carouselLayoutManager, int i) {
        // Type 1 gives the base 0 as its first argument and every other type gives 1.
        super(i == 1 ? 0 : 1, 1);
        this.type = i;
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getEndPosition() {
        switch (this.type) {
            case 0:
                return this.layoutManager.getHeight();
            default:
                return this.layoutManager.getHeight() - this.layoutManager.getPaddingBottom();
        }
    }

    @Override
    public final int getStartPosition() {
        switch (this.type) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    @Override
    public final int getContainerSize() {
        switch (this.type) {
            case 0:
                return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.getWidth();
        }
    }

    @Override
    public final int getPositionOffset() {
        switch (this.type) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // Non-zero types offset by the width only in a right-to-left layout; type 0 has no
                // offset.
                return carouselLayoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? carouselLayoutManager.getWidth() : 0;
        }
    }

    @Override
    public final int getLastPosition() {
        switch (this.type) {
            case 0:
                return 0;
            default:
                return this.layoutManager.getPaddingTop();
        }
    }
}
