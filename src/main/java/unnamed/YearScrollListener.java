/*
 * Runs on every scroll event. It reports the first visible position to the service, and it asks
 * for the next page when the last visible position comes within PRELOAD_ROWS of the end. Near the
 * top it queues a single SearchTask for newer items on the list executor, guarded by
 * refreshPending.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/**
 * Follows the photo grid's scrolling: marks the year in view, loads older photos near the bottom
 * and, below a picked year, newer photos near the top.
 */
public final class YearScrollListener extends RecyclerView.OnScrollListener {
    /** How many rows before either end the next page is loaded. */
    public static final int PRELOAD_ROWS = 40;

    public GridLayoutManager layoutManager;
    public PhotoKeyboardService service;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int first = layoutManager.findFirstVisibleItemPosition();
        service.updateYear(first);
        // For example, with 100 items, every event whose last visible position is 60 or more calls
        // requestMore, and this repeats for as long as scrolling stays in that zone.
        if (layoutManager.findLastVisibleItemPosition() >= service.items.size() - PRELOAD_ROWS) {
            service.requestMore();
        }
        final MediaItemRef newest = service.anchor;
        final Item source = service.getCurrentSource();
        if (first <= PRELOAD_ROWS && !service.showAll && !service.refreshPending && newest != null && source != null) {
            // The flag is set before queuing, so later scroll events skip this branch until
            // something clears it.
            service.refreshPending = true;
            final SearchTask task = new SearchTask();
            task.service = service;
            task.source = source;
            // The anchor's taken time and id travel as the task's cursor, together with the
            // loadToken current when the task was queued.
            task.before = newest.dateTakenMillis;
            task.cursorId = newest.id;
            task.token = service.loadToken;
            task.newer = true;
            service.listExecutor.execute(task);
        }
    }
}
