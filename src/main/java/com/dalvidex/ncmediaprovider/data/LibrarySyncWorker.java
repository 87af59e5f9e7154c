/*
 * doWork runs the steps in a fixed order: listing every folder, reconciling, Memories or clearing
 * people, albums, phone copies, then record. Each Room write goes through
 * library.database.runInTransaction with a task object whose fields are filled first, and item()
 * shapes both folder listings and album contents. record rewrites library.cachedState as well as
 * the stored row, and doWork compares the generation read at the start with that state afterwards.
 * Any IOException returns before the picker notification and the pre-cache step, so both happen
 * only after a completed run.
 */
package com.dalvidex.ncmediaprovider.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.Account;
import unnamed.AlbumRow;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.ClusterAlbum;
import unnamed.CoroutineUtils;
import unnamed.DavEntry;
import unnamed.DavResource;
import unnamed.FileEntry;
import unnamed.FolderSyncCallable;
import unnamed.HttpStatusException;
import unnamed.LibraryChanges;
import unnamed.LibrarySyncTask;
import unnamed.MediaFile;
import unnamed.MediaItemRef;
import unnamed.MediaLibraryRepository;
import unnamed.MediaRow;
import unnamed.PersonRow;
import unnamed.PickerActivation;
import unnamed.SyncState;
import unnamed.ThemeUtils;
import unnamed.Track;
import unnamed.WorkSpecQueryFunction;

/**
 * The library sync (unique work "library-sync", input "full"): lists the media of the chosen
 * folders and reconciles the library with them (FolderSyncCallable), takes the Memories app's days
 * and people (with Memories off, drops the people), then the photos albums, and with local
 * originals on matches the phone's own copies.
 * Progress: phase "listing" with the files listed so far, then "checking". A rejected app password
 * (401) marks the account as needing sign-in; other failures retry later. The picker is told when
 * the library's generation moved.
 */
