/*
 * Reconciles a scan of media folders with the stored media table and applies the resulting changes
 * through the repository. call() loads the stored rows for the requested folders and then looks up
 * by id any scanned item those rows did not cover. It groups scanned and fetched items by id and
 * picks one item from each group, preferring copies outside the remote photos prefix. If any group
 * holds more than one distinct local href, the sync state is rewritten first. The selection is
 * then merged with the existing rows and passed to applyChanges.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function1;

/**
 * Callable that reconciles scanned folders with the media table.
 */
public final class FolderSyncCallable implements Callable {
    /**
     * Callers must set these three fields before call(): a LinkedHashMap of folder to scanned
     * items, a Set of folder paths and a MediaLibraryRepository. Other types fail at the casts.
     */
    public Object first;
    public Collection collection;
    public Object second;
    public final int kind;

    public FolderSyncCallable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // Every value of kind reaches the same code, because the switch has only a default case.
        switch (this.kind) {
            default:
                {
                    final LinkedHashMap folderMap = (LinkedHashMap) this.first;
                    final Set folderPaths = (Set) this.collection;
                    final MediaLibraryRepository mediaLibraryRepository = (MediaLibraryRepository) this.second;
                    // Stored media of the requested folders, queried 500 folders at a time
                    ArrayList folderChunks = ListUtils.chunked(ListUtils.toList(SetUtils.intersect(folderMap.keySet(), folderPaths)), 500);
                    MediaDao folderDao = mediaLibraryRepository.dao;
                    ArrayList storedItems = new ArrayList<>();
                    for (Object chunkObject : folderChunks) {
                        List chunk = (List) chunkObject;
                        StringBuilder builder = new StringBuilder();
                        builder.append("SELECT * FROM media WHERE folder IN (");
                        // The placeholder count equals chunk.size(), so the statement has exactly
                        // one slot for each folder value set on the query below.
                        SqlUtils.appendPlaceholders(builder, chunk.size());
                        String sql = builder.append(")").toString();
                        RoomDatabase database = folderDao.database;
                        BatchDeleteTask query = new BatchDeleteTask(7);
                        query.sql = sql;
                        query.ids = chunk;
                        // The fence orders the stores to sql and ids before the later stores that
                        // hand the query to performBlocking.
                        VarHandle.storeStoreFence();
                        ListUtils.addAll(storedItems, (List) CoroutineUtils.performBlocking(database, true, false, query));
                    }
                    // The stored ids go into a set, so each scanned id is checked in constant time
                    // rather than by scanning the stored list.
                    HashSet storedPaths = new HashSet<>();
                    for (Object item : storedItems) {
                        storedPaths.add(((MediaItemRef) item).id);
                    }
                    ArrayList scannedItems = new ArrayList<>();
                    // Items of every folder in the map are gathered here, including folders left
                    // out of the intersection that was queried above.
                    for (Iterable group : (Iterable<Iterable>) folderMap.values()) {
                        ListUtils.addAll(scannedItems, group);
                    }
                    ArrayList scannedPaths = new ArrayList<>(ListUtils.collectionSizeOrDefault(scannedItems));
                    for (Object item : scannedItems) {
                        scannedPaths.add(((MediaItemRef) item).id);
                    }
                    ArrayList missingPaths = new ArrayList<>();
                    // A scanned id missing from the folder results can appear more than once here,
                    // so distinct() is applied before chunking.
                    for (Object path : scannedPaths) {
                        if (!storedPaths.contains(path)) {
                            missingPaths.add(path);
                        }
                    }
                    // Scanned paths not found by folder are looked up directly
                    ArrayList missingChunks = ListUtils.chunked(ListUtils.distinct(missingPaths), 500);
                    MediaDao pathDao = mediaLibraryRepository.dao;
                    ArrayList fetchedItems = new ArrayList<>();
                    for (Object chunk : missingChunks) {
                        // These rows are found by id alone, whatever folder they are stored under.
                        ListUtils.addAll(fetchedItems, pathDao.getMediaByIds((List) chunk));
                    }
                    // Stored rows from the folder query are not grouped. Each group holds scanned
                    // items plus any rows fetched by id that share the same id.
                    ArrayList allItems = ListUtils.plus(scannedItems, fetchedItems);
                    // Insertion order keeps groups in the order their ids first appear, with
                    // scanned items before fetched ones. That order becomes the order of the
                    // selected list.
                    LinkedHashMap itemsByPath = new LinkedHashMap<>();
                    for (Object item : allItems) {
                        String path = ((MediaItemRef) item).id;
                        Object group = itemsByPath.get(path);
                        if (group == null) {
                            group = new ArrayList<>();
                            itemsByPath.put(path, group);
                        }
                        ((List) group).add(item);
                    }
                    Collection groups = itemsByPath.values();
                    // A group with more than one distinct local copy marks the sync state
                    boolean hasLocalDuplicates = false;
                    for (Object groupObject : groups) {
                        List group = (List) groupObject;
                        ArrayList localItems = new ArrayList<>();
                        for (Object item : group) {
                            // Items whose href starts with the remote photos prefix are not
                            // counted as local copies.
                            if (!StringUtils.startsWith(((MediaItemRef) item).href, "/remote.php/dav/photos/", false)) {
                                localItems.add(item);
                            }
                        }
                        // For example, local hrefs "/a.jpg" and "/a.jpg" give one distinct item
                        // and leave the flag unset, while "/a.jpg" and "/c.jpg" give two distinct
                        // items and set it.
                        HashSet seenRealPaths = new HashSet<>();
                        ArrayList distinctItems = new ArrayList<>();
                        for (Object item : localItems) {
                            if (seenRealPaths.add(((MediaItemRef) item).href)) {
                                distinctItems.add(item);
                            }
                        }
                        // Local items that share an href count once, so only genuinely
                        // different local files set the flag.
                        if (distinctItems.size() > 1) {
                            hasLocalDuplicates = true;
                            // One such group is enough, so the loop stops at the first match.
                            break;
                        }
                    }
                    if (hasLocalDuplicates) {
                        SyncState storedState = mediaLibraryRepository.dao.getSyncState();
                        // A missing stored state falls back to the repository's cached state, so
                        // the copy always starts from some state.
                        SyncState state = storedState == null ? mediaLibraryRepository.getCachedState() : storedState;
                        // The copied state is written to the cached field and saved through the
                        // DAO in one step, so both hold the same value.
                        mediaLibraryRepository.dao.saveSyncState(mediaLibraryRepository.cachedState = SyncState.copy(state, 0L, 0L, 0L, 0L, false, null, null, false, true, 0L, 0, 14335));
                    }
                    // Pick one item per group: the local copy with the smallest path, else any copy
                    ArrayList selected = new ArrayList<>(ListUtils.collectionSizeOrDefault(groups));
                    for (Object groupObject : groups) {
                        List group = (List) groupObject;
                        ArrayList localItems = new ArrayList<>();
                        for (Object item : group) {
                            if (!StringUtils.startsWith(((MediaItemRef) item).href, "/remote.php/dav/photos/", false)) {
                                localItems.add(item);
                            }
                        }
                        MediaItemRef chosen = null;
                        Iterator localIterator = localItems.iterator();
                        // An empty local list leaves chosen null, which sends the group to the
                        // fallback below.
                        if (localIterator.hasNext()) {
                            chosen = (MediaItemRef) localIterator.next();
                            if (localIterator.hasNext()) {
                                String minPath = chosen.href;
                                do {
                                    MediaItemRef candidate = (MediaItemRef) localIterator.next();
                                    String candidatePath = candidate.href;
                                    // The strict comparison keeps the earliest item among equal
                                    // hrefs.
                                    if (minPath.compareTo(candidatePath) > 0) {
                                        chosen = candidate;
                                        minPath = candidatePath;
                                    }
                                } while (localIterator.hasNext());
                            }
                        }
                        // This runs when no local copy exists. The smallest href is then
                        // chosen among all items, remote ones included.
                        if (chosen == null) {
                            // Each group is created only when an item is added to it, so every
                            // group has at least one element on reaching this point.
                            Iterator groupIterator = group.iterator();
                            if (!groupIterator.hasNext()) {
                                Failures.throwEmpty();
                                return null;
                            }
                            chosen = (MediaItemRef) groupIterator.next();
                            if (groupIterator.hasNext()) {
                                String minPath = chosen.href;
                                do {
                                    MediaItemRef candidate = (MediaItemRef) groupIterator.next();
                                    String candidatePath = candidate.href;
                                    if (minPath.compareTo(candidatePath) > 0) {
                                        chosen = candidate;
                                        minPath = candidatePath;
                                    }
                                } while (groupIterator.hasNext());
                            }
                        }
                        // Exactly one item is added for each group, so selected has as many
                        // entries as there are distinct ids.
                        selected.add(chosen);
                    }
                    // The map is built from the selected items and is used below both for the
                    // merge and as the key lookup passed to buildChanges.
                    LinkedHashMap memoriesFileMap = mediaLibraryRepository.getMemoriesFileMap(selected);
                    // Stored and fetched rows together serve as the existing side of the change
                    // set. The merged selection is the new side, and both the merge and
                    // buildChanges receive that same combined list.
                    return mediaLibraryRepository.applyChanges(DataUtils.buildChanges(ListUtils.plus(storedItems, fetchedItems), MediaLibraryRepository.mergeExisting(selected, memoriesFileMap, ListUtils.plus(storedItems, fetchedItems)), true,
                            (Function1) memoriesFileMap::get),
                            false);
                }
        }
    }
}
