/*
 * Supplies span sizes for the keyboard's photo grid, reading the item list from the service.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/** Month headers take the whole row of the four-column photo grid; photos one cell. */
public final class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final PhotoKeyboardService service;

    public PhotoSpanSizeLookup(PhotoKeyboardService service) {
        this.service = service;
    }

    @Override
    public final int getSpanSize(int position) {
        // The value 4 must match the grid's span count, since a DateHeaderItem fills the whole
        // row. For example, a header followed by five photos lays out as a header row, a row of
        // four, and one photo.
        return service.items.get(position) instanceof DateHeaderItem ? 4 : 1;
    }
}
