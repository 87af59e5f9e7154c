/*
 * Room's insert adapter for nine tables, chosen by the kind that is fixed at construction.
 * createQuery gives the SQL for that kind, and bind fills its placeholders from one entity. Both
 * switches must agree, because the n-th named column takes the value bound at index n. INSERT OR
 * REPLACE means a row whose key is already stored is replaced and not rejected. readMedia is the
 * reverse of kind 1: it rebuilds a MediaItemRef from a SELECT * row.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

/**
 * The insert-or-replace statements of MediaDao, one kind per table: 1 media, 2 sync state, 3
 * deleted, 4 album, 5 album_item, 6 person, 7 person_item, 8 memories_day, 9 memories_file.
 */
public final class StatementAdapter extends EntityInsertAdapter<Object> {
    public final int kind;

    public StatementAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        // Any kind outside 1 to 8, such as 9 or 0, falls to the default and writes memories_file.
        switch (this.kind) {
            case 1:
                // Twenty columns and twenty placeholders; adding a column means adding a "?" here,
                // a bind call in case 1 and a read in readMedia.
                return "INSERT OR REPLACE INTO media (id,href,etag,fileName,mimeType,sizeBytes,lastModifiedMillis,"
                        + "dateTakenMillis,durationMillis,width,height,isFavorite,generation,folder,mediaStoreUri,"
                        + "listedDateMillis,listedWidth,listedHeight,recordedMillis,isLiveVideo) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                // Thirteen columns, matching indices 1 to 13 in case 2 of bind.
                return "INSERT OR REPLACE INTO sync_state (id,collectionId,generation,lastAttemptAt,lastFullSyncAt,"
                        + "lastSyncedAt,dirty,lastError,memoriesVersion,memoriesSupported,hasLocalDuplicates,"
                        + "memoriesSyncedAt,memoriesDated) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO deleted (id,generation,deletedAt) VALUES (?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO album (id,name,coverId) VALUES (?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO album_item (albumId,id,href,etag,fileName,mimeType,sizeBytes,"
                        + "lastModifiedMillis,dateTakenMillis,width,height,isFavorite) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO person (id,name,count,timestamp) VALUES (?,?,?,?)";
            case 7:
                // Only two ids per link; a pair that is already stored is replaced by an identical
                // row.
                return "INSERT OR REPLACE INTO person_item (personId,mediaId) VALUES (?,?)";
            case 8:
                return "INSERT OR REPLACE INTO memories_day (dayId,count) VALUES (?,?)";
            default:
                // Eight columns; liveId is the only one that can be stored as NULL.
                return "INSERT OR REPLACE INTO memories_file (id,etag,dayId,epochMillis,width,height,liveId,isVideo) "
                        + "VALUES (?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    protected final void bind(SQLiteStatement s, Object entity) {
        // Indices are 1-based and follow the column order of createQuery for the same kind. Each
        // case casts entity to its row type, so a wrong entity for the kind throws
        // ClassCastException.
        switch (this.kind) {
            case 1: {
                MediaItemRef m = (MediaItemRef) entity;
                s.bindText(1, m.id);
                s.bindText(2, m.href);
                s.bindText(3, m.etag);
                s.bindText(4, m.fileName);
                s.bindText(5, m.mimeType);
                s.bindLong(6, m.sizeBytes);
                s.bindLong(7, m.lastModifiedMillis);
                s.bindLong(8, m.dateTakenMillis);
                s.bindLong(9, m.durationMillis);
                s.bindLong(10, m.width);
                s.bindLong(11, m.height);
                // The boolean is stored as the integer 1 or 0.
                s.bindBoolean(12, m.isFavorite);
                s.bindLong(13, m.generation);
                s.bindText(14, m.folder);
                // The column is nullable, so a null value becomes SQL NULL instead of being passed
                // to bindText.
                bindNullable(s, 15, m.mediaStoreUri);
                s.bindLong(16, m.listedDateMillis);
                s.bindLong(17, m.listedWidth);
                s.bindLong(18, m.listedHeight);
                s.bindLong(19, m.recordedMillis);
                s.bindBoolean(20, m.isLiveVideo);
                return;
            }
            case 2: {
                SyncState st = (SyncState) entity;
                // id is bound like any other column, so whatever id the state carries decides
                // which row is replaced.
                s.bindLong(1, st.id);
                s.bindText(2, st.collectionId);
                s.bindLong(3, st.generation);
                s.bindLong(4, st.lastAttemptAt);
                s.bindLong(5, st.lastFullSyncAt);
                s.bindLong(6, st.lastSyncedAt);
                s.bindBoolean(7, st.dirty);
                // lastError and memoriesVersion may both be null.
                bindNullable(s, 8, st.lastError);
                bindNullable(s, 9, st.memoriesVersion);
                s.bindBoolean(10, st.memoriesSupported);
                s.bindBoolean(11, st.hasLocalDuplicates);
                s.bindLong(12, st.memoriesSyncedAt);
                s.bindLong(13, st.memoriesDated);
                return;
            }
            case 3: {
                DeletedItem d = (DeletedItem) entity;
                s.bindText(1, d.id);
                s.bindLong(2, d.generation);
                s.bindLong(3, d.deletedAt);
                return;
            }
            case 4: {
                AlbumRow a = (AlbumRow) entity;
                s.bindText(1, a.albumId);
                s.bindText(2, a.name);
                // An album without a cover keeps coverId as NULL.
                bindNullable(s, 3, a.coverId);
                return;
            }
            case 5: {
                MediaRow r = (MediaRow) entity;
                // albumId comes first, then the item's fields in the same order as the media
                // columns, without durationMillis and the later ones.
                s.bindText(1, r.albumId);
                s.bindText(2, r.id);
                s.bindText(3, r.href);
                s.bindText(4, r.etag);
                s.bindText(5, r.fileName);
                s.bindText(6, r.mimeType);
                s.bindLong(7, r.sizeBytes);
                s.bindLong(8, r.lastModifiedMillis);
                s.bindLong(9, r.dateTakenMillis);
                s.bindLong(10, r.width);
                s.bindLong(11, r.height);
                s.bindBoolean(12, r.isFavorite);
                return;
            }
            case 6: {
                PersonRow p = (PersonRow) entity;
                s.bindText(1, p.id);
                s.bindText(2, p.name);
                s.bindLong(3, p.count);
                s.bindLong(4, p.timestamp);
                return;
            }
            case 7: {
                PersonAlbumLink link = (PersonAlbumLink) entity;
                s.bindText(1, link.personId);
                s.bindText(2, link.mediaId);
                return;
            }
            case 8: {
                MemoriesDay day = (MemoriesDay) entity;
                s.bindLong(1, day.dayId);
                s.bindLong(2, day.count);
                return;
            }
            // Reached by every kind without its own case, so the entity must be a FileEntry.
            default: {
                FileEntry f = (FileEntry) entity;
                s.bindText(1, f.id);
                s.bindText(2, f.etag);
                s.bindLong(3, f.dayId);
                s.bindLong(4, f.epochMillis);
                s.bindLong(5, f.width);
                s.bindLong(6, f.height);
                bindNullable(s, 7, f.liveId);
                s.bindBoolean(8, f.isVideo);
            }
        }
    }