public final class LibrarySyncWorker extends Worker {
    public LibrarySyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        AppConstants service = AppConstants.Companion.getInstance(context);
        Account account = service.accounts.current();
        // With no account, a pending sign-in or no chosen folders there is nothing to sync, and
        // success rather than retry keeps WorkManager from running it again on its own.
        if (account == null || service.accounts.needsSignIn() || !service.settings.hasFolders()) return Result.success();
        MediaLibraryRepository library = service.getLibrary();
        // Read before any change so the end of doWork can tell whether this run moved the
        // generation; for example, 41 before and 42 after triggers the picker notification.
        long generation = library.getCachedState().generation;
        ApiClient api = new ApiClient(account);
        try {
            // Progress starts at zero files, so observers see the listing phase before the first
            // folder answers.
            setProgressAsync(new Data.Builder().putString("phase", "listing").putInt("files", 0).build());
            // LinkedHashMap keeps the settings' folder order, which the key set copied into
            // reconcile.collection keeps as well.
            LinkedHashMap<String, List<MediaItemRef>> scanned = new LinkedHashMap<>();
            int files = 0;
            for (String folder : service.settings.folders()) {
                ArrayList<MediaItemRef> items = new ArrayList<>();
                // listMedia may throw IOException; since reconciliation has not started, such a
                // failure writes nothing but the error stamp.
                for (DavResource r : api.listMedia(folder)) items.add(item(r, folder));
                scanned.put(folder, items);
                // Counts add up across folders: folders of 120 and 30 items report 120, then 150.
                files += items.size();
                setProgressAsync(new Data.Builder().putString("phase", "listing").putInt("files", files).build());
            }
            // The checking phase carries no file count, because this Data replaces the listing
            // progress.
            setProgressAsync(new Data.Builder().putString("phase", "checking").build());
            FolderSyncCallable reconcile = new FolderSyncCallable(0);
            reconcile.first = scanned;
            reconcile.collection = new LinkedHashSet<>(scanned.keySet());
            reconcile.second = library;
            // All folders are reconciled in one transaction, so an exception inside it rolls the
            // whole reconciliation back.
            library.database.runInTransaction(reconcile);
            // With Memories off, only people are cleared; stored Memories days are left untouched.
            if (service.settings.memoriesEnabled()) syncMemories(api, library, service);
            else clearPeople(library, service);
            syncAlbums(api, library);
            // Both the setting and full access must hold before the phone's media store is read.
            if (service.isLocalOriginalsEnabled() && service.hasFullAccess()) matchPhoneCopies(context, library);
            // On success the error is cleared and lastSyncedAt is set; lastFullSyncAt moves only
            // when the work was enqueued with full set to true.
            record(library, null, getInputData().getBoolean("full", false));
        } catch (IOException e) {
            // String.valueOf turns a null message into the text "null", so error is never null
            // here and record never stamps a failure as a success.
            record(library, String.valueOf(e.getMessage()), false);
            // A rejected app password cannot succeed on retry: sign-in is flagged and the work
            // fails, and the first check in doWork then skips later runs until sign-in is cleared.
            if (e instanceof HttpStatusException && ((HttpStatusException) e).code == 401) {
                service.accounts.setNeedsSignIn(true);
                return Result.failure();
            }
            // Other I/O failures are retried with WorkManager's backoff.
            return Result.retry();
        }
        // Compares against the state record has just written; reconciliation or Memories moving
        // the generation from 41 to 42 notifies the picker's collection.
        if (library.getCachedState().generation != generation) {
            MediaStore.notifyCloudMediaChangedEvent(context.getContentResolver(), PickerActivation.AUTHORITY,
                    service.getCollectionId());
        }
        if (service.settings.isPrecacheEnabled()) {
            // enqueue keeps an already running pre-cache, so a sync ending during one adds no
            // second run.
            PreCacheWorker.enqueue(context);
        }
        return Result.success();
    }

    /** A listed file as a media row of folder; the date taken is the original date when the server knows it. */
    static MediaItemRef item(DavResource r, String folder) {
        // The name is the last href segment, URL-decoded: "/files/u/Photos/My%20Trip.jpg" gives
        // "My Trip.jpg".
        String name = Uri.decode(r.href.substring(r.href.lastIndexOf('/') + 1));
        long taken = r.originalDateTime != null ? r.originalDateTime : r.lastModified;
        return new MediaItemRef(r.fileId, r.href, r.etag, name, r.contentType, r.contentLength, r.lastModified, taken,
                r.width, r.height, r.favorite, 0L, folder);
    }

    /** Stamps the sync's end: when it was tried, when it succeeded (and was full), and its error. */
    static void record(MediaLibraryRepository library, String error, boolean full) {
        // Fields not being stamped come from the cached state, so a failed or partial run keeps
        // the old lastSyncedAt and lastFullSyncAt.
        SyncState s = library.getCachedState();
        // One clock reading feeds every stamp, so on a full success lastAttemptAt, lastSyncedAt
        // and lastFullSyncAt are equal.
        long now = System.currentTimeMillis();
        // Mask 16039 replaces lastAttemptAt, lastFullSyncAt, lastSyncedAt and lastError.
        library.dao.saveSyncState(library.cachedState = SyncState.copy(s, 0L, now, full ? now : s.lastFullSyncAt,
                error == null ? now : s.lastSyncedAt, false, error, null, false, false, 0L, 0, 16039));
    }

    /**
     * Memories: the files of the days whose counts or etags changed (their dates and image sizes
     * then go over the media rows), then the people, each with the files of its face cluster.
     */
    static void syncMemories(ApiClient api, MediaLibraryRepository library, AppConstants service) throws IOException {
        String version = (String) api.memoriesVersion();
        // A null version leads to a save with no version and empty days; people and
        // people_available are left as they are.
        if (version == null) {
            library.saveState(null, new LinkedHashMap(), Collections.emptySet(), false, null, null);
            return;
        }
        LinkedHashMap days = (LinkedHashMap) api.memoriesDays(null);
        LinkedHashMap stored = library.getAllSettings();
        List etagChanged = (List) CoroutineUtils.performBlocking(library.database, true, false, new WorkSpecQueryFunction(3));
        LinkedHashSet changed = ThemeUtils.findChangedKeys(days, stored, etagChanged);
        int dated = 0;
        // dated sums the counts of all days, not only the changed ones: days with 3 and 5 files
        // give 8.
        for (Object count : days.values()) dated += (Integer) count;
        // Only changed days are fetched again, batch by batch, and each batch passes just its own
        // days' counts along with its files.
        for (Object batch : ThemeUtils.partitionIds(changed, days)) {
            ArrayList entries = (ArrayList) api.memoriesDayFiles((List) batch, null);
            HashMap counts = new HashMap();
            for (Object day : (List) batch) counts.put(day, days.get(day));
            // With nothing stored yet the entries are inserted; once anything is stored they go
            // through updateItems.
            if (stored.isEmpty()) library.insertItems(entries, counts);
            else library.updateItems(entries, counts);
        }
        // Days stored before but no longer reported count as removed: stored {1, 2, 3} and
        // reported {2, 3, 4} give {1}.
        LinkedHashSet removed = new LinkedHashSet(stored.keySet());
        removed.removeAll(days.keySet());
        // Saved only after every batch, so an IOException during the batches never records the new
        // version or days.
        library.saveState(version, days, removed, true, null, dated);
        library.syncChanges();

        List clusters = (List) api.memoriesClusters();
        // A null cluster list marks people unavailable but returns before the stored people are
        // rewritten.
        service.settings.prefs.edit().putBoolean("people_available", clusters != null).apply();
        if (clusters == null) return;
        ArrayList<PersonRow> people = new ArrayList<>();
        HashMap<String, List<String>> links = new HashMap<>();
        for (Object o : clusters) {
            ClusterAlbum cluster = (ClusterAlbum) o;
            // The filter "userId/clusterId" narrows both the day and the file queries to one face
            // cluster.
            String filter = cluster.userId + "/" + cluster.clusterId;
            LinkedHashMap personDays = (LinkedHashMap) api.memoriesDays(filter);
            ArrayList<String> ids = new ArrayList<>();
            // newest ends as the latest epochMillis among the person's files, or 0 when there are
            // none.
            long newest = 0L;
            for (Object batch : ThemeUtils.partitionIds(personDays.keySet(), personDays)) {
                for (Object e : (List) api.memoriesDayFiles((List) batch, filter)) {
                    ids.add(((FileEntry) e).id);
                    newest = Math.max(newest, ((FileEntry) e).epochMillis);
                }
            }
            // Ids built from the cluster id give a cluster the same row on every sync, and links
            // maps that id to its file ids.
            String id = "nc-person-" + cluster.clusterId;
            people.add(new PersonRow(id, cluster.name, cluster.count, newest));
            links.put(id, ids);
        }
        LibrarySyncTask task = new LibrarySyncTask(0);
        task.repository = library;
        task.items = people;
        task.groups = links;
        // People and links are written in one transaction by task kind 0, the same kind
        // clearPeople runs with empty lists.
        library.database.runInTransaction(task);
    }

    /** Memories off: no people are available, and the stored ones are removed. */
    static void clearPeople(MediaLibraryRepository library, AppConstants service) {
        service.settings.prefs.edit().putBoolean("people_available", false).apply();
        // Writes no people and no links through the same people task syncMemories uses.
        LibrarySyncTask task = new LibrarySyncTask(0);
        task.repository = library;
        task.items = new ArrayList<>();
        task.groups = new HashMap<>();
        library.database.runInTransaction(task);
    }

    /** The photos albums (id and name: the album's name) with their files. */
    static void syncAlbums(ApiClient api, MediaLibraryRepository library) throws IOException {
        ArrayList<AlbumRow> albums = new ArrayList<>();
        HashMap<String, List<MediaRow>> items = new HashMap<>();
        for (DavEntry album : api.listAlbums()) {
            // Album hrefs end in '/', which is dropped before taking the last segment:
            // ".../albums/Summer%20Trip/" gives "Summer Trip".
            String path = album.href.substring(0, album.href.length() - 1);
            String name = Uri.decode(path.substring(path.lastIndexOf('/') + 1));
            ArrayList<MediaRow> rows = new ArrayList<>();
            for (DavResource r : api.listAlbum(album.href)) {
                // Album files are converted with an empty folder, and only the listed fields are
                // copied into the album row.
                MediaItemRef m = item(r, "");
                rows.add(new MediaRow(name, m.id, m.href, m.etag, m.fileName, m.mimeType, m.sizeBytes,
                        m.lastModifiedMillis, m.dateTakenMillis, m.width, m.height, m.isFavorite));
            }
            // The decoded name is both the id and the name, with no cover; if two albums decode to
            // the same name, their rows share one key in items and the later listing wins.
            albums.add(new AlbumRow(name, name, null));
            items.put(name, rows);
        }
        LibrarySyncTask task = new LibrarySyncTask(1);
        task.repository = library;
        task.items = albums;
        task.groups = items;
        // Task kind 1 writes every album and its files in one transaction.
        library.database.runInTransaction(task);
    }

    /**
     * Links library rows to the phone's copies of the same files (same name, ignoring case, and
     * size): a row keeps its phone copy's media store uri, and loses it when the copy is gone.
     */
    static void matchPhoneCopies(Context context, MediaLibraryRepository library) {
        ArrayList<MediaFile> phone = new ArrayList<>();
        HashMap<String, String> uris = new HashMap<>();
        // Only images and videos are read, so no other phone file can match.
        Uri[] tables = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};
        for (Uri table : tables) {
            // try-with-resources closes the cursor, and a null cursor just skips that table.
            try (Cursor c = context.getContentResolver().query(table, columns, null, null, null)) {
                while (c != null && c.moveToNext()) {
                    MediaFile f = new MediaFile();
                    // Column indexes follow the projection: 0 is _ID, 1 is DISPLAY_NAME and 2 is
                    // SIZE.
                    f.fileName = c.getString(1);
                    f.sizeBytes = c.getLong(2);
                    phone.add(f);
                    // The key is the lower-cased name and the size, so "IMG_1.JPG" of 2048 bytes
                    // becomes "img_1.jpg/2048". Locale.ROOT keeps case folding independent of the
                    // device language, and when two phone files share a key, the later one's uri
                    // wins.
                    uris.put(f.fileName.toLowerCase(Locale.ROOT) + "/" + f.sizeBytes,
                            ContentUris.withAppendedId(table, c.getLong(0)).toString());
                }
            }
        }
        HashMap<String, String> relinked = new HashMap<>();
        for (Object o : library.findMatchingMedia(phone)) {
            Track t = (Track) o;
            String uri = uris.get(t.fileName.toLowerCase(Locale.ROOT) + "/" + t.sizeBytes);
            // Only rows whose uri differs are rewritten; a null uri means no phone copy, so a row
            // that had one gets it cleared.
            if (!Objects.equals(uri, t.mediaStoreUri)) relinked.put(t.mediaId, uri);
        }
        ArrayList upserts = new ArrayList();
        // Rows are read back at most 500 ids per getMediaByIds call.
        for (List<String> chunk : kotlin.collections.CollectionsKt.chunked(relinked.keySet(), 500)) {
            for (Object row : library.dao.getMediaByIds(chunk)) {
                MediaItemRef m = (MediaItemRef) row;
                // Mask 1032191 replaces mediaStoreUri.
                upserts.add(MediaItemRef.copy(m, 0L, 0L, 0, 0, false, 0L, relinked.get(m.id), 0L, false, 1032191));
            }
        }
        // Only upserts, no deletions; the call is made even when nothing was relinked.
        library.applyChanges(new LibraryChanges(upserts, Collections.emptyList()), false);
    }
}
