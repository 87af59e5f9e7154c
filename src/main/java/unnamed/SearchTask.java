/*
 * Loads one page of keyboard photos away from the main thread and hands it back through the main
 * handler. The query takes the source, the (before, cursorId) cursor and a limit of 120; its
 * direction comes from newer. Whatever happens, a PhotoKeyboardUpdate carrying token is posted, so
 * the main thread always receives an answer for the request.
 */
package unnamed;

import android.util.Log;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

import java.util.List;

/**
 * On the list thread: loads the next page of 120 photos of source, older than (before, cursorId),
 * or newer when newer is set, and posts it to the service (PhotoKeyboardUpdate kind 3 or 0). A
 * failed read posts an empty page, so paging state is cleared.
 */
public final class SearchTask implements Runnable {
    public PhotoKeyboardService service;
    public Item source;
    public long before;
    public String cursorId;
    public int token;
    public boolean newer;

    @Override
    public final void run() {
        List page;
        try {
            // Kind 1 reads newer photos and kind 0 older ones.
            final KeyboardQuery query = new KeyboardQuery(newer ? 1 : 0);
            query.source = source;
            query.before = before;
            query.cursorId = cursorId;
            query.limit = 120;
            page = (List) CoroutineUtils.execute(service.getConstants().getLibrary().database, true, false, query);
        } catch (Exception e) {
            Log.w("PhotoKeyboard", "Could not load photos of " + source, e);
            // A failed read still sends an empty page instead of nothing.
            page = EmptyLists.INSTANCE;
        }
        final PhotoKeyboardUpdate update = new PhotoKeyboardUpdate(newer ? 0 : 3);
        update.service = service;
        update.items = page;
        // The token goes back with the page so the update can be matched to the request that made
        // it.
        update.requestId = token;
        service.mainHandler.post(update);
    }
}
