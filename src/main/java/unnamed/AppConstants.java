/*
 * Builds and holds the per-process media service. The constructor opens the settings and account
 * preference files and the library database, and wires a MediaLibraryRepository to a FileCache
 * under the app's cache directory. It also registers listeners so that any preference write or
 * table invalidation bumps a counter exposed as changes(). The sign-in and folder setters empty
 * the library when the account or the folders change, then enqueue the unique library-sync work.
 * openMedia and openPreview resolve an id through the repository and return a read-only descriptor
 * from the phone's copy, a cache file, a fresh download or a streaming proxy, while the status
 * methods read the repository's cached sync state, counts and cache statistics.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.storage.StorageManager;
import android.graphics.Point;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.room.InvalidationTracker;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dalvidex.ncmediaprovider.data.LibrarySyncWorker;
import com.dalvidex.ncmediaprovider.data.PreCacheWorker;
import com.dalvidex.ncmediaprovider.data.StreamingService;
import com.dalvidex.ncmediaprovider.data.db.LibraryDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The app's media service: one instance per process (AppConstants.Companion.getInstance), shared by
 * the picker provider, the keyboard, the screens and the sync worker. It holds the settings, the
 * account, the library (database and repository) and the sync scheduling.
 */
public final class AppConstants {
    public static final ThumbnailLoader Companion = new ThumbnailLoader();

    public final Context context;
    public final Settings settings;
    public final AccountStore accounts;
    public final LibraryDatabase database;
    public final MediaLibraryRepository library;
    /** Counts state changes; collectors of changes() see each new count. */
    private final MutableStateFlow<Long> changeCount = StateFlowKt.MutableStateFlow(0L);
    // Held here because preferences and the invalidation tracker keep only weak references.
    private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
    private final InvalidationTracker.Observer tableObserver;

