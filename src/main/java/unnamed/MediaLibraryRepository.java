/*
 * Repository over the media library database that caches the sync state, writes item changes in
 * batched statements, and answers paging, album, face and file-matching queries. Plain reads go
 * through CoroutineUtils.execute on the dao's database, while multi-step updates are packed into
 * task objects and run through database.runInTransaction. applyChanges is the shared write path:
 * it raises the generation, upserts items, maintains the deleted table and tombstones, then saves
 * the new SyncState and stores it in cachedState. getCachedState loads that state lazily.
 * refreshFolder turns a folder's rows into items, and queryAlbumPage and buildAlbumSummaries reuse
 * it.
 */
package unnamed;

import com.dalvidex.ncmediaprovider.data.db.LibraryDatabase;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class MediaLibraryRepository {
    public LibraryDatabase database;
    /**
     * Read in applyChanges through get() as a Number. Its long value becomes the now stamped on
     * tombstones and, when asked for, on lastSyncedAt.
     */
    public RowAction preferences;
    public MediaDao dao;
    /**
     * Null until getCachedState first loads it. applyChanges replaces it after each saved state.
     * Because it is volatile, a value written by one thread is seen by later readers without a
     * lock.
     */
    public volatile SyncState cachedState;
    /** The media cache: previews, pre-cached previews and originals. */
    public FileCache cache;

    /**
     * Returns new copies of items, in their order, with two adjustments. A zero duration is filled
     * from the existing entry with the same id when sizeBytes agrees. The boolean passed last to
     * copy is set when the item's id is in the set built from the merged list through overrides
     * lookups. Example: item x with duration 0 and size 10, and stored x with duration 5000 and
     * size 10, gives x with 5000. Had the stored size been 11, x would keep 0.
     */
    public static ArrayList mergeExisting(ArrayList items, LinkedHashMap overrides, List existing) {
        int n = MathUtils.hashMapCapacity(ListUtils.collectionSizeOrDefault(existing));
        // Sized by hashMapCapacity but never below 16. If existing holds a duplicate id, the later
        // entry wins.
        LinkedHashMap existingById = new LinkedHashMap<>(n < 16 ? 16 : n);
        Iterator iterator = existing.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            existingById.put(((MediaItemRef) element).id, element);
        }
        ArrayList merged = new ArrayList<>(ListUtils.collectionSizeOrDefault(items));
        int size = items.size();
        for (int i = 0; i < size; i++) {
            MediaItemRef item = (MediaItemRef) items.get(i);
            MediaItemRef stored = (MediaItemRef) existingById.get(item.id);
            // an item without a duration keeps the stored one when the size still matches
            if (item.durationMillis == 0L && stored != null && Intrinsics.areEqual(stored.sizeBytes, item.sizeBytes)) {
                item = MediaItemRef.copy(item, 0L, stored.durationMillis, 0, 0, false, 0L, null, 0L, false, 1048319);
            }
            merged.add(item);
        }
        // Built only after the duration pass, so it sees the merged copies rather than the raw
        // items.
        Set flagged = CollectionUtil.toSet(merged, new MapGetter(1, overrides, Map.class, "get", "get(Ljava/lang/Object;)Ljava/lang/Object;", 0, 5));
        ArrayList result = new ArrayList<>(ListUtils.collectionSizeOrDefault(items));
        int count = items.size();
        // merged holds exactly one entry per item, so items.size() bounds both lists.
        for (int i = 0; i < count; i++) {
            MediaItemRef item = (MediaItemRef) merged.get(i);
            result.add(MediaItemRef.copy(item, 0L, 0L, 0, 0, false, 0L, null, 0L, flagged.contains(item.id), 524287));
        }
        return result;
    }

    /**
     * Returns the cached state. On first use it runs a StateQueryTask of kind 0 in a transaction
     * and caches the result. There is no lock, so concurrent first calls may each run the query,
     * and the last write wins.
     */
    public final SyncState getCachedState() {
        SyncState state = this.cachedState;
        if (state == null) {
            Database db = this.database;
            StateQueryTask task = new StateQueryTask(0);
            task.repo = this;
            // Orders the writes to the task's fields before the task is handed on, like the other
            // fences after task setup in this class.
            VarHandle.storeStoreFence();

            state = (SyncState)db.runInTransaction(task);
            this.cachedState = state;
        }
        return state;
    }

    /**
     * Packs every argument into one SaveStateTask and runs it through executeInTransaction. The
     * nullable Boolean and Integer arguments are passed through as given, and nothing is returned.
     */
    public final void saveState(String memoriesVersion, LinkedHashMap dayCounts, Set removedDayIds, Boolean memoriesSupported, Boolean dirty, Integer count) {
        Database db = this.database;
        SaveStateTask task = new SaveStateTask();
        task.repo = this;
        task.memoriesVersion = memoriesVersion;
        task.dayCounts = dayCounts;
        task.removedDayIds = removedDayIds;
        task.memoriesSupported = memoriesSupported;
        task.dirty = dirty;
        task.count = count;
        VarHandle.storeStoreFence();

        db.executeInTransaction(task);
    }

    /**
     * Runs StateQueryTask kind 2 in a transaction and returns its boolean. hasPendingChanges and
     * hasUnsyncedItems follow the same shape with kinds 4 and 3.
     */
    public final boolean hasDeletedItems() {
        Database db = this.database;
        StateQueryTask task = new StateQueryTask(2);
        task.repo = this;
        VarHandle.storeStoreFence();

        return (boolean)db.runInTransaction(task);
    }

    public final boolean hasPendingChanges() {
        Database db = this.database;
        StateQueryTask task = new StateQueryTask(4);
        task.repo = this;
        VarHandle.storeStoreFence();

        return (boolean)db.runInTransaction(task);
    }

    public final boolean hasUnsyncedItems() {
        Database db = this.database;
        StateQueryTask task = new StateQueryTask(3);
        task.repo = this;
        VarHandle.storeStoreFence();

        return (boolean)db.runInTransaction(task);
    }

    /**
     * Hands the argument to CountSinceTask as its since value, passes the same true, false flags
     * as the other queries in this class, and narrows the Number result to int.
     */
    public final int countSince(long now) {
        MediaDao dao = this.dao;
        Database db = dao.database;
        CountSinceTask task = new CountSinceTask(1);
        task.since = now;
        VarHandle.storeStoreFence();
        return ((Number)CoroutineUtils.execute(db, true, false, task)).intValue();
    }

    /**
     * Reapplies stored file entries to every media item and writes back only the items that
     * differ. Entries from query 7 are keyed by id and items come from query 9. Each item gets
     * applyOverride with its entry (null when it has none) plus the flag from the processed set.
     * The result goes to applyChanges with no deleted ids and resetSyncTime false, so the return
     * value is applyChanges' report of whether the batch was non-empty.
     */
    public final boolean syncChanges() {
        MediaDao dao = this.dao;
        Database db = dao.database;
        SimpleQuery query = new SimpleQuery(7);
        VarHandle.storeStoreFence();

        Iterable entries = (List)CoroutineUtils.execute(db, true, false, query);
        int n = MathUtils.hashMapCapacity(ListUtils.collectionSizeOrDefault(entries));
        LinkedHashMap overrideMap = new LinkedHashMap<>(n < 16 ? 16 : n);
        for (Object entry : entries) {
            overrideMap.put(((FileEntry)entry).id, entry);
        }

        db = dao.database;
        query = new SimpleQuery(9);
        VarHandle.storeStoreFence();
        List items = (List)CoroutineUtils.execute(db, true, false, query);

        Set processed = CollectionUtil.toSet(items, new MapGetter(1, overrideMap, Map.class, "get", "get(Ljava/lang/Object;)Ljava/lang/Object;", 0, 6));
        ArrayList results = new ArrayList<>();
        for (MediaItemRef ref : (List<MediaItemRef>)items) {
            // The same processed-set flag logic as in mergeExisting, applied after the override.
            MediaItemRef updated = MediaItemRef.copy(MediaMerge.applyOverride(ref, (FileEntry)overrideMap.get(ref.id)), 0L, 0L, 0, 0, false, 0L, null, 0L, processed.contains(ref.id), 524287);
            // only items that actually changed are written back
            if (SettingRow.isUnchanged(updated, ref)) {
                updated = null;
            }
            if (updated != null) {
                results.add(updated);
            }
        }
        LibraryChanges changes = new LibraryChanges(results, EmptyLists.INSTANCE);
        return this.applyChanges(changes, false);
    }

    /**
     * Writes one batch under a new generation and returns whether the batch was non-empty. The
     * state comes from the dao, falling back to the cached one. The generation rises by one only
     * for a non-empty batch. With generation 7, upserts are stamped 8 and the saved state holds 8;
     * an empty batch saves 7 again.
     */
    public final boolean applyChanges(LibraryChanges changes, boolean resetSyncTime) {
        SyncState stored = this.dao.getSyncState();
        SyncState current = stored == null ? this.getCachedState() : stored;
        long now = ((Number)this.preferences.get()).longValue();

        long addendum = changes.isEmpty() ? current.generation : current.generation + 1L;
        if (!changes.isEmpty()) {
            ArrayList upserts = changes.upserts;
            // Every upsert is copied with addendum, so the stored rows carry the generation of
            // this batch.
            ArrayList versioned = new ArrayList<>(ListUtils.collectionSizeOrDefault(upserts));
            int upsertCount = upserts.size();
            for (int i = 0; i < upsertCount; i++) {
                versioned.add(MediaItemRef.copy((MediaItemRef)upserts.get(i), 0L, 0L, 0, 0, false, addendum, null, 0L, false, 1044479));
            }
            // Chunks of 500 keep each statement bounded. For example, 1200 upserts become three
            // DaoWriteTask writes of 500, 500 and 200.
            ArrayList upsertChunks = ListUtils.chunked(versioned, 500);
            MediaDao mediaDao = this.dao;
            int n3 = upsertChunks.size();
            for (int i = 0; i < n3; ++i) {
                List chunk = (List)upsertChunks.get(i);
                mediaDao.getClass();
                chunk.getClass();
                Database db = mediaDao.database;
                DaoWriteTask task = new DaoWriteTask(6);
                task.dao = mediaDao;
                task.items = chunk;
                VarHandle.storeStoreFence();
                CoroutineUtils.execute(db, false, true, task);
            }

            // deleted entries get a tombstone, the others leave the deleted table
            ArrayList all = changes.upserts;
            ArrayList deleted = new ArrayList<>();
            ArrayList kept = new ArrayList<>();
            int allCount = all.size();
            for (int i = 0; i < allCount; i++) {
                Object object = all.get(i);
                if (((MediaItemRef)object).isLiveVideo) {
                    deleted.add(object);
                    continue;
                }
                kept.add(object);
            }
            ArrayList keptIds = new ArrayList<>(ListUtils.collectionSizeOrDefault(kept));
            int keptCount = kept.size();
            for (int i = 0; i < keptCount; i++) {
                keptIds.add(((MediaItemRef)kept.get(i)).id);
            }
            // Each chunk builds a DELETE with one placeholder per id, so no statement binds more
            // than 500 values.
            ArrayList keptChunks = ListUtils.chunked(keptIds, 500);
            MediaDao keptDao = this.dao;
            int keptChunkCount = keptChunks.size();
            for (int i = 0; i < keptChunkCount; ++i) {
                List ids = (List)keptChunks.get(i);
                keptDao.getClass();
                ids.getClass();
                StringBuilder builder = new StringBuilder();
                builder.append("DELETE FROM deleted WHERE id IN (");
                SettingRow.appendPlaceholders(builder, ids.size());
                String string = builder.append(")").toString();
                Database database = keptDao.database;
                BatchDeleteTask task = new BatchDeleteTask(8);
                task.sql = string;
                task.ids = ids;
                VarHandle.storeStoreFence();
                CoroutineUtils.execute(database, false, true, task);
            }

            ArrayList deletedChunks = ListUtils.chunked(deleted, 500);
            int deletedChunkCount = deletedChunks.size();
            for (int i = 0; i < deletedChunkCount; ++i) {
                Iterable chunk = (List)deletedChunks.get(i);
                MediaDao deletedDao = this.dao;
                ArrayList rows = new ArrayList<>(ListUtils.collectionSizeOrDefault(chunk));
                for (MediaItemRef it : (Iterable<MediaItemRef>)chunk) {
                    // Tombstones carry the new generation and now, the same values that the media
                    // deletions below use.
                    rows.add(new DeletedItem(addendum, now, it.id));
                }
                Database database = deletedDao.database;
                ClearLinksTask task = new ClearLinksTask(1);
                task.dao = deletedDao;
                task.rows = rows;
                VarHandle.storeStoreFence();
                CoroutineUtils.execute(database, false, true, task);
            }

            // Each chunk of deletedIds is first removed from media and then tombstoned, chunk by
            // chunk. If a later chunk fails, the earlier chunks are already written.
            ArrayList removedChunks = ListUtils.chunked(changes.deletedIds, 500);
            int n5 = removedChunks.size();
            for (int j = 0; j < n5; ++j) {
                List ids = (List)removedChunks.get(j);
                MediaDao mediaDao2 = this.dao;
                mediaDao2.getClass();
                ids.getClass();
                StringBuilder builder = new StringBuilder();
                builder.append("DELETE FROM media WHERE id IN (");
                SettingRow.appendPlaceholders(builder, ids.size());
                String string = builder.append(")").toString();
                Database database = mediaDao2.database;
                BatchDeleteTask task2 = new BatchDeleteTask(9);
                task2.sql = string;
                task2.ids = ids;
                VarHandle.storeStoreFence();
                CoroutineUtils.execute(database, false, true, task2);

                MediaDao linkDao = this.dao;
                ArrayList rows = new ArrayList<>(ListUtils.collectionSizeOrDefault(ids));
                for (String it : (List<String>)ids) {
                    rows.add(new DeletedItem(addendum, now, it));
                }
                Database linkDatabase = linkDao.database;
                ClearLinksTask task = new ClearLinksTask(1);
                task.dao = linkDao;
                task.rows = rows;
                VarHandle.storeStoreFence();
                CoroutineUtils.execute(linkDatabase, false, true, task);
            }
        }

        // dirty stays set once it is set, and resetSyncTime also sets it. resetSyncTime swaps
        // lastSyncedAt for now; otherwise the old lastSyncedAt is kept.
        boolean dirty = current.dirty || resetSyncTime;
        SyncState next = SyncState.copy(current, addendum, 0L, 0L, !resetSyncTime ? current.lastSyncedAt : now, dirty, null, null, false, false, 0L, 0, 16187);

        // Saved to the dao before cachedState is updated, so if saveSyncState throws, the cache
        // keeps the previous state.
        this.dao.saveSyncState(next);
        this.cachedState = next;
        return !changes.isEmpty();
    }

    /**
     * Uses the same ItemWriteTask as updateItems but with kind 1. Both run in one transaction and
     * return the task's boolean.
     */
    public final boolean insertItems(ArrayList items, HashMap data) {
        Database db = this.database;
        ItemWriteTask task = new ItemWriteTask(1);
        task.repo = this;
        task.items = items;
        task.map = data;
        VarHandle.storeStoreFence();

        return (boolean)db.runInTransaction(task);
    }

    public final boolean updateRecords(Map data, HashSet recordIds, ArrayList keepCoverIds) {
        Database db = this.database;
        UpdateRecordsTask task = new UpdateRecordsTask();
        task.repo = this;
        task.map = data;
        task.ids = recordIds;
        task.items = keepCoverIds;
        VarHandle.storeStoreFence();

        return (boolean)db.runInTransaction(task);
    }

    public final boolean updateItems(ArrayList items, HashMap map) {
        Database db = this.database;
        ItemWriteTask task = new ItemWriteTask(0);
        task.repo = this;
        task.items = items;
        task.map = map;
        VarHandle.storeStoreFence();

        return (boolean)db.runInTransaction(task);
    }

    /**
     * Lists the items of the folder keyed by stroke, in the order FetchLinksTask kind 3 returns
     * its rows. The rows are looked up in media in chunks of 500 ids. A stored item is returned as
     * it is unless its isLiveVideo flag is set, which drops it. A row with no stored item becomes
     * a new MediaItemRef at the current generation, with the normalized href as its last field.
     * Nothing is written back.
     */
    public final ArrayList refreshFolder(String stroke) {
        MediaDao dao = this.dao;
        dao.getClass();
        stroke.getClass();
        Database db = dao.database;
        FetchLinksTask task = new FetchLinksTask(3);
        task.key = stroke;
        VarHandle.storeStoreFence();

        Iterable list = (List)CoroutineUtils.execute(db, true, false, task);
        ArrayList ids = new ArrayList<>(ListUtils.collectionSizeOrDefault(list));
        for (MediaRow row : (Iterable<MediaRow>)list) {
            ids.add(row.id);
        }
        ArrayList chunks = ListUtils.chunked(ids, 500);
        ArrayList found = new ArrayList<>();
        int chunkCount = chunks.size();
        for (int i = 0; i < chunkCount; i++) {
            MutableCollections.addAll(found, dao.getMediaByIds((List)chunks.get(i)));
        }

        int n = MathUtils.hashMapCapacity(ListUtils.collectionSizeOrDefault(found));
        LinkedHashMap existingMap = new LinkedHashMap<>(n < 16 ? 16 : n);
        int foundCount = found.size();
        for (int i = 0; i < foundCount; i++) {
            Object element = found.get(i);
            existingMap.put(((MediaItemRef)element).id, element);
        }

        // Read once, so every new item from one call shares a generation. This read may trigger
        // the lazy state load.
        long currentVersion = this.getCachedState().generation;

        // stored entries win unless deleted; unknown rows become fresh items
        ArrayList allItems = new ArrayList<>();
        for (MediaRow it : (Iterable<MediaRow>)list) {
            MediaItemRef entry = (MediaItemRef)existingMap.get(it.id);
            if (entry != null && entry.isLiveVideo) {
                entry = null;
            } else if (entry == null) {
                entry = new MediaItemRef(it.id, it.href, it.etag, it.fileName, it.mimeType, it.sizeBytes, it.lastModifiedMillis, it.dateTakenMillis, it.width, it.height, it.isFavorite, currentVersion, CollectionUtil.normalize(it.href));
            }
            if (entry != null) {
                allItems.add(entry);
            }
        }
        return allItems;
    }

    /**
     * Finds stored media that may match files by size or by lower-cased file name, plus every row
     * with a mediaStoreUri, and returns one entry per mediaId. Distinct sizes and distinct names
     * are each split into batches of 400, and query i pairs size batch i with name batch i.
     * Example: 900 distinct sizes and 100 names give three queries, with 400, 400 and 100 sizes,
     * and names only in the first.
     */
    public final ArrayList findMatchingMedia(List files) {
        ArrayList sizes = new ArrayList<>(ListUtils.collectionSizeOrDefault(files));
        Iterator iterator = files.iterator();
        while (iterator.hasNext()) {
            sizes.add(Long.valueOf(((MediaFile)iterator.next()).sizeBytes));
        }
        ArrayList sizeBatches = ListUtils.chunked(ListUtils.distinct(sizes), 400);

        ArrayList names = new ArrayList<>(ListUtils.collectionSizeOrDefault(files));
        Iterator nameIterator = files.iterator();
        while (nameIterator.hasNext()) {
            String name = ((MediaFile)nameIterator.next()).fileName;
            name.getClass();
            // lower-case ASCII letters only; the string is copied only when needed
            for (int i = 0; i < name.length(); i++) {
                char ch = name.charAt(i);
                // Only 'A' to 'Z' trigger the copy ('[' is the char after 'Z'). "IMG_01.JPG"
                // becomes "img_01.jpg", while letters outside ASCII are kept as they are.
                if ('A' > ch || ch >= '[') {
                    continue;
                }
                int length = name.length();
                char[] chars = new char[length];
                for (int j = 0; j < length; j++) {
                    int c = name.charAt(j);
                    if (65 <= c && c < 91) {
                        c += 32;
                    }
                    chars[j] = (char)c;
                }
                name = new String(chars);
                break;
            }
            names.add(name);
        }
        ArrayList nameBatches = ListUtils.chunked(ListUtils.distinct(names), 400);

        // At least one query runs even when files is empty, and then both IN clauses get empty
        // lists.
        IntRange range = RangesKt.until(0, Math.max(sizeBatches.size(), Math.max(nameBatches.size(), 1)));
        ArrayList matches = new ArrayList<>();
        Iterator rangeIterator = range.iterator();
        while (true) {
            IntProgressionIterator indices = (IntProgressionIterator)rangeIterator;
            if (!indices.hasNext()) {
                break;
            }
            int index = indices.nextInt();
            MediaDao dao = this.dao;
            Object empty = EmptyLists.INSTANCE;
            // A batch index past the end of either list uses EmptyLists.INSTANCE for that clause.
            List batch = (List)(index >= 0 && index < sizeBatches.size() ? sizeBatches.get(index) : empty);
            if (index >= 0 && index < nameBatches.size()) {
                empty = nameBatches.get(index);
            }
            List nameBatch = (List)empty;
            dao.getClass();
            batch.getClass();
            nameBatch.getClass();
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT id, fileName, sizeBytes, dateTakenMillis, mimeType, mediaStoreUri FROM media WHERE sizeBytes IN (");
            int sizeCount = batch.size();
            SettingRow.appendPlaceholders(builder, sizeCount);
            builder.append(") OR lower(fileName) IN (");
            SettingRow.appendPlaceholders(builder, nameBatch.size());
            // The IS NOT NULL clause is the same in every batch, so those rows come back from each
            // query. The dedup below keeps each of them once.
            String sql = builder.append(") OR mediaStoreUri IS NOT NULL").toString();
            Database db = dao.database;
            QueryTask task = new QueryTask(0);
            task.uri = sql;
            task.source = batch;
            task.size = sizeCount;
            task.payload = nameBatch;
            VarHandle.storeStoreFence();
            MutableCollections.addAll(matches, (List)CoroutineUtils.execute(db, true, false, task));
        }

        HashSet seen = new HashSet<>();
        ArrayList collection = new ArrayList<>();
        int size = matches.size();
        for (int i = 0; i < size; i++) {
            Object object = matches.get(i);
            // The first row for each mediaId wins, in query order.
            if (seen.add(((Track)object).mediaId)) {
                collection.add(object);
            }
        }
        return collection;
    }

    public final MediaItemRef findByKey(String stroke) {
        stroke.getClass();
        MediaDao dao = this.dao;
        dao.getClass();
        Database db = dao.database;
        FetchLinksTask task = new FetchLinksTask(4);
        task.key = stroke;
        VarHandle.storeStoreFence();

        return (MediaItemRef)CoroutineUtils.execute(db, true, false, task);
    }

    /**
     * Maps each memories day id to its count. A repeated dayId keeps the last count.
     */
    public final LinkedHashMap getAllSettings() {
        Iterable all = this.dao.getMemoriesDays();
        int n = MathUtils.hashMapCapacity(ListUtils.collectionSizeOrDefault(all));
        LinkedHashMap map = new LinkedHashMap<>(n < 16 ? 16 : n);
        for (MemoriesDay it : (Iterable<MemoriesDay>)all) {
            map.put(it.dayId, it.count);
        }
        return map;
    }

    /**
     * Loads the memories_file rows for the items' ids, 500 per SELECT, keyed by id. Ids without a
     * row are absent from the map.
     */
    public final LinkedHashMap getMemoriesFileMap(ArrayList items) {
        ArrayList ids = new ArrayList<>(ListUtils.collectionSizeOrDefault(items));
        int itemCount = items.size();
        for (int i = 0; i < itemCount; i++) {
            ids.add(((MediaItemRef)items.get(i)).id);
        }
        ArrayList chunks = ListUtils.chunked(ids, 500);

        MediaDao mediaDao = this.dao;
        ArrayList result = new ArrayList<>();
        int n = chunks.size();
        for (int i = 0; i < n; ++i) {
            List list = (List)chunks.get(i);
            mediaDao.getClass();
            list.getClass();
            StringBuilder builder = new StringBuilder();
            builder.append("SELECT * FROM memories_file WHERE id IN (");
            SettingRow.appendPlaceholders(builder, list.size());
            String string = builder.append(")").toString();
            Database database = mediaDao.database;
            BatchDeleteTask task = new BatchDeleteTask(10);
            task.sql = string;
            task.ids = list;
            VarHandle.storeStoreFence();

            MutableCollections.addAll(result, (List)CoroutineUtils.execute(database, true, false, task));
        }

        int capacity = MathUtils.hashMapCapacity(ListUtils.collectionSizeOrDefault(result));
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        int size = result.size();
        for (int i = 0; i < size; i++) {
            Object element = result.get(i);
            map.put(((FileEntry)element).id, element);
        }
        return map;
    }

    /**
     * Runs queries 13 and 14 one after the other and pairs the two counts in that order.
     */
    public final ColorPair getStorageCounts() {
        MediaDao dao = this.dao;
        Database db = dao.database;
        SimpleQuery query = new SimpleQuery(13);
        VarHandle.storeStoreFence();

        Integer localCount = ((Number)CoroutineUtils.execute(db, true, false, query)).intValue();
        db = dao.database;
        query = new SimpleQuery(14);
        VarHandle.storeStoreFence();

        Integer cloudCount = ((Number)CoroutineUtils.execute(db, true, false, query)).intValue();

        return new ColorPair(localCount, cloudCount);
    }

    /**
     * The media of person folder, or of the whole library when it is empty. A null page token is
     * passed on as an empty string.
     */
    public final PageResult queryPage(int maxResults, String folder, String pageToken, Long since) {
        MediaDao mediaDao = this.dao;
        if (pageToken == null) {
            pageToken = "";
        }
        mediaDao.getClass();
        Database database = mediaDao.database;
        PageQuery task = new PageQuery();
        task.folderId = folder;
        task.pageToken = pageToken;
        task.pageSize = maxResults;
        task.since = since;
        VarHandle.storeStoreFence();

        List items = (List)CoroutineUtils.execute(database, true, false, task);
        // Only a page filled to maxResults gets a token: the id of its last item, which the next
        // call passes as pageToken. A shorter page ends the listing. With maxResults 0 the empty
        // page counts as full, but lastOrNull gives null, so there is no token.
        boolean fullPage = items.size() == maxResults;

        // a full page means there may be more; continue after its last item
        String string2 = null;
        if (fullPage) {
            MediaItemRef last = (MediaItemRef)ListUtils.lastOrNull(items);
            if (last != null) {
                string2 = last.id;
            }
        }

        PageResult result = new PageResult();
        result.items = items;
        result.nextPageToken = string2;
        return result;
    }

    /** A page of the ids removed after generation since, in id order. */
    public final PageResult queryDeleted(long since, String pageToken, int pageSize) {
        DeletedPageQuery task = new DeletedPageQuery();
        task.since = since;
        task.pageToken = pageToken == null ? "" : pageToken;
        task.pageSize = pageSize;
        List ids = (List) CoroutineUtils.execute(this.dao.database, true, false, task);
        PageResult result = new PageResult();
        result.items = ids;
        // As in queryPage, only a full page yields a token, here the last id itself. With pageSize
        // 100, 100 ids give the 100th id as token, while 37 ids give null.
        result.nextPageToken = ids.size() == pageSize ? (String) ListUtils.lastOrNull(ids) : null;
        return result;
    }

    /** A page of album albumId (as refreshFolder lists it), newest first, continuing after pageToken. */
    public final PageResult queryAlbumPage(String albumId, String pageToken, int pageSize) {
        // Each call reloads the whole album through refreshFolder. Items are sorted by
        // dateTakenMillis descending, with ties broken by id descending, so a token id marks a
        // fixed position between calls.
        List<MediaItemRef> items = ListUtils.sortedWith(this.refreshFolder(albumId),
                (a, b) -> ((MediaItemRef) a).dateTakenMillis != ((MediaItemRef) b).dateTakenMillis
                        ? Long.compare(((MediaItemRef) b).dateTakenMillis, ((MediaItemRef) a).dateTakenMillis)
                        : ((MediaItemRef) b).id.compareTo(((MediaItemRef) a).id));
        // The page starts after the token's item; an unknown token gives an empty page.
        int start = 0;
        // Example with 25 items and pageSize 10: no token gives indexes 0 to 9. The 10th id as
        // token gives 10 to 19. The 20th gives 20 to 24 and a null next token.
        if (pageToken != null) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id.equals(pageToken)) {
                    start = i + 1;
                    break;
                }
            }
        }
        List page = items.subList(start, Math.min(items.size(), start + pageSize));
        PageResult result = new PageResult();
        result.items = new ArrayList(page);
        result.nextPageToken = page.size() == pageSize ? ((MediaItemRef) page.get(pageSize - 1)).id : null;
        return result;
    }

    /**
     * Builds one PickerAlbum per album that has at least one item, taking the count, cover and
     * date from refreshFolder's list; empty albums are left out. The newest item by
     * dateTakenMillis supplies the date and the fallback cover, and on a tie the first such item
     * wins, because the comparison is strict.
     */
    public final ArrayList buildAlbumSummaries() {
        Iterable albums = this.dao.getAllAlbums();
        ArrayList summaries = new ArrayList<>();
        for (AlbumRow album : (Iterable<AlbumRow>)albums) {
            ArrayList stream = this.refreshFolder(album.albumId);
            String coverId = null;
            Object summary = null;
            if (!stream.isEmpty()) {
                Iterator iterator = stream.iterator();
                if (!iterator.hasNext()) {
                    Failures.noSuchElement();
                    return null;
                }
                Object maxElem = iterator.next();
                if (iterator.hasNext()) {
                    long maxValue = ((MediaItemRef)maxElem).dateTakenMillis;
                    do {
                        Object candidate = iterator.next();
                        long l = ((MediaItemRef)candidate).dateTakenMillis;
                        if (maxValue < l) {
                            maxElem = candidate;
                            maxValue = l;
                        }
                    } while (iterator.hasNext());
                }
                MediaItemRef representative = (MediaItemRef)maxElem;
                // the album's own cover is used only while it is still in the album
                String preferred = album.coverId;
                if (preferred != null) {
                    int size = stream.size();
                    for (int i = 0; i < size; i++) {
                        if (Intrinsics.areEqual(((MediaItemRef)stream.get(i)).id, preferred)) {
                            coverId = preferred;
                            break;
                        }
                    }
                    if (coverId == null) {
                        coverId = representative.id;
                    }
                } else {
                    coverId = representative.id;
                }
                summary = new PickerAlbum(album.albumId, album.name, stream.size(), coverId, representative.dateTakenMillis);
            }
            if (summary != null) {
                summaries.add(summary);
            }
        }
        return summaries;
    }

    /**
     * Turns people with a positive count into Person items, in the order that the two-step
     * ComparatorStep chain gives. Each cover id is "nc-face-" plus the person id with a leading
     * "nc-person-" removed, so "nc-person-42" becomes "nc-face-42".
     */
    public final ArrayList buildFaceItems() {
        Database db = this.dao.database;
        SimpleQuery query = new SimpleQuery(17);
        VarHandle.storeStoreFence();
        Iterable people = (List)CoroutineUtils.execute(db, true, false, query);
        people.getClass();
        ArrayList withFaces = new ArrayList<>();
        for (Object person : people) {
            if (((PersonRow)person).count > 0) {
                withFaces.add(person);
            }
        }

        FieldSelector selector = new FieldSelector(8);
        ComparatorStep byField = new ComparatorStep(2);
        byField.inner = selector;
        VarHandle.storeStoreFence();
        ComparatorStep ordering = new ComparatorStep(1);
        ordering.inner = byField;
        VarHandle.storeStoreFence();
        Iterable sorted = ListUtils.sortedWith(withFaces, ordering);

        ArrayList faces = new ArrayList<>(ListUtils.collectionSizeOrDefault(sorted));
        for (PersonRow row : (Iterable<PersonRow>)sorted) {
            String personId = row.id;
            String name = row.name;
            personId.getClass();
            String faceId = "nc-face-".concat(StringUtils.removePrefix(personId, "nc-person-"));
            int count = row.count;
            long timestamp = row.timestamp;
            name.getClass();
            Person item = new Person();
            item.id = personId;
            item.displayName = name;
            item.coverId = faceId;
            item.mediaCount = count;
            item.timestamp = timestamp;
            VarHandle.storeStoreFence();
            faces.add(item);
        }
        return faces;
    }

    /**
     * The cache key of item's preview with edge size as its longest side. The etag is part of it,
     * so a changed file gets a new preview.
     */
    public static String cacheKey(MediaItemRef item, int size) {
        // For id "m1", etag "e9" and size 256 the key is "m1/e9/256". A null etag appears as
        // "null".
        return item.id + "/" + item.etag + "/" + size;
    }
}
