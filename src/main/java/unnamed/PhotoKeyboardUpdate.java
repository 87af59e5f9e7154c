/*
 * Applies a finished load to a PhotoKeyboardService, but only when requestId still equals the
 * service's loadToken, so results of superseded loads are dropped. Photo batches are flattened
 * into the service's items list as PhotoItem rows, with a DateHeaderItem inserted wherever
 * formatMonth's label changes, and the photos adapter is told the exact changed range. Year,
 * people and album batches replace the matching list and reset its adapter; people and albums also
 * set the count text. service, items and requestId must be set before run.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Applies one loaded batch to PhotoKeyboardService, chosen by kind. Kind 0 prepends newer photos,
 * 1 sets years, 2 people, 3 appends older photos, and any other kind sets albums.
 */
public final class PhotoKeyboardUpdate implements Runnable {
    public int requestId;
    public PhotoKeyboardService service;
    public List items;
    public final int kind;

    public PhotoKeyboardUpdate(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Integer messageRes = null;
        switch (i) {
            case 0: {
                List list = this.items;
                PhotoKeyboardService photoKeyboardService = this.service;
                int i3 = this.requestId;
                // A newer load has changed loadToken, so this batch is stale and ignored.
                if (i3 == photoKeyboardService.loadToken) {
                    photoKeyboardService.refreshPending = false;
                    // Fewer than 120 items sets showAll: 119 sets it, while 120 leaves it as it
                    // was.
                    if (list.size() < 120) {
                        photoKeyboardService.showAll = true;
                    }
                    if (!list.isEmpty()) {
                        photoKeyboardService.anchor = (MediaItemRef) ListUtils.first(list);
                        ArrayList rows = photoKeyboardService.items;
                        GridLayoutManager layoutManager = photoKeyboardService.gridManager;
                        // Without a layout manager no rows are added, though anchor has already
                        // moved.
                        if (layoutManager != null) {
                            ArrayList newRows = new ArrayList();
                            // str holds the previous photo's month label; starting at null forces
                            // a header before the first photo.
                            String str = null;
                            for (MediaItemRef mediaItemRef : (List<MediaItemRef>) list) {
                                String dateLabelOf = photoKeyboardService.formatMonth(mediaItemRef);
                                if (!dateLabelOf.equals(str)) {
                                    DateHeaderItem dateHeaderItem = new DateHeaderItem();
                                    dateHeaderItem.label = dateLabelOf;
                                    // The fence keeps the label store ordered before the store
                                    // that adds the row to the list.
                                    VarHandle.storeStoreFence();
                                    newRows.add(dateHeaderItem);
                                }
                                PhotoItem photoItem = new PhotoItem();
                                photoItem.item = mediaItemRef;
                                VarHandle.storeStoreFence();
                                newRows.add(photoItem);
                                str = dateLabelOf;
                            }
                            // Remember the first visible row and its offset so the view stays in place after prepending.
                            int anchorPosition = layoutManager.findFirstVisibleItemPosition();
                            // findFirstVisibleItemPosition gives -1 when nothing is laid out, so
                            // fall back to row 0.
                            if (anchorPosition < 0) {
                                anchorPosition = 0;
                            }
                            View anchorView = layoutManager.findViewByPosition(anchorPosition);
                            // The anchor row's pixel offset from the top, reapplied after the
                            // insert; 0 when that row has no view.
                            int anchorTop = anchorView != null ? anchorView.getTop() : 0;
                            Object firstRow = rows.isEmpty() ? null : rows.get(0);
                            DateHeaderItem firstHeader = firstRow instanceof DateHeaderItem ? (DateHeaderItem) firstRow : null;
                            // Counts the old header row removed below, so the saved position can
                            // be shifted back by it.
                            int removedRows = 1;
                            // The old top header repeats the date the new rows end with, so it is dropped.
                            if (Intrinsics.areEqual(firstHeader != null ? firstHeader.label : null, str)) {
                                rows.remove(0);
                                // The removal is reported as a full change before the range insert
                                // that follows.
                                photoKeyboardService.photosAdapter.notifyDataSetChanged();
                            } else {
                                removedRows = 0;
                            }
                            rows.addAll(0, newRows);
                            photoKeyboardService.photosAdapter.notifyItemRangeInserted(0, newRows.size());
                            int shifted = anchorPosition - removedRows;
                            // Example: 5 new rows, first visible row 3 and the old header dropped
                            // gives position 5 + (3 - 1) = 7 at the old offset, which is the same
                            // row as before. If the dropped header itself was row 0, shifted is -1
                            // and clamps to 0.
                            layoutManager.scrollToPositionWithOffset(newRows.size() + (shifted >= 0 ? shifted : 0), anchorTop);
                        }
                    }
                }
                return;
            }
            case 1: {
                List list2 = this.items;
                PhotoKeyboardService photoKeyboardService2 = this.service;
                int i4 = this.requestId;
                if (i4 == photoKeyboardService2.loadToken) {
                    photoKeyboardService2.years = list2;
                    photoKeyboardService2.yearsAdapter.notifyDataSetChanged();
                    KeyboardViews keyboardViews = photoKeyboardService2.views;
                    // The year strip is visible only when there are at least two years.
                    if (keyboardViews != null) {
                        ((RecyclerView) keyboardViews.years).setVisibility(list2.size() <= 1 ? 8 : 0);
                    }
                }
                return;
            }
            case 2: {
                List list3 = this.items;
                PhotoKeyboardService photoKeyboardService3 = this.service;
                int i5 = this.requestId;
                if (i5 == photoKeyboardService3.loadToken) {
                    photoKeyboardService3.sets = list3;
                    photoKeyboardService3.peopleAdapter.notifyDataSetChanged();
                    // An empty list shows keyboard_no_people; a non-empty one passes null to
                    // setCountText.
                    if (list3.isEmpty()) {
                        messageRes = R.string.keyboard_no_people;
                    }
                    photoKeyboardService3.setCountText(messageRes);
                }
                return;
            }
            case 3: {
                List list4 = this.items;
                PhotoKeyboardService photoKeyboardService4 = this.service;
                int i6 = this.requestId;
                // The service's own list, appended to in place below.
                ArrayList rows = photoKeyboardService4.items;
                if (i6 == photoKeyboardService4.loadToken) {
                    // loading is cleared only for the current request, so a stale reply cannot end
                    // a newer load.
                    photoKeyboardService4.loading = false;
                    // Fewer than 120 items sets endReached; exactly 120 leaves paging open.
                    if (list4.size() < 120) {
                        photoKeyboardService4.endReached = true;
                    }
                    // An empty batch adds no rows; the empty message shows only if there are no
                    // rows at all.
                    if (list4.isEmpty()) {
                        if (rows.isEmpty()) {
                            photoKeyboardService4.setCountText(R.string.keyboard_empty);
                        }
                        return;
                    }
                    // anchor is filled only if nothing set it before, for example on the first
                    // page.
                    if (photoKeyboardService4.anchor == null) {
                        photoKeyboardService4.anchor = (MediaItemRef) ListUtils.first(list4);
                    }
                    photoKeyboardService4.cursor = (MediaItemRef) ListUtils.last(list4);
                    // Row count before appending, which is the start of the range reported below.
                    int size = rows.size();
                    // Walk back past trailing headers to the last photo to find the month already
                    // shown at the bottom.
                    ListIterator listIterator = rows.listIterator(rows.size());
                    Object previous = null;
                    while (listIterator.hasPrevious()) {
                        Object candidate = listIterator.previous();
                        if (candidate instanceof PhotoItem) {
                            previous = candidate;
                            break;
                        }
                    }
                    PhotoItem photoItem = previous instanceof PhotoItem ? (PhotoItem) previous : null;
                    // Seeding str with that month means a batch continuing the same month gets no
                    // duplicate header; with no photo yet it stays null and the first item gets
                    // one.
                    Object str = null;
                    if (photoItem != null) {
                        str = photoKeyboardService4.formatMonth(photoItem.item);
                    }
                    for (MediaItemRef mediaItemRef : (List<MediaItemRef>) list4) {
                        String dateLabelOf = photoKeyboardService4.formatMonth(mediaItemRef);
                        if (!dateLabelOf.equals(str)) {
                            DateHeaderItem dateHeaderItem = new DateHeaderItem();
                            dateHeaderItem.label = dateLabelOf;
                            VarHandle.storeStoreFence();
                            rows.add(dateHeaderItem);
                        }
                        PhotoItem newPhotoItem = new PhotoItem();
                        newPhotoItem.item = mediaItemRef;
                        VarHandle.storeStoreFence();
                        rows.add(newPhotoItem);
                        str = dateLabelOf;
                    }
                    // Example: 10 rows before and a batch adding 2 headers and 6 photos reports an
                    // insert of 8 rows from position 10.
                    photoKeyboardService4.photosAdapter.notifyItemRangeInserted(size, rows.size() - size);
                    // If the list was empty before this batch, scrollTo(0) is called.
                    if (size == 0) {
                        photoKeyboardService4.scrollTo(0);
                    }
                }
                return;
            }
            default: {
                List list5 = this.items;
                PhotoKeyboardService photoKeyboardService5 = this.service;
                int i7 = this.requestId;
                if (i7 == photoKeyboardService5.loadToken) {
                    photoKeyboardService5.albums = list5;
                    photoKeyboardService5.albumsAdapter.notifyDataSetChanged();
                    // An empty list shows keyboard_no_albums; otherwise setCountText gets null.
                    if (list5.isEmpty()) {
                        messageRes = R.string.keyboard_no_albums;
                    }
                    photoKeyboardService5.setCountText(messageRes);
                }
                return;
            }
        }
    }
}
