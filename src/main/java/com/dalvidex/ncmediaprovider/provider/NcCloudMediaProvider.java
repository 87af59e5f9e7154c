/*
 * Serves the Android system photo picker as a CloudMediaProvider, turning media, album,
 * deleted-item and people data from the service returned by getMediaService into MatrixCursor rows
 * and file descriptors. onGetMediaCollectionInfo takes a snapshot of the collection id and sync
 * generation, stores it in collectionState and may request a background sync. The query callbacks
 * then stamp that id into each cursor's extras, together with a next-page token and the list of
 * query arguments they honored. Media queries go through runGuarded, which turns a signed-out
 * state or a failure into an empty page, and buildMediaCursor drops rows that fail validation.
 * Every override except onCreate and onGetCapabilities calls checkCallerPermission first.
 */
package com.dalvidex.ncmediaprovider.provider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.OperationCanceledException;
import android.os.ParcelFileDescriptor;
import android.provider.CloudMediaProvider;
import android.provider.CloudMediaProviderContract;
import android.util.Log;

import com.dalvidex.ncmediaprovider.R;

import java.io.FileNotFoundException;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.Account;
import unnamed.AlbumMediaQuery;
import unnamed.AppConstants;
import unnamed.ArrayListView;
import unnamed.ListUtils;
import unnamed.CollectionState;
import unnamed.ConnectionUtils;
import unnamed.DispatchTask;
import unnamed.EmptyLists;
import unnamed.ExpectedFailureException;
import kotlin.Result;
import unnamed.MediaItemRef;
import unnamed.MediaRowValidation;
import unnamed.NotStoredLocally;
import unnamed.PageResult;
import unnamed.PagedMediaQuery;
import unnamed.Person;
import unnamed.PickerAlbum;
import unnamed.PreviewController;
import unnamed.PreviewListener;
import unnamed.ResultWrapper;
import unnamed.StartupTask;
import unnamed.StringParsing;
import unnamed.StringUtils;
import unnamed.TextMatching;
import unnamed.ThumbnailLoader;
import kotlin.Unit;
import unnamed.WorkerThreadFactory;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

/*
 * Cloud media provider backing the system photo picker.
 */
public final class NcCloudMediaProvider extends CloudMediaProvider {

    /**
     * Upper bound on rows per page, and the default when the caller gives no usable page size;
     * getPageSize clamps requests to it.
     */
    public static final int MAX_PAGE_SIZE = 500;

    /**
     * Extras key under which buildPageBundle stores the collection id on every cursor this
     * provider returns.
     */
    private static final String MEDIA_COLLECTION_ID_KEY =
            "android.provider.extra.MEDIA_COLLECTION_ID";

    /**
     * Extras key for the list of query arguments a cursor actually applied, so the caller knows
     * which of its extras took effect.
     */
    private static final String HONORED_ARGS_KEY = "android.content.extra.HONORED_ARGS";

    private static final String TAG = "NcCloudMediaProvider";