    public AppConstants(Context context) {
        this.context = context;
        // Settings and account live in separate private preference files, each wrapped by its own
        // store.
        this.settings = new Settings(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        this.accounts = new AccountStore(context.getSharedPreferences("account", Context.MODE_PRIVATE));
        this.database = LibraryDatabase.open(context, "library.db");
        MediaLibraryRepository library = new MediaLibraryRepository();
        library.database = this.database;
        library.dao = this.database.mediaDao();
        // The repository's preferences field is given the wall-clock time source, not a
        // preferences file.
        library.preferences = System::currentTimeMillis;
        CacheSizeProvider quotas = new CacheSizeProvider();
        // Cache quotas are read from the same settings preferences file as the rest of the
        // settings.
        quotas.preferences = this.settings.prefs;
        library.cache = new FileCache(new File(context.getCacheDir(), "media"), quotas);
        this.library = library;
        // Every key written to either preference file bumps the change count; only a write of
        // precache while it is on enqueues pre-caching, and turning it off cancels nothing here.
        this.prefsListener = (prefs, key) -> {
            changed();
            // Turning pre-caching on starts it; it also runs after each sync while on.
            if ("precache".equals(key) && this.settings.isPrecacheEnabled()) {
                PreCacheWorker.enqueue(context);
            }
        };
        // The one listener serves both files, so account writes reach changes() just like settings
        // writes.
        this.settings.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
        this.accounts.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
        // Room calls this after writes to any of LibraryDatabase.TABLES, which is how library
        // changes reach changes().
        this.tableObserver = new InvalidationTracker.Observer(LibraryDatabase.TABLES) {
            @Override
            public void onInvalidated(Set<String> tables) {
                changed();
            }
        };
        this.database.getInvalidationTracker().addObserver(this.tableObserver);
    }

    private void changed() {
        // The flow always receives a value one higher than before, e.g. 4 becomes 5, so no update
        // is dropped as equal to the last; a slow collector may still skip straight to the latest
        // count.
        this.changeCount.setValue(this.changeCount.getValue() + 1);
    }

    /**
     * Enqueues a sync of the library unless one is queued or running already. The int is the
     * default-arguments mask of the call: the sync asked for here is never a full one.
     */
    public static void requestSync(AppConstants service, int defaults) {
        // The request carries the shared sync constraints and the library-sync-job tag, so it
        // waits for those constraints and can be found by tag.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LibrarySyncWorker.class)
                .setConstraints(SyncScheduler.SYNC_CONSTRAINTS)
                .addTag("library-sync-job")
                .setInputData(new Data.Builder().putBoolean("full", false).build())
                .build();
        // KEEP under the unique name library-sync drops this request while another is pending;
        // workInfos() observes the same name.
        WorkManager.getInstance(service.context).enqueueUniqueWork("library-sync", ExistingWorkPolicy.KEEP, request);
    }

    public final MediaLibraryRepository getLibrary() {
        return this.library;
    }

    /** An account is stored; its app password may still need a new sign-in (accounts.needsSignIn()). */
    public final boolean isSignedIn() {
        return this.accounts.current() != null;
    }

    /** Signed in, no new sign-in needed, with folders chosen: the library can be synced and shown. */
    public final boolean isReady() {
        return isSignedIn() && !this.accounts.needsSignIn() && this.settings.hasFolders();
    }

    /** Ready, and this app has been seen selected as the picker's cloud media app. */
    public final boolean isConfigured() {
        // picker_enabled stays false until setPickerEnabled(true) writes it.
        return isReady() && this.settings.prefs.getBoolean("picker_enabled", false);
    }

    public final void setPickerEnabled(boolean enabled) {
        this.settings.prefs.edit().putBoolean("picker_enabled", enabled).apply();
    }

    /** Stores a new sign-in; another user or server first empties the library. */
    public final void setAccount(Account account) {
        Account old = this.accounts.current();
        // A first sign-in (old is null) keeps the library; the same user on a different serverUrl
        // counts as another account and empties it.
        if (old != null && !(old.userName.equals(account.userName) && old.serverUrl.equals(account.serverUrl))) {
            resetLibrary();
        }
        // Saving and requesting a sync happen on every call, so signing in again as the same user
        // also starts a sync.
        this.accounts.save(account);
        requestSync(this, 2);
    }

    /** Stores the chosen folders; a change of folders already chosen rebuilds the library. */
    public final void setFolders(List<String> folders) {
        // The new list is sorted and de-duplicated through a TreeSet before the comparison, so
        // ["b", "a", "a"] is compared as ["a", "b"]; a first choice of folders never resets.
        if (this.settings.hasFolders() && !this.settings.folders().equals(new ArrayList<>(new TreeSet<>(folders)))) {
            resetLibrary();
        }
        this.settings.setFolders(folders);
        requestSync(this, 2);
    }

    /** Empties the library; the next state row brings a new collection id, so the picker starts over. */
    public final void resetLibrary() {
        // Clearing the tables alone would leave the repository's cachedState from before the
        // reset, so it is dropped as well.
        this.database.clearAllTables();
        this.library.cachedState = null;
    }

    /** Stays the same until the library is emptied. */
    public final String getCollectionId() {
        return this.library.getCachedState().collectionId;
    }

    public final List getAlbums() {
        return this.library.buildAlbumSummaries();
    }

    /** A page of the ids removed after generation sinceGeneration, continuing after pageToken. */
    public final PageResult getDeletedMedia(long sinceGeneration, String pageToken, int pageSize) {
        return this.library.queryDeleted(sinceGeneration, pageToken, pageSize);
    }

    /**
     * The original of item id: the phone's own copy when local originals are on and the item has one,
     * else the copy in the originals cache; an image not cached yet is downloaded into it, a video is
     * streamed from the server while it is read (StreamCallback).
     */
    public final ParcelFileDescriptor openMedia(String id, CancellationSignal signal) throws IOException {
        MediaItemRef item = this.library.findByKey(id);
        // Unknown ids and a signed-out service both give FileNotFoundException, checked before any
        // file or network access.
        if (item == null || !isSignedIn()) {
            throw new FileNotFoundException("No media " + id);
        }
        // The phone's copy is opened through the content resolver with the caller's signal,
        // bypassing the cache and the server.
        if (item.mediaStoreUri != null && isLocalOriginalsEnabled()) {
            return this.context.getContentResolver().openFileDescriptor(Uri.parse(item.mediaStoreUri), "r", signal);
        }
        ApiClient client = new ApiClient(this.accounts.current());
        // Edge 0 keys the original; openPreview passes a preview's edge instead.
        String key = MediaLibraryRepository.cacheKey(item, 0);
        File file = this.library.cache.getCachedFile(PreviewMode.ORIGINAL, key);
        // A video already in the originals cache skips streaming and is served from the file
        // below.
        if (file == null && item.mimeType.startsWith("video/")) {
            // The proxy callbacks run on this new thread's looper, while reads from the server go
            // through the single-thread executor; StreamCallback is handed both together with the
            // service.
            HandlerThread thread = new HandlerThread("nc-stream");
            thread.start();
            ExecutorService executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(2));
            StreamingService.Companion.acquire(this.context);
            StreamCallback callback = new StreamCallback(item, new StreamReader(client, item, executor), new StopWatch(),
                    executor, thread, this);
            try {
                return this.context.getSystemService(StorageManager.class).openProxyFileDescriptor(
                        ParcelFileDescriptor.MODE_READ_ONLY, callback, new Handler(thread.getLooper()));
            } catch (IOException | RuntimeException e) {
                // No descriptor exists that could later be closed, so onRelease is called directly
                // to give the callback its cleanup before the error is rethrown.
                callback.onRelease();
                throw e;
            }
        }
        if (file == null) {
            // Non-video files not yet cached are downloaded into the originals cache, and the
            // caller's signal can stop the download.
            CacheWriteCallback download = new CacheWriteCallback(this.library, client, item, 0);
            download.signal = signal;
            file = this.library.cache.getOrFetch(PreviewMode.ORIGINAL, key, signal, download);
        }
        // Whichever path found or filled the file, the caller gets a read-only descriptor on it.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * A JPEG preview of item id whose longest side is the longer side of size, from the pre-cache or
     * the preview cache, else made from the phone's own copy (when local originals are on and
     * allowLocal) or downloaded from the server. Ids nc-face-N are the face covers of people. An id
     * the library does not hold gives NotStoredLocally, a file the server has no preview of
     * ExpectedFailureException.
     */
    public final AssetFileDescriptor openPreview(String id, Point size, boolean thumbnail, CancellationSignal signal,
            boolean allowLocal) throws IOException {
        // Being signed out fails before any lookup, so even a cached preview is not served.
        if (!isSignedIn()) {
            throw new FileNotFoundException("Signed out");
        }
        // The edge is the longer side, e.g. a 512x384 request gives 512, and every cache key below
        // includes it.
        int edge = Math.max(size.x, size.y);
        FileCache cache = this.library.cache;
        // The server download is the default fetcher; it starts without an item, which is filled
        // in for library ids and replaced by a path for face ids.
        CacheWriteCallback download = new CacheWriteCallback(this.library, new ApiClient(this.accounts.current()), null, edge);
        download.signal = signal;
        Function1 fetcher = download;
        String key;
        if (id.startsWith("nc-face-")) {
            // For nc-face-42 at edge 512 the key is nc-face-42/512 and the path uses face 42; a
            // non-numeric suffix throws NumberFormatException.
            key = id + "/" + edge;
            download.path = ApiClient.facePreviewPath(Long.parseLong(id.substring("nc-face-".length())));
        } else {
            MediaItemRef item = this.library.findByKey(id);
            if (item == null) {
                throw new NotStoredLocally("No media " + id);
            }
            key = MediaLibraryRepository.cacheKey(item, edge);
            download.item = item;
            // The local copy replaces only the fetcher; the cache lookups below stay the same.
            if (allowLocal && item.mediaStoreUri != null && isLocalOriginalsEnabled()) {
                QueryTask local = new QueryTask(1);
                local.source = this;
                local.uri = item.mediaStoreUri;
                local.size = edge;
                local.payload = signal;
                fetcher = local;
            }
        }
        // The pre-cache is only read here, at the same key; a miss falls through to getOrFetch on
        // the preview cache with the chosen fetcher.
        File file = cache.getCachedFile(PreviewMode.PRECACHE, key);
        try {
            if (file == null) {
                file = cache.getOrFetch(PreviewMode.PREVIEW, key, signal, fetcher);
            }
        } catch (HttpStatusException e) {
            // Only status 404 is turned into ExpectedFailureException; any other HTTP status is
            // rethrown as is.
            if (e.code == 404) {
                throw new ExpectedFailureException("No preview of " + id);
            }
            throw e;
        }
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    public final boolean isVideoPreviewEnabled() {
        // Video previews default to on, while local originals (below) default to off.
        return this.settings.prefs.getBoolean("video_preview", true);
    }

    public final boolean isLocalOriginalsEnabled() {
        return this.settings.prefs.getBoolean("local_originals", false);
    }

    public final void setLocalOriginalsEnabled(boolean enabled) {
        this.settings.prefs.edit().putBoolean("local_originals", enabled).apply();
    }

    /** The user refused the photo permission, so asking again would not show a prompt. */
    public final boolean isPermissionDenied() {
        // The stored refusal counts only while full access is missing, so granting
        // READ_MEDIA_IMAGES later outweighs the flag without clearing it.
        return this.settings.prefs.getBoolean("media_permission_denied", false) && !hasFullAccess();
    }

    public final void setPermissionDenied(boolean denied) {
        this.settings.prefs.edit().putBoolean("media_permission_denied", denied).apply();
    }

    /** Whether all the phone's photos may be read (not only a selection of them). */
    public final boolean hasFullAccess() {
        return this.context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
    }

    /** The number of files in the library. */
    public final int itemCount() {
        // Reads the second value of the same count pair that libraryStatus reports.
        return ((Number) this.library.getStorageCounts().second).intValue();
    }

    /** When the server was last checked for changes (ms), 0 when never. */
    public final long lastSyncCheck() {
        return this.library.getCachedState().lastSyncedAt;
    }

    /** The state of the library sync work. */
    public final Flow<List<WorkInfo>> workInfos() {
        return WorkManager.getInstance(this.context).getWorkInfosForUniqueWorkFlow("library-sync");
    }

    /** Emits whenever a setting, the account or the library changes. */
    public final Flow<Long> changes() {
        return this.changeCount;
    }

    /** The Memories app as the last sync found it. */
    public final MemoriesStatus memoriesStatus() {
        SyncState state = this.library.getCachedState();
        int liveVideos;
        // Live videos are counted straight from the media table, not taken from the sync state;
        // the cursor is closed by try-with-resources, and an empty result counts as 0.
        try (android.database.Cursor cursor = this.database.getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM media WHERE isLiveVideo = 1")) {
            liveVideos = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
        return new MemoriesStatus(state.memoriesVersion, state.memoriesSupported, state.memoriesDated, liveVideos);
    }

    /** People come from the Memories app: used while Memories is on and the server has it. */
    public final boolean peopleEnabled() {
        return this.settings.memoriesEnabled() && this.library.getCachedState().memoriesSupported;
    }

    /** The library's counts, last check and caches, as the details screen and its report show them. */
    public final LibraryStatus libraryStatus() {
        SyncState state = this.library.getCachedState();
        ColorPair counts = this.library.getStorageCounts();
        StorageUsage usage = this.library.cache.getCacheStats();
        // Preview and pre-cache report only the bytes used; the originals cache also reports its
        // maximum.
        return new LibraryStatus(((Number) counts.second).intValue(), state.generation, ((Number) counts.first).intValue(),
                state.lastSyncedAt, state.lastError, new CacheSizes(new CacheBytes(usage.preview.usedBytes),
                new CacheUsage(usage.original.usedBytes, usage.original.maximumBytes), new CacheBytes(usage.precache.usedBytes)));
    }
}
