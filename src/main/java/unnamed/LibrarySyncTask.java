package unnamed;

import androidx.room.RoomDatabase;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Runs one of two sync routines, chosen by kind: 0 handles PersonRow items and person links, and
 * any other value handles AlbumRow items and their groups. The caller must assign repository,
 * items and groups before call(), because these are plain public fields that call() reads without
 * checks.
 */
public final class LibrarySyncTask implements Callable {
    public MediaLibraryRepository repository;
    /**
     * The full incoming list of rows. Stored rows whose id does not appear in it are deleted.
     */
    public ArrayList items;
    /**
     * Maps a key to a List. For kind 0 the key is a person id and the values are media id strings.
     * Otherwise each value list holds rows that are inserted as they are.
     */
    public HashMap groups;
    public final int kind;

    public LibrarySyncTask(int kind) {
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // Synchronizes persons and their links; returns whether anything changed
                MediaLibraryRepository mediaLibraryRepository = this.repository;
                ArrayList arrayList = this.items;
                HashMap hashMap = this.groups;
                MediaDao mediaDao = mediaLibraryRepository.dao;
                // The stored persons are read before any write, so the result can compare the old
                // state with the new one.
                List people = mediaDao.getPeople();
                RoomDatabase __db = mediaDao.database;
                ArrayList existingIds = new ArrayList<>(ListUtils.collectionSizeOrDefault(people));
                Iterator it = people.iterator();
                while (it.hasNext()) {
                    existingIds.add(((PersonRow) it.next()).id);
                }
                // Holds the incoming ids. Any stored id missing from this set counts as removed.
                HashSet hashSet = new HashSet<>();
                for (Object person : arrayList) {
                    hashSet.add(((PersonRow) person).id);
                }
                Collection removedIds = ListUtils.subtract(existingIds, hashSet);
                // Ids are processed in chunks of 500 to cap the placeholders in each IN clause.
                // For example, 1,234 removed ids give chunks of 500, 500 and 234. In each chunk
                // the person items are deleted before the person rows themselves.
                for (Object chunk : ListUtils.chunked(removedIds, 500)) {
                    List list = (List) chunk;
                    mediaDao.deletePersonItems(list);
                    StringBuilder builder = new StringBuilder();
                    builder.append("DELETE FROM person WHERE id IN (");
                    // One placeholder is written per id, so the ids in list bind by position.
                    SqlUtils.appendPlaceholders(builder, list.size());
                    String sql = builder.append(")").toString();
                    BatchDeleteTask deleteTask = new BatchDeleteTask(2);
                    deleteTask.sql = sql;
                    deleteTask.ids = list;
                    // The fence keeps the writes to the task's fields ordered before later stores,
                    // so the task is fully set up before performBlocking receives it.
                    VarHandle.storeStoreFence();
                    CoroutineUtils.performBlocking(__db, false, true, deleteTask);
                }
                // Every incoming person is written, not only new ones, so rows that already exist
                // also receive the incoming values.
                for (Object chunk : ListUtils.chunked(arrayList, 500)) {
                    List list2 = (List) chunk;
                    BatchInsertTask batchInsertTask = new BatchInsertTask(5);
                    batchInsertTask.dao = mediaDao;
                    batchInsertTask.items = list2;
                    VarHandle.storeStoreFence();
                    CoroutineUtils.performBlocking(__db, false, true, batchInsertTask);
                }
                // Clears the stored links for every key in groups before the new links are
                // inserted, so those keys get their links replaced rather than merged. Keys absent
                // from groups are left untouched.
                for (Object chunk : ListUtils.chunked(ListUtils.toList(hashMap.keySet()), 500)) {
                    mediaDao.deletePersonItems((List) chunk);
                }
                ArrayList arrayList3 = new ArrayList<>();
                // Builds one PersonAlbumLink for each key/value pair. For example, {"p1": ["a",
                // "b"]} yields the links (p1, a) and (p1, b).
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    String str = (String) entry.getKey();
                    Iterable iterable = (List) entry.getValue();
                    ArrayList arrayList4 = new ArrayList<>(ListUtils.collectionSizeOrDefault(iterable));
                    for (String albumId : (Iterable<String>) iterable) {
                        PersonAlbumLink link = new PersonAlbumLink();
                        link.personId = str;
                        link.mediaId = albumId;
                        VarHandle.storeStoreFence();
                        arrayList4.add(link);
                    }
                    ListUtils.addAll(arrayList3, arrayList4);
                }
                for (Object chunk : ListUtils.chunked(arrayList3, 500)) {
                    List list4 = (List) chunk;
                    BatchInsertTask batchInsertTask2 = new BatchInsertTask(3);
                    batchInsertTask2.dao = mediaDao;
                    batchInsertTask2.items = list4;
                    VarHandle.storeStoreFence();
                    CoroutineUtils.performBlocking(__db, false, true, batchInsertTask2);
                }
                // Reports true if any person was removed, if the incoming set differs from the
                // stored set, or if groups has any entry at all. Here a non-empty groups map
                // counts as a change even when its links match the stored ones.
                return !removedIds.isEmpty() || !ListUtils.toSet(arrayList).equals(ListUtils.toSet(people)) || !hashMap.isEmpty();
            }
            default: {
                // Synchronizes albums and their groups; returns whether anything changed
                MediaLibraryRepository mediaLibraryRepository2 = this.repository;
                ArrayList arrayList5 = this.items;
                HashMap hashMap2 = this.groups;
                MediaDao mediaDao2 = mediaLibraryRepository2.dao;
                List allAlbums = mediaDao2.getAllAlbums();
                RoomDatabase __db5 = mediaDao2.database;
                ArrayList existingIds = new ArrayList<>(ListUtils.collectionSizeOrDefault(allAlbums));
                Iterator it3 = allAlbums.iterator();
                while (it3.hasNext()) {
                    existingIds.add(((AlbumRow) it3.next()).albumId);
                }
                HashSet hashSet2 = new HashSet<>();
                for (Object album : arrayList5) {
                    hashSet2.add(((AlbumRow) album).albumId);
                }
                Collection removedIds = ListUtils.subtract(existingIds, hashSet2);
                // The stored values for these keys are captured before anything below deletes or
                // rewrites them.
                Iterable keySet = hashMap2.keySet();
                int capacity = MathUtils.mapCapacity(ListUtils.collectionSizeOrDefault(keySet));
                // The capacity never drops below 16.
                LinkedHashMap linkedHashMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                // Stored values per key before the update, for change detection
                for (Object key : keySet) {
                    String str2 = (String) key;
                    FetchLinksTask queryTask = new FetchLinksTask(3);
                    queryTask.key = str2;
                    VarHandle.storeStoreFence();
                    // This read must run before the deletes and inserts below. Otherwise the later
                    // comparison would check the new values against themselves.
                    linkedHashMap.put(key, ListUtils.toSet((List) CoroutineUtils.performBlocking(__db5, true, false, queryTask)));
                }
                for (Object chunk : ListUtils.chunked(removedIds, 500)) {
                    List list5 = (List) chunk;
                    mediaDao2.deleteAlbumItems(list5);
                    StringBuilder builder = new StringBuilder();
                    builder.append("DELETE FROM album WHERE id IN (");
                    SqlUtils.appendPlaceholders(builder, list5.size());
                    String sql = builder.append(")").toString();
                    BatchDeleteTask deleteTask = new BatchDeleteTask(6);
                    deleteTask.sql = sql;
                    deleteTask.ids = list5;
                    VarHandle.storeStoreFence();
                    CoroutineUtils.performBlocking(__db5, false, true, deleteTask);
                }
                // The whole album list goes into one task without chunking.
                ReplaceAllTask replaceTask = new ReplaceAllTask(0);
                replaceTask.dao = mediaDao2;
                replaceTask.items = arrayList5;
                VarHandle.storeStoreFence();
                CoroutineUtils.performBlocking(__db5, false, true, replaceTask);
                for (Object chunk : ListUtils.chunked(ListUtils.toList(hashMap2.keySet()), 500)) {
                    mediaDao2.deleteAlbumItems((List) chunk);
                }
                // Flattens all value lists into one list, and each element is inserted unchanged.
                Iterable values = hashMap2.values();
                ArrayList allValues = new ArrayList<>();
                for (Iterable group : (Iterable<Iterable>) values) {
                    ListUtils.addAll(allValues, group);
                }
                for (Object chunk : ListUtils.chunked(allValues, 500)) {
                    List list6 = (List) chunk;
                    BatchInsertTask batchInsertTask3 = new BatchInsertTask(2);
                    batchInsertTask3.dao = mediaDao2;
                    batchInsertTask3.items = list6;
                    VarHandle.storeStoreFence();
                    CoroutineUtils.performBlocking(__db5, false, true, batchInsertTask3);
                }
                // Album removals and changes to the album set are checked first, so when either
                // occurs the per-key group comparison is skipped.
                if (!removedIds.isEmpty() || !ListUtils.toSet(arrayList5).equals(ListUtils.toSet(allAlbums))) {
                    return true;
                }
                if (!hashMap2.isEmpty()) {
                    Iterator it8 = hashMap2.entrySet().iterator();
                    while (it8.hasNext()) {
                        Map.Entry entry2 = (Map.Entry) it8.next();
                        String key = (String) entry2.getKey();
                        // Compares each key as a set, so order and duplicates are ignored. For
                        // example, old {x, y} and new [y, x, x] count as equal, and that key does
                        // not trigger a change.
                        if (!ListUtils.toSet((List) entry2.getValue()).equals(linkedHashMap.get(key))) {
                            return true;
                        }
                    }
                }
                // Reached only when no album was removed, the album sets match, and every group
                // key kept the same set of values.
                return false;
            }
        }
    }
}
