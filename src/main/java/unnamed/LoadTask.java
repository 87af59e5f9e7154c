/*
 * Reads through the service's constants and catches any failure, so a list is always posted back
 * through the service's main handler. token goes into the update as requestId and is not checked
 * here.
 */
package unnamed;

import android.util.Log;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

import java.util.List;

/**
 * On the list thread: loads a list for the keyboard and posts it as a PhotoKeyboardUpdate. Kind 0
 * the people, kind 1 the albums, kind 4 the years of source. A failed read posts an empty list.
 */
public final class LoadTask implements Runnable {
    public final int kind;
    public PhotoKeyboardService service;
    public Item source;
    public int token;

    public LoadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        List list;
        try {
            final AppConstants constants = service.getConstants();
            switch (kind) {
                case 0:
                    list = constants.getLibrary().buildFaceItems();
                    break;
                case 1:
                    list = constants.getAlbums();
                    break;
                // Every kind other than 0 and 1 reads years, so kind 4 lands here; KeyboardQuery
                // kind 2 returns the distinct years, newest first.
                default:
                    final KeyboardQuery query = new KeyboardQuery(2);
                    query.source = source;
                    list = (List) CoroutineUtils.execute(constants.getLibrary().database, true, false, query);
            }
        } catch (Exception e) {
            Log.w("PhotoKeyboard", "Could not load list " + kind, e);
            list = EmptyLists.INSTANCE;
        }
        // Kind 0 posts update 2 (people), kind 1 update 4 (albums), kind 4 update 1 (years).
        final PhotoKeyboardUpdate update = new PhotoKeyboardUpdate(kind == 0 ? 2 : kind == 1 ? 4 : 1);
        update.service = service;
        update.items = list;
        update.requestId = token;
        service.mainHandler.post(update);
    }
}