    /*
     * Single-threaded executor running the startup work.
     */
    public static final ExecutorService workerExecutor =
            Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));

    /**
     * Wall-clock time of the last sync request from onGetMediaCollectionInfo. It starts at 0, so
     * the first signed-in call is always past the 30-second threshold and requests a sync.
     */
    public static final AtomicLong lastSyncCheckMillis = new AtomicLong(0);

    /**
     * Twelve columns for media rows; buildMediaCursor adds rows in exactly this order, and the
     * last value, orientation, is always 0.
     */
    public static final String[] MEDIA_COLUMNS = {
            CloudMediaProviderContract.MediaColumns.ID,
            CloudMediaProviderContract.MediaColumns.DATE_TAKEN_MILLIS,
            CloudMediaProviderContract.MediaColumns.SYNC_GENERATION,
            CloudMediaProviderContract.MediaColumns.MIME_TYPE,
            CloudMediaProviderContract.MediaColumns.STANDARD_MIME_TYPE_EXTENSION,
            CloudMediaProviderContract.MediaColumns.SIZE_BYTES,
            CloudMediaProviderContract.MediaColumns.MEDIA_STORE_URI,
            CloudMediaProviderContract.MediaColumns.DURATION_MILLIS,
            CloudMediaProviderContract.MediaColumns.IS_FAVORITE,
            CloudMediaProviderContract.MediaColumns.WIDTH,
            CloudMediaProviderContract.MediaColumns.HEIGHT,
            "orientation"
    };

    /**
     * Columns of the single people category row built by onQueryMediaCategories: id, name,
     * category type and up to four cover ids.
     */
    public static final String[] CATEGORY_COLUMNS = {
            "id",
            "display_name",
            "media_category_type",
            "media_cover_id1",
            "media_cover_id2",
            "media_cover_id3",
            "media_cover_id4"
    };

    /**
     * Columns of the person rows returned by onQueryMediaSets.
     */
    public static final String[] MEDIA_SET_COLUMNS = {
            "id",
            "display_name",
            "media_cover_id",
            "media_count"
    };

    /**
     * Columns of album rows; onQueryAlbums fills them in this order from each PickerAlbum.
     */
    public static final String[] ALBUM_COLUMNS = {
            CloudMediaProviderContract.AlbumColumns.ID,
            CloudMediaProviderContract.AlbumColumns.DATE_TAKEN_MILLIS,
            CloudMediaProviderContract.AlbumColumns.DISPLAY_NAME,
            "album_media_cover_id",
            "album_media_count"
    };

    /*
     * Collection state handed out by the last onGetMediaCollectionInfo call.
     */
    public volatile CollectionState collectionState;
    /**
     * Size/thumbnail combinations already logged by onOpenPreview, kept for the life of the
     * process so each distinct combination is logged at info level only once.
     */
    public static final ConcurrentHashMap.KeySetView<String, Boolean> seenPreviewKeys = ConcurrentHashMap.newKeySet();

    /**
     * Returns false only when there is no Context. Otherwise it queues a StartupTask on the single
     * worker thread and returns at once, so provider creation never waits on that work.
     */
    @Override
    public final boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        StartupTask task = new StartupTask(1);
        task.context = context;
        // Makes the context write visible before the task is handed to the executor thread.
        VarHandle.storeStoreFence();
        workerExecutor.execute(task);
        return true;
    }

    /**
     * Reads the collection id from the service. The generation comes from the library's cached
     * state when signed in and is 0 when signed out, so a sign-out reports generation 0 to the
     * picker.
     */
    public final CollectionState createCollectionState() {
        String collectionId;
        long collectionGeneration;
        collectionId = getMediaService().getCollectionId();
        AppConstants mediaService = getMediaService();
        if (mediaService.isSignedIn()) {
            collectionGeneration = mediaService.getLibrary().getCachedState().generation;
        } else {
            collectionGeneration = 0;
        }

        CollectionState value = new CollectionState();
        value.collectionId = collectionId;
        value.generation = collectionGeneration;
        // Orders the field writes before the new state object is returned and possibly shared
        // between binder threads.
        VarHandle.storeStoreFence();
        return value;
    }

    /**
     * Calls made from this app's own uid pass without a check. Any other caller must hold
     * MANAGE_CLOUD_MEDIA_PROVIDERS_PERMISSION; a missing context is treated as denied because -1
     * never equals PERMISSION_GRANTED.
     */
    public final void checkCallerPermission() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return;
        }
        Context context = getContext();
        int permission = context != null
                ? context.checkCallingPermission(CloudMediaProviderContract.MANAGE_CLOUD_MEDIA_PROVIDERS_PERMISSION)
                : -1;
        if (permission != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Only Android's system photo picker may access this provider");
        }
    }

    /**
     * Looks up the service instance for this provider's context through AppConstants.Companion. A
     * null context goes to DispatchTask.fail instead.
     */
    public final AppConstants getMediaService() {
        ThumbnailLoader factory = AppConstants.Companion;
        Context context = getContext();
        if (context != null) {
            return factory.getInstance(context);
        }
        DispatchTask.fail("Required value was null.");
        return null;
    }

    /**
     * Uses the snapshot taken by the last onGetMediaCollectionInfo call; before any such call it
     * builds a fresh one without storing it, so repeated early queries each read current values.
     */
    public final CollectionState getCollectionState() {
        CollectionState state = collectionState;
        return state != null ? state : createCollectionState();
    }

    /**
     * Runs a query block and always returns a PageResult. When signed out, the block is never
     * invoked and an empty page with no token comes back. A throwable from the block is wrapped by
     * ConnectionUtils.createFailure, logged through logFailure, and replaced by an empty page, so
     * callers never see an exception from the query itself.
     */
    public final PageResult runGuarded(Function0 block) {
        if (!getMediaService().isSignedIn()) {
            PageResult cannedResponse = new PageResult();
            cannedResponse.items = EmptyLists.INSTANCE;
            cannedResponse.nextPageToken = null;
            VarHandle.storeStoreFence();
            return cannedResponse;
        }

        Object result;
        try {
            result = block.invoke();
        } catch (Throwable th) {
            result = ConnectionUtils.createFailure(th);
        }

        Throwable failure = ResultWrapper.exceptionOrNull(result);
        if (failure != null) {
            logFailure(failure);
        }

        PageResult defaultResult = new PageResult();
        defaultResult.items = EmptyLists.INSTANCE;
        defaultResult.nextPageToken = null;
        VarHandle.storeStoreFence();

        // Only a Result.Failure is swapped for the empty page; any other return value of the block
        // must itself be a PageResult or this cast throws.
        return (PageResult)(result instanceof Result.Failure ? defaultResult : result);
    }

    /**
     * Reads EXTRA_PAGE_SIZE with 500 as the default. Zero or negative values fall back to 500, and
     * larger values are clamped: a request of 1000 gives 500, 50 gives 50, and an absent key gives
     * 500.
     */
    public static int getPageSize(NcCloudMediaProvider provider, Bundle bundle) {
        int pageSize = bundle.getInt(CloudMediaProviderContract.EXTRA_PAGE_SIZE, MAX_PAGE_SIZE);
        Integer pageSizeInt = Integer.valueOf(pageSize);
        if (pageSize <= 0) {
            pageSizeInt = null;
        }

        if (pageSizeInt != null) {
            int mediaPageSize = pageSizeInt.intValue();
            return mediaPageSize > MAX_PAGE_SIZE ? MAX_PAGE_SIZE : mediaPageSize;
        }

        return MAX_PAGE_SIZE;
    }

    /**
     * Builds the extras attached to every cursor. The collection id is always present, and the
     * page token only when another page exists, so a null token tells the picker it reached the
     * last page.
     */
    public static Bundle buildPageBundle(String collectionId, String pageToken) {
        Bundle bundle = new Bundle();
        bundle.putString(MEDIA_COLLECTION_ID_KEY, collectionId);
        if (pageToken != null) {
            bundle.putString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN, pageToken);
        }

        return bundle;
    }

    /**
     * Follows getCause until it is null or points back to itself, ending on the deepest cause. The
     * text names the outer exception and that root only, skipping the middle links; for example,
     * an IOException wrapping a RuntimeException that wraps a timeout exception reports the
     * IOException plus the timeout in parentheses. When there is no cause, only the outer part is
     * returned.
     */
    public static String describeException(Exception exception) {
        Throwable throwable = exception;
        while (true) {
            Throwable cause = throwable.getCause();
            if (cause == null || cause == throwable) {
                break;
            }

            throwable = throwable.getCause();
        }
        String message = exception.getMessage();
        String resultString = exception.getClass().getSimpleName()
                + ": "
                + (message == null ? "" : message);
        if (throwable == exception) {
            return resultString;
        }

        String causeMessage = throwable.getMessage();
        return resultString
                + " (cause "
                + throwable.getClass().getSimpleName()
                + ": "
                + (causeMessage != null ? causeMessage : "")
                + ")";
    }

    /**
     * ExpectedFailureException goes to debug with just its message, and anything else goes to
     * warning with its class name, so expected conditions such as unavailable data don't fill the
     * warning log.
     */
    public static void logFailure(Throwable th) {
        if (th instanceof ExpectedFailureException) {
            String message = th.getMessage();
            Log.d(TAG, message != null ? message : "");
            return;
        }

        Class cls = th.getClass();
        String message = th.getMessage();
        Log.w(TAG, "Provider request failed: " + cls.getSimpleName() + ": " + (message != null ? message : ""));
    }

    /**
     * Turns a page of MediaItemRef into picker rows, skipping rows the picker would reject and
     * logging why each was dropped.
     */
    public static MatrixCursor buildMediaCursor(PageResult page) {
        MatrixCursor cursor = new MatrixCursor(MEDIA_COLUMNS);
        Iterable items = page.items;

        for (MediaItemRef mediaItemRef : (Iterable<MediaItemRef>) items) {
            String mediaStoreUri = mediaItemRef.mediaStoreUri;
            String mime = mediaItemRef.mimeType;
            long syncGeneration = mediaItemRef.generation;
            long sizeBytes = mediaItemRef.sizeBytes;
            long dateTakenMillis = mediaItemRef.dateTakenMillis;
            Regex uriPattern = MediaRowValidation.MEDIA_STORE_URI_PATTERN;
            String dropReason;

            // Checks run in order and the first failure wins: an item with no date and a size of 0
            // is logged as "no date taken". A null media store URI is allowed; only a non-null one
            // that fails MEDIA_STORE_URI_PATTERN drops the row.
            if (StringUtils.isBlank(mediaItemRef.id)) {
                dropReason = "no ID";
            } else if (dateTakenMillis <= 0) {
                dropReason = "no date taken";
            } else if (sizeBytes <= 0) {
                dropReason = "size " + sizeBytes;
            } else if (!TextMatching.startsWith(mime, "image/") && !mime.startsWith("video/")) {
                dropReason = "MIME type " + mime;
            } else if (syncGeneration <= 0) {
                dropReason = "generation " + syncGeneration;
            } else if (mediaStoreUri != null && !MediaRowValidation.MEDIA_STORE_URI_PATTERN.matches(mediaStoreUri)) {
                dropReason = "media_store_uri " + mediaStoreUri;
            } else {
                dropReason = null;
            }

            if (dropReason != null) {
                Log.w(TAG, "Dropped row " + mediaItemRef.id + ": " + dropReason);
                continue;
            }

            Long dateTakenObj = Long.valueOf(dateTakenMillis);
            Long generationObj = Long.valueOf(syncGeneration);
            Locale locale = Locale.ROOT;
            String lowerMime = mime.toLowerCase(locale);
            // Compared on the Locale.ROOT lowercase form, so IMAGE/GIF also counts; this column
            // gets 1 for GIF and 0 for every other type.
            int extension = lowerMime.equals("image/gif") ? 1 : 0;
            Long sizeObj = Long.valueOf(sizeBytes);

            // Duration is only reported when it is known.
            long duration = mediaItemRef.durationMillis;
            Long durationObj = Long.valueOf(duration);
            if (duration <= 0) {
                durationObj = null;
            }

            // The favorite flag is stored as 1 or 0 because the cursor column takes an integer.
            Integer favorite = mediaItemRef.isFavorite ? 1 : 0;
            int width = mediaItemRef.width;
            Integer widthObj = Integer.valueOf(width);
            // Non-positive width or height becomes null in the row, reporting the dimension as
            // unknown rather than zero.
            if (width <= 0) {
                widthObj = null;
            }

            int height = mediaItemRef.height;
            Integer heightObj = Integer.valueOf(height);
            if (height <= 0) {
                heightObj = null;
            }

            // The values must follow MEDIA_COLUMNS one for one; adding a column there means adding
            // a value here in the same position.
            cursor.addRow(new Object[]{mediaItemRef.id, dateTakenObj, generationObj, mime,
                    extension, sizeObj, mediaStoreUri, durationObj, favorite, widthObj,
                    heightObj, 0});
        }

        return cursor;
    }

    /**
     * Returns null, so no surface controller, when video preview is disabled in the service.
     * Otherwise it builds a PreviewController with its own HandlerThread and handler, reading
     * looping and mute settings from the config with false as the default.
     */
    @Override
    public final CloudMediaSurfaceController onCreateCloudMediaSurfaceController(
            Bundle config,
            CloudMediaSurfaceStateChangedCallback callback) {
        // Throws NullPointerException early if the picker passed a null config or callback.
        config.getClass();
        callback.getClass();
        checkCallerPermission();

        if (!getMediaService().isVideoPreviewEnabled()) {
            return null;
        }

        Log.d(TAG, "onCreateCloudMediaSurfaceController");

        Context context = getContext();
        if (context == null) {
            DispatchTask.fail("Required value was null.");
            return null;
        }

        AppConstants mediaService = getMediaService();
        PreviewController controller = new PreviewController();
        controller.context = context;
        controller.callback = callback;
        controller.mediaService = mediaService;
        // Each controller gets its own started thread whose Looper backs controller.handler, so
        // preview work for this surface runs off the binder thread.
        HandlerThread thread = new HandlerThread("nc-video-preview");
        thread.start();
        controller.handlerThread = thread;
        Looper loop = thread.getLooper();
        controller.handler = new Handler(loop);
        controller.sessions = new HashMap<>();
        String audioMuteKey = CloudMediaProviderContract.EXTRA_SURFACE_CONTROLLER_AUDIO_MUTE_ENABLED;
        controller.loopingPlaybackEnabled = config.getBoolean(CloudMediaProviderContract.EXTRA_LOOPING_PLAYBACK_ENABLED, false);
        controller.audioMuteEnabled = config.getBoolean(audioMuteKey, false);
        // The listener holds a reference back to the controller; the fences make the controller's
        // fields visible before the listener and then the controller are handed on.
        PreviewListener listener = new PreviewListener();
        listener.controller = controller;
        VarHandle.storeStoreFence();
        controller.listener = listener;
        VarHandle.storeStoreFence();

        return controller;
    }

    /**
     * Turns on media categories (the people view) only when signed in and the stored preference
     * people_available is true. Any throwable while reading those settings is caught and the
     * capability falls back to false.
     */
    @Override
    public final CloudMediaProviderContract.Capabilities onGetCapabilities() {
        CloudMediaProviderContract.Capabilities.Builder builder = new CloudMediaProviderContract.Capabilities.Builder();
        Object capability;
        try {
            AppConstants mediaService = getMediaService();
            if (mediaService.isSignedIn() && ((SharedPreferences) mediaService.settings.prefs).getBoolean("people_available", false)) {
                capability = true;
            } else {
                capability = false;
            }
        } catch (Throwable th) {
            capability = ConnectionUtils.createFailure(th);
        }

        Object result = capability;
        Boolean supported = Boolean.valueOf(false);
        if (result instanceof Result.Failure) {
            result = supported;
        }

        CloudMediaProviderContract.Capabilities performAction = builder.setMediaCategoriesEnabled((Boolean)result).build();
        performAction.getClass();
        return performAction;
    }

    @Override
    public final Bundle onGetMediaCollectionInfo(Bundle extras) {
        // Take a fresh snapshot of the collection state and remember it for later queries.
        extras.getClass();
        checkCallerPermission();
        // The new snapshot replaces collectionState, so later queries report this id and
        // generation until the next call.
        CollectionState state = createCollectionState();
        collectionState = state;
        Intent launchIntent;
        // Builds an intent that opens this app's launcher activity, passed to the picker as the
        // account configuration intent. Without a package manager or launch intent, the bundle
        // simply omits it.
        Context context = getContext();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                Context context2 = getContext();
                if (context2 != null) {
                    String packageName = context2.getPackageName();
                    Intent launch = pm.getLaunchIntentForPackage(packageName);
                    if (launch != null) {
                        launchIntent = launch.addFlags(268435456);
                    } else {
                        launchIntent = null;
                    }
                } else {
                    DispatchTask.fail("Required value was null.");
                    return null;
                }
            } else {
                launchIntent = null;
            }
        } else {
            launchIntent = null;
        }

        Bundle result = new Bundle();
        // The id and generation returned here let the picker decide whether its cached view of
        // this collection is stale.
        String idKey = CloudMediaProviderContract.MediaCollectionInfo.MEDIA_COLLECTION_ID;
        result.putString(idKey, state.collectionId);
        result.putLong(CloudMediaProviderContract.MediaCollectionInfo.LAST_MEDIA_SYNC_GENERATION, state.generation);
        // The account name shown to the picker is user@host, using the host of the server URL;
        // when Uri.parse finds no host, the whole server string is used instead.
        Account account = getMediaService().accounts.current();
        String name = null;
        if (account != null) {
            String user = account.userName;
            String server = account.serverUrl;
            Uri serverUri = Uri.parse(server);
            serverUri.getClass();
            String host = serverUri.getHost();
            if (host == null) {
                host = server;
            }
            String endpoint = user + "@" + host;
            name = endpoint;
        }

        if (name != null) {
            result.putString(CloudMediaProviderContract.MediaCollectionInfo.ACCOUNT_NAME, name);
        }

        if (launchIntent != null) {
            result.putParcelable(CloudMediaProviderContract.MediaCollectionInfo.ACCOUNT_CONFIGURATION_INTENT, launchIntent);
        }

        Log.d("NcCloudMediaProvider", "onGetMediaCollectionInfo -> " + state.collectionId + " generation " + state.generation);

        // Request a sync at most once every 30 seconds.
        if (getMediaService().isSignedIn()) {
            // The compareAndSet lets only one of several concurrent callers through each window.
            // For example, with the last request at t=0, a call at t=20s skips the sync while one
            // at t=31s claims the slot and requests it.
            long currentTimeMillis = System.currentTimeMillis();
            long currValue = lastSyncCheckMillis.get();
            if (currentTimeMillis - currValue >= 30000) {
                if (lastSyncCheckMillis.compareAndSet(currValue, currentTimeMillis)) {
                    Object result2;
                    try {
                        AppConstants mediaService = getMediaService();
                        // A failure to request the sync is logged and swallowed, so the collection
                        // info is still returned.
                        AppConstants.requestSync(mediaService, 2);
                        result2 = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result2 = ConnectionUtils.createFailure(th);
                    }

                    Throwable failure = ResultWrapper.exceptionOrNull(result2);
                    if (failure != null) {
                        logFailure(failure);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Opens the full media file through the service after the permission and cancellation checks,
     * and logs the file size and elapsed milliseconds (nanoseconds divided by 1,000,000).
     */
    @Override
    public final ParcelFileDescriptor onOpenMedia(String id, Bundle extras, CancellationSignal cancellationSignal)
            throws FileNotFoundException {
        id.getClass();
        checkCallerPermission();
        if (cancellationSignal != null) {
            cancellationSignal.throwIfCanceled();
        }

        long start = System.nanoTime();
        try {
            AppConstants mediaService = getMediaService();
            ParcelFileDescriptor result = mediaService.openMedia(id, cancellationSignal);
            long statSize = result.getStatSize();
            String message = "onOpenMedia " + id + " -> " + statSize + " bytes in " + ((System.nanoTime() - start) / 1000000) + " ms";
            Log.i(TAG, message);
            return result;
        } catch (Exception e) {
            Log.w(TAG, "onOpenMedia " + id + " failed: " + describeException(e));
            if (e instanceof FileNotFoundException) {
                throw (FileNotFoundException) e;
            }

            FileNotFoundException translated = new FileNotFoundException("Unable to open media");
            translated.initCause(e);
            throw translated;
        }
    }

    /**
     * Serves a preview or thumbnail through the service; the key logged once per combination looks
     * like "256x256/true".
     */
    @Override
    public final AssetFileDescriptor onOpenPreview(String id, Point size, Bundle extras, CancellationSignal cancellationSignal)
            throws FileNotFoundException {
        id.getClass();
        size.getClass();
        checkCallerPermission();
        if (cancellationSignal != null) {
            cancellationSignal.throwIfCanceled();
        }

        // A null extras bundle counts as not a thumbnail request.
        boolean requestedAsThumbnail = extras != null && extras.getBoolean(CloudMediaProviderContract.EXTRA_PREVIEW_THUMBNAIL, false);
        String key = size.x + "x" + size.y + "/" + requestedAsThumbnail;
        if (seenPreviewKeys.add(key)) {
            String message = "onOpenPreview size " + size.x + "x" + size.y + ", thumbnail=" + requestedAsThumbnail;
            Log.i(TAG, message);
        }

        try {
            // The preview call always passes true as its last argument.
            return getMediaService().openPreview(id, size, requestedAsThumbnail, cancellationSignal, true);
        } catch (Exception e) {
            // Expected failures and NotStoredLocally are logged at debug, cancellations (an
            // OperationCanceledException or a cancelled signal) also at debug, and everything else
            // at warning.
            if (!(e instanceof ExpectedFailureException) && !(e instanceof NotStoredLocally)) {
                if (e instanceof OperationCanceledException
                        || (cancellationSignal != null && cancellationSignal.isCanceled())) {
                    Log.d(TAG, "onOpenPreview " + id + " canceled");
                } else {
                    Log.w(TAG, "onOpenPreview " + id + " (thumbnail=" + requestedAsThumbnail + ") failed: " + describeException(e));
                }
            } else {
                Log.d(TAG, "onOpenPreview " + id + " not fetched: " + e.getMessage());
            }

            // As in onOpenMedia, errors reach the picker only as FileNotFoundException, with the
            // original kept as the cause.
            if (e instanceof FileNotFoundException) {
                throw (FileNotFoundException) e;
            }

            FileNotFoundException translation = new FileNotFoundException("Unable to open preview");
            translation.initCause(e);
            throw translation;
        }
    }

    /**
     * Returns every album in one cursor with no page token; a failed album fetch is logged and
     * yields an empty cursor rather than an error.
     */
    @Override
    public final Cursor onQueryAlbums(Bundle extras) {
        extras.getClass();
        checkCallerPermission();
        // The state is read before the albums are fetched, so the cursor carries the collection id
        // that was current when the query began.
        CollectionState state = getCollectionState();
        Object result;
        try {
            AppConstants mediaService = getMediaService();
            result = mediaService.getAlbums();
        } catch (Throwable th) {
            result = ConnectionUtils.createFailure(th);
        }

        Throwable failure = ResultWrapper.exceptionOrNull(result);
        if (failure != null) {
            logFailure(failure);
        }

        EmptyLists emptyList = EmptyLists.INSTANCE;
        List items = (List)(result instanceof Result.Failure ? emptyList : result);
        String value = "onQueryAlbums -> " + items.size() + " albums";
        Log.d(TAG, value);

        MatrixCursor cursor = new MatrixCursor(ALBUM_COLUMNS);
        for (PickerAlbum pickerAlbum : (Iterable<PickerAlbum>) items) {
            cursor.addRow(new Object[]{pickerAlbum.id, pickerAlbum.dateTakenMillis, pickerAlbum.name,
                    pickerAlbum.coverId, pickerAlbum.count});
        }

        cursor.setExtras(buildPageBundle(state.collectionId, null));
        return cursor;
    }

    /**
     * Lists ids removed since the requested sync generation, defaulting to 0 when absent, one page
     * at a time; signed out or on failure it returns an empty page.
     */
    @Override
    public final Cursor onQueryDeletedMedia(Bundle extras) {
        EmptyLists emptyList = EmptyLists.INSTANCE;
        extras.getClass();
        checkCallerPermission();
        CollectionState state = getCollectionState();
        String syncGenerationKey = CloudMediaProviderContract.EXTRA_SYNC_GENERATION;
        long requestedGeneration = extras.getLong(syncGenerationKey, 0);
        int pageSize = getPageSize(this, extras);
        String pageToken = extras.getString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN);

        Object result;
        try {
            if (getMediaService().isSignedIn()) {
                AppConstants mediaService = getMediaService();
                result = mediaService.getDeletedMedia(requestedGeneration, pageToken, pageSize);
            } else {
                PageResult defaultPage = new PageResult();
                defaultPage.items = emptyList;
                defaultPage.nextPageToken = null;
                result = defaultPage;
            }
        } catch (Throwable th) {
            result = ConnectionUtils.createFailure(th);
        }

        Throwable failure = ResultWrapper.exceptionOrNull(result);
        if (failure != null) {
            logFailure(failure);
        }

        PageResult defaultValue = new PageResult();
        defaultValue.items = emptyList;
        defaultValue.nextPageToken = null;
        PageResult page = (PageResult)(result instanceof Result.Failure ? defaultValue : result);
        String nextPageToken = page.nextPageToken;
        List deletedIds = page.items;
        String message = "onQueryDeletedMedia since=" + requestedGeneration + " token=" + pageToken + " -> " + deletedIds.size() + " rows, next=" + nextPageToken;
        Log.d(TAG, message);

        // Deleted-media rows carry only the ID column.
        MatrixCursor cursor = new MatrixCursor(new String[]{CloudMediaProviderContract.MediaColumns.ID});
        for (String deletedId : (Iterable<String>) deletedIds) {
            cursor.addRow(new String[]{deletedId});
        }

        Bundle cursorExtras = buildPageBundle(state.collectionId, nextPageToken);
        // Sync generation is always reported as honored, while page size and page token are
        // reported only when the caller actually supplied them.
        ArrayList<String> honoredArgs = new ArrayList<>();
        honoredArgs.add(syncGenerationKey);
        if (extras.containsKey(CloudMediaProviderContract.EXTRA_PAGE_SIZE)) {
            honoredArgs.add(CloudMediaProviderContract.EXTRA_PAGE_SIZE);
        }

        if (pageToken != null) {
            honoredArgs.add(CloudMediaProviderContract.EXTRA_PAGE_TOKEN);
        }

        cursorExtras.putStringArrayList(HONORED_ARGS_KEY, honoredArgs);
        cursor.setExtras(cursorExtras);
        return cursor;
    }

    /**
     * Pages through all media, or one album's media when EXTRA_ALBUM_ID is set, and also flags the
     * service with setPickerEnabled(true) on every call.
     */
    @Override
    public final Cursor onQueryMedia(Bundle extras) {
        extras.getClass();
        checkCallerPermission();

        AppConstants mediaService = getMediaService();
        mediaService.setPickerEnabled(true);
        String albumId = extras.getString(CloudMediaProviderContract.EXTRA_ALBUM_ID);
        int pageSize = getPageSize(this, extras);
        String pageToken = extras.getString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN);

        // A null sync generation means the caller did not ask for changes since a generation, and
        // in that case it is left out of the honored arguments.
        Long syncGeneration = extras.containsKey(CloudMediaProviderContract.EXTRA_SYNC_GENERATION)
                ? Long.valueOf(extras.getLong("android.provider.extra.SYNC_GENERATION"))
                : null;

        PageResult queryResult;
        CollectionState state = getCollectionState();
        if (albumId == null) {
            PagedMediaQuery tmp = new PagedMediaQuery(0);
            tmp.provider = this;
            tmp.pageSize = pageSize;
            tmp.pageToken = pageToken;
            tmp.syncGeneration = syncGeneration;
            VarHandle.storeStoreFence();
            // The query object is the block that runGuarded invokes, so signed-out state and
            // failures both come back as an empty page rather than an exception.
            queryResult = runGuarded(tmp);
        } else {
            AlbumMediaQuery albumQuery = new AlbumMediaQuery(0);
            albumQuery.provider = this;
            albumQuery.sourceId = albumId;
            albumQuery.pageSize = pageSize;
            albumQuery.pageToken = pageToken;
            VarHandle.storeStoreFence();
            queryResult = runGuarded(albumQuery);
        }

        List result = queryResult.items;
        String nextPageToken = queryResult.nextPageToken;
        int count = result.size();

        String message = "onQueryMedia since=" + syncGeneration + " token=" + pageToken + " album=" + albumId + " -> " + count + " rows, next=" + nextPageToken;
        Log.d(TAG, message);

        // The logged count is taken before filtering, so the cursor can hold fewer rows than the
        // log line reports when buildMediaCursor drops invalid items.
        MatrixCursor cursor = buildMediaCursor(queryResult);
        Bundle responseExtras = buildPageBundle(state.collectionId, nextPageToken);
        
        // Page size and page token are always reported as honored, even when the caller sent
        // neither.
        ArrayList<String> honoredArgs = new ArrayList<>();
        String honoredExtras = CloudMediaProviderContract.EXTRA_PAGE_SIZE;
        honoredArgs.add(honoredExtras);
        honoredArgs.add(CloudMediaProviderContract.EXTRA_PAGE_TOKEN);

        if (albumId != null) {
            honoredArgs.add(CloudMediaProviderContract.EXTRA_ALBUM_ID);
        }

        if (syncGeneration != null) {
            honoredArgs.add(CloudMediaProviderContract.EXTRA_SYNC_GENERATION);
        }

        responseExtras.putStringArrayList(HONORED_ARGS_KEY, honoredArgs);
        cursor.setExtras(responseExtras);
        return cursor;
    }

    /**
     * Only the root level (null parentId) has content: at most one "People" category row, shown
     * only when the signed-in library returns at least one face item. Any other parent id yields
     * an empty cursor.
     */
    @Override
    public final Cursor onQueryMediaCategories(String parentId, Bundle extras, CancellationSignal cancellationSignal) {
        extras.getClass();
        checkCallerPermission();
        CollectionState state = getCollectionState();

        EmptyLists emptyList = EmptyLists.INSTANCE;
        Object result = emptyList;
        if (parentId == null) {
            Object res;
            try {
                AppConstants mediaService = getMediaService();
                if (mediaService.isSignedIn()) {
                    res = mediaService.getLibrary().buildFaceItems();
                } else {
                    res = emptyList;
                }
            } catch (Throwable th) {
                res = ConnectionUtils.createFailure(th);
            }

            Throwable failure = ResultWrapper.exceptionOrNull(res);
            if (failure != null) {
                logFailure(failure);
            }

            result = res instanceof Result.Failure ? emptyList : res;
        }

        List parsed = (List) result;
        String resultVal = parsed.isEmpty() ? "none" : "People";
        String message = "onQueryMediaCategories parent=" + parentId + " -> " + resultVal;
        Log.d(TAG, message);

        MatrixCursor cursor = new MatrixCursor(CATEGORY_COLUMNS);
        if (!parsed.isEmpty()) {
            // Cover ids come from the first four people in list order; with fewer than four
            // people, the remaining cover columns are filled by ListUtils.getOrNull for the
            // missing indexes.
            Iterable chunkList = ListUtils.take(parsed, 4);
            ArrayList idsList = new ArrayList<>(ListUtils.collectionSizeOrDefault(chunkList));
            for (Person page : (Iterable<Person>) chunkList) {
                idsList.add(page.coverId);
            }

            // This id is the parent id that onQueryMediaSets answers with the list of people.
            String categoryId = "nc-people";
            Context context = getContext();
            String displayName = null;
            if (context != null) {
                displayName = context.getString(R.string.people_category);
            }

            cursor.addRow(new Object[]{categoryId, displayName, "com.android.providers.media.MEDIA_CATEGORY_TYPE_PEOPLE_AND_PETS", ListUtils.getOrNull(0, idsList), ListUtils.getOrNull(1, idsList), ListUtils.getOrNull(2, idsList), ListUtils.getOrNull(3, idsList)});
        }

        cursor.setExtras(buildPageBundle(state.collectionId, null));
        return cursor;
    }

    /**
     * Pages the media of one person set. Only ids starting with "nc-person-" are queried; any
     * other id gets an empty page without touching the service.
     */
    @Override
    public final Cursor onQueryMediaInMediaSet(String mediaSetId, Bundle extras, CancellationSignal cancellationSignal) {
        mediaSetId.getClass();
        extras.getClass();
        checkCallerPermission();
        CollectionState state = getCollectionState();
        int pageSize = getPageSize(this, extras);
        String pageToken = extras.getString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN);

        PageResult page;
        if (mediaSetId.startsWith("nc-person-")) {
            AlbumMediaQuery albumQuery = new AlbumMediaQuery(1);
            albumQuery.provider = this;
            albumQuery.sourceId = mediaSetId;
            albumQuery.pageSize = pageSize;
            albumQuery.pageToken = pageToken;
            VarHandle.storeStoreFence();
            page = runGuarded(albumQuery);
        } else {
            PageResult defaultPage = new PageResult();
            defaultPage.items = EmptyLists.INSTANCE;
            defaultPage.nextPageToken = null;
            page = defaultPage;
        }

        List result = page.items;
        String nextPageToken = page.nextPageToken;
        
        StringBuilder sb = new StringBuilder();
        sb.append("onQueryMediaInMediaSet ")
                .append(mediaSetId)
                .append(" token=")
                .append(pageToken)
                .append(" -> ")
                .append(result.size())
                .append(" rows, next=")
                .append(nextPageToken);
        String msg = sb.toString();
        Log.d(TAG, msg);

        MatrixCursor cursor = buildMediaCursor(page);
        Bundle extrasBundle = buildPageBundle(state.collectionId, nextPageToken);
        
        String[] argsArray = new String[]{CloudMediaProviderContract.EXTRA_PAGE_SIZE, CloudMediaProviderContract.EXTRA_PAGE_TOKEN};
        ArrayListView argsView = new ArrayListView();
        argsView.values = argsArray;
        argsView.isVarargs = true;
        VarHandle.storeStoreFence();
        // The honored list is copied into an ArrayList, because putStringArrayList needs that
        // type.
        ArrayList<String> honored = new ArrayList<>(argsView);
        extrasBundle.putStringArrayList(HONORED_ARGS_KEY, honored);
        cursor.setExtras(extrasBundle);
        return cursor;
    }

    /**
     * Lists people under the "nc-people" parent, paging in memory over the full face list. The
     * page token is a decimal offset, and a missing or non-numeric token starts at 0.
     */
    @Override
    public final Cursor onQueryMediaSets(String parentId, Bundle extras, CancellationSignal cancellationSignal) {
        parentId.getClass();
        extras.getClass();
        checkCallerPermission();
        CollectionState state = getCollectionState();
        int pageSize = getPageSize(this, extras);
        String pageToken = extras.getString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN);

        Integer parsedToken = pageToken != null ? StringParsing.toIntOrNull(pageToken, 10) : null;
        int offset = parsedToken != null ? parsedToken.intValue() : 0;

        boolean isTargetId = parentId.equals("nc-people");
        EmptyLists emptyList = EmptyLists.INSTANCE;

        Object result = emptyList;
        if (isTargetId) {
            Object mediaSets;
            try {
                AppConstants mediaService = getMediaService();
                if (mediaService.isSignedIn()) {
                    mediaSets = mediaService.getLibrary().buildFaceItems();
                } else {
                    mediaSets = emptyList;
                }
            } catch (Throwable th) {
                mediaSets = ConnectionUtils.createFailure(th);
            }

            Throwable failure = ResultWrapper.exceptionOrNull(mediaSets);
            if (failure != null) {
                logFailure(failure);
            }

            result = mediaSets instanceof Result.Failure ? emptyList : mediaSets;
        }

        // Example: with 12 people and page size 5, token "10" skips 10 and returns 2, and the next
        // offset 15 is at least 12, so no token is returned; with no token the first 5 come back
        // with next token "5".
        List sliced = ListUtils.take(ListUtils.drop((List) result, offset), pageSize);
        Integer nextOffsetInt = Integer.valueOf(pageSize + offset);
        if (nextOffsetInt.intValue() >= ((List) result).size()) {
            nextOffsetInt = null;
        }

        String nextPageToken = nextOffsetInt != null ? nextOffsetInt.toString() : null;

        String msg = "onQueryMediaSets " + parentId + " from " + offset + " -> " +
                sliced.size() + " people, next=" + nextPageToken;
        Log.d(TAG, msg);

        MatrixCursor cr = new MatrixCursor(MEDIA_SET_COLUMNS);
        for (Person person : (Iterable<Person>) sliced) {
            String pId = person.id;
            String pName = person.displayName;
            // An empty display name is sent as null so the picker treats the person as unnamed
            // instead of showing a blank label.
            if (pName.length() == 0) {
                pName = null;
            }

            cr.addRow(new Object[]{
                pId,
                pName,
                person.coverId,
                Integer.valueOf(person.mediaCount)
            });
        }

        // The next token produced here is the offset string parsed back by the next call, so
        // paging holds only while the face list keeps its order between calls.
        Bundle extrasBundle = buildPageBundle(state.collectionId, nextPageToken);
        
        String[] argsArray = new String[]{CloudMediaProviderContract.EXTRA_PAGE_SIZE, CloudMediaProviderContract.EXTRA_PAGE_TOKEN};
        ArrayListView argsView = new ArrayListView();
        argsView.values = argsArray;
        argsView.isVarargs = true;
        VarHandle.storeStoreFence();
        ArrayList<String> honored = new ArrayList<>(argsView);
        extrasBundle.putStringArrayList(HONORED_ARGS_KEY, honored);
        cr.setExtras(extrasBundle);
        return cr;
    }
}
