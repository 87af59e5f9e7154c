/*
 * Runs one of two jobs on the given input, chosen by type, with arguments set in the public fields
 * beforehand. Type 0 prepares the SQL in uri on a SupportSqliteDatabase, binds numbers then
 * strings and turns each row into a Track; any other type loads a square thumbnail for a content
 * URI and writes a resized copy to the given File. Every throwable leaves apply unchanged through
 * rethrow.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CancellationSignal;
import android.util.Size;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

public final class QueryTask implements Dispatcher {
    public final int type;
    /**
     * Mode 0: the strings to bind; other modes: the CancellationSignal for the thumbnail load.
     */
    public Object payload = null;
    /**
     * Mode 0: the SQL text; other modes: the content URI string.
     */
    public String uri = null;
    /**
     * Mode 0: one less than the first string index; other modes: the thumbnail edge in pixels.
     */
    public int size = 0;
    /**
     * Mode 0: the Numbers bound as longs; other modes: the AppConstants whose context gives the
     * ContentResolver.
     */
    public Object source = null;

    public QueryTask(int i) {
        this.type = i;
    }

    @Override
    public final Object apply(Object input) {
        try {
            switch (this.type) {
                case 0: {
                    SupportSqliteDatabase db = (SupportSqliteDatabase) input;
                    String uri = this.uri;
                    List list = (List) this.source;
                    int size = this.size;
                    List list2 = (List) this.payload;
                    db.getClass();
                    SupportSqliteStatement statement = db.prepare(uri);
                    ArrayList list3;
                    try {
                        Iterator iterator = list.iterator();
                        int index = 1;
                        while (iterator.hasNext()) {
                            statement.bindLong(index, ((Number) iterator.next()).longValue());
                            index++;
                        }
                        // String parameters start at size + 1, so size must match the count of
                        // numbers bound above; with three numbers and size 3 the first string goes
                        // to index 4.
                        int index2 = size + 1;
                        for (String value : (List<String>) list2) {
                            statement.bindString(value, index2);
                            index2++;
                        }
                        list3 = new ArrayList();
                        while (statement.step()) {
                            String urlString = statement.getString(0);
                            String albumId = statement.getString(1);
                            long duration = statement.getLong(2);
                            long dateAdded = statement.getLong(3);
                            String displayName = statement.getString(4);
                            // Columns map 0 to mediaId, 1 to fileName, 2 to sizeBytes, 3 to
                            // dateTakenMillis and 4 to mimeType; only column 5 may be null, since
                            // a null in 0, 1 or 4 fails the getClass checks with a
                            // NullPointerException.
                            String str = statement.isNull(5) ? null : statement.getString(5);
                            urlString.getClass();
                            albumId.getClass();
                            displayName.getClass();
                            Track track = new Track();
                            track.mediaId = urlString;
                            track.fileName = albumId;
                            track.sizeBytes = duration;
                            track.dateTakenMillis = dateAdded;
                            track.mimeType = displayName;
                            track.mediaStoreUri = str;
                            // The fence orders the Track's field writes before it is published in
                            // the list.
                            VarHandle.storeStoreFence();
                            list3.add(track);
                        }
                    } finally {
                        statement.close();
                    }
                    return list3;
                }
                default: {
                    AppConstants appConstants = (AppConstants) this.source;
                    String contentUri = (String) this.uri;
                    int size2 = this.size;
                    CancellationSignal signal = (CancellationSignal) this.payload;
                    File thumbnail = (File) input;
                    thumbnail.getClass();
                    ContentResolver resolver = appConstants.context.getContentResolver();
                    resolver.getClass();
                    Uri uri2 = Uri.parse(contentUri);
                    uri2.getClass();
                    Bitmap loadThumbnail = resolver.loadThumbnail(uri2, new Size(size2, size2), signal);
                    loadThumbnail.getClass();
                    ImageUtils.saveToFile(ImageUtils.resize(loadThumbnail, size2), thumbnail);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to an erased T lets the original throwable propagate without
        // wrapping; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
