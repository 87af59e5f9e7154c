/*
 * Runs one of four jobs on whichever thread executes it. Kind 0 decodes a 256 by 256 preview for a
 * key, caches it in the service and posts a kind 2 task to the main handler, which shows the
 * bitmap only if the item view still carries that key as its tag. Kind 1 exports a file, timing
 * from before the call, and posts the outcome to the main handler as a SearchResultTask. The
 * default kind leaves already scheduled work alone; otherwise it cancels the work id on each
 * scheduler and schedules the list again.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.work.Configuration;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpecDao;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.ListIterator;
import kotlin.Result;

/**
 * The four Object fields hold different types for each kind and must be set before run. Kind 0
 * loads a thumbnail, 1 exports a photo, 2 applies a bitmap, and any other kind reschedules work.
 */
public final class KeyboardTask implements Runnable {
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PhotoKeyboardService service = (PhotoKeyboardService) this.primary;
                String key = (String) this.key;
                View itemView = (View) this.view;
                ImageView imageView = (ImageView) this.extra;
                Object bitmap;
                try {
                    // A failed open or decode becomes a Result failure, so the task ends without
                    // caching or posting.
                    AssetFileDescriptor afd = service.getConstants().openPreview(key, new Point(256, 256), true, null, false);
                    try {
                        bitmap = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor());
                    } catch (Throwable e) {
                        // On a decode error the descriptor goes to closeSuppressed with that error
                        // before the error is rethrown to the outer catch.
                        try {
                            throw e;
                        } catch (Throwable rethrown) {
                            MiscUtils.closeSuppressed(afd, e);
                            throw rethrown;
                        }
                    }

                    afd.close();
                } catch (Throwable failure) {
                    bitmap = ConnectionUtils.failure(failure);
                }

                // A null from the decoder, like a failure, leaves bmp null and skips caching.
                Bitmap bmp = (Bitmap) (bitmap instanceof Result.Failure ? null : bitmap);
                if (bmp != null) {
                    service.bitmapCache.put(key, bmp);
                    Handler handler = service.mainHandler;
                    // The image view is updated on the main thread through a kind 2 task that
                    // carries the same view, key and image view.
                    KeyboardTask task = new KeyboardTask(2);
                    task.view = itemView;
                    task.key = key;
                    task.extra = imageView;
                    task.primary = bmp;
                    // The fence orders the field writes before the task is handed to the handler.
                    VarHandle.storeStoreFence();
                    handler.post(task);
                }

                return;
            case 1:
                PhotoKeyboardService photoKbService = (PhotoKeyboardService) this.primary;
                MediaItemRef requestId = (MediaItemRef) this.view;
                String query = (String) this.key;
                EditorInfo editorInfo = (EditorInfo) this.extra;
                // Taken before the export, so the time recorded covers the export itself.
                long startedAt = System.currentTimeMillis();
                Object result;
                try {
                    result = photoKbService.exportFile(requestId, query);
                } catch (Throwable e) {
                    // An export error is passed on as a Result failure rather than thrown, so a
                    // result task is posted either way.
                    result = ConnectionUtils.failure(e);
                }

                Handler handler = photoKbService.mainHandler;
                SearchResultTask resultTask = new SearchResultTask();
                resultTask.result = result;
                resultTask.service = photoKbService;
                resultTask.editorInfo = editorInfo;
                resultTask.request = requestId;
                resultTask.query = query;
                resultTask.startedAt = startedAt;
                VarHandle.storeStoreFence();
                handler.post(resultTask);
                return;
            case 2:
                View itemView1 = (View) this.view;
                String key1 = (String) this.key;
                ImageView imageView1 = (ImageView) this.extra;
                Bitmap bmp1 = (Bitmap) this.primary;
                // The tag check drops the bitmap if the view was rebound to another key while the
                // load ran.
                if (Intrinsics.areEqual(itemView1.getTag(), key1)) {
                    imageView1.setImageBitmap(bmp1);
                }

                return;
            default:
                WorkDatabase database = (WorkDatabase) this.primary;
                WorkGenerationalId workSpec = (WorkGenerationalId) this.key;
                List enqueuedWork = (List) this.view;
                Configuration runnableScheduler = (Configuration) this.extra;
                WorkSpecDao dao = database.workSpecDao();
                String id = workSpec.getWorkSpecId();
                dao.getClass();
                id.getClass();
                if (!dao.isWorkSpecScheduled(id)) {
                    ListIterator iterator = enqueuedWork.listIterator(0);

                    while (iterator.hasNext()) {
                        Scheduler scheduler = (Scheduler) iterator.next();
                        // Each scheduler drops the id before schedule is called with the same
                        // list.
                        scheduler.cancel(workSpec.getWorkSpecId());
                    }

                    Schedulers.schedule(runnableScheduler, database, enqueuedWork);
                }

                return;
        }

    }

    public final int kind;

    /**
     * Item view for kinds 0 and 2, media reference for kind 1, scheduler list otherwise.
     */
    public Object view;

    /**
     * Service for kinds 0 and 1, bitmap for kind 2, work database otherwise.
     */
    public Object primary;

    /**
     * String key for kinds 0 and 2, query for kind 1, generational work id otherwise.
     */
    public Object key;

    /**
     * Image view for kinds 0 and 2, editor info for kind 1, configuration otherwise.
     */
    public Object extra;

    public KeyboardTask(int kind) {
        this.kind = kind;
    }

}