    /**
     * Used for every column that may hold NULL; other text columns go straight to bindText.
     */
    private static void bindNullable(SQLiteStatement s, int index, String value) {
        if (value == null) {
            s.bindNull(index);
        } else {
            s.bindText(index, value);
        }
    }

    /** Reads a media row of a SELECT * by column name. */
    public static MediaItemRef readMedia(SQLiteStatement s) {
        // Every column is found by name on each call, so the column order of SELECT * does not
        // matter, but a missing column throws. mediaStoreUri is the only value checked for NULL;
        // ints are read for width and height, and booleans come from 0 or 1.
        return new MediaItemRef(s.getText(SQLiteStatementUtil.getColumnIndexOrThrow(s, "id")), s.getText(SQLiteStatementUtil.getColumnIndexOrThrow(s, "href")),
                s.getText(SQLiteStatementUtil.getColumnIndexOrThrow(s, "etag")), s.getText(SQLiteStatementUtil.getColumnIndexOrThrow(s, "fileName")),
                s.getText(SQLiteStatementUtil.getColumnIndexOrThrow(s, "mimeType")), s.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(s, "sizeBytes")),
                s.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(s, "lastModifiedMillis")), s.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(s, "dateTakenMillis")),
                s.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(s, "durationMillis")), s.getInt(SQLiteStatementUtil.getColumnIndexOrThrow(s, "width")),
                s.getInt(SQLiteStatementUtil.getColumnIndexOrThrow(s, "height")), s.getBoolean(SQLiteStatementUtil.getColumnIndexOrThrow(s, "isFavorite")),
                s.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(s, "generation")), s.getText(SQLiteStatementUtil.getColumnIndexOrThrow(s, "folder")),
                s.isNull(SQLiteStatementUtil.getColumnIndexOrThrow(s, "mediaStoreUri")) ? null : s.getText(SQLiteStatementUtil.getColumnIndexOrThrow(s, "mediaStoreUri")),
                s.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(s, "listedDateMillis")), s.getInt(SQLiteStatementUtil.getColumnIndexOrThrow(s, "listedWidth")),
                s.getInt(SQLiteStatementUtil.getColumnIndexOrThrow(s, "listedHeight")), s.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(s, "recordedMillis")),
                s.getBoolean(SQLiteStatementUtil.getColumnIndexOrThrow(s, "isLiveVideo")));
    }
}
