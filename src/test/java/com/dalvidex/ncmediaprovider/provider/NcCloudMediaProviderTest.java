package com.dalvidex.ncmediaprovider.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.CloudMediaProvider.CloudMediaSurfaceStateChangedCallback;
import android.provider.CloudMediaProviderContract;
import android.provider.CloudMediaProviderContract.MediaColumns;
import android.provider.ICloudMediaSurfaceController;
import android.provider.ICloudMediaSurfaceStateChangedCallback;
import android.view.Surface;

import androidx.exifinterface.media.ExifInterface;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalvidex.ncmediaprovider.data.LibrarySyncWorker;
import com.dalvidex.ncmediaprovider.data.PreCacheWorker;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.device.ProxyFileDescriptorShadow;
import stubs.nextcloud.NextcloudStandIn;
import unnamed.Account;
import unnamed.AppConstants;
import unnamed.LibraryChanges;
import unnamed.MediaItemRef;
import unnamed.PickerActivation;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProxyFileDescriptorShadow.class)
public class NcCloudMediaProviderTest {
    /**
     * Media, deleted-media and album URIs under the provider's authority. All three go through
     * resolver.query and resolver.call.
     */
    private static final Uri MEDIA = Uri.parse("content://" + PickerActivation.AUTHORITY + "/media");
    private static final Uri DELETED = Uri.parse("content://" + PickerActivation.AUTHORITY + "/deleted_media");
    private static final Uri ALBUMS = Uri.parse("content://" + PickerActivation.AUTHORITY + "/album");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set only by syncSample; it stays null in tests that write rows straight into the library.
     */
    private Path files;
    /**
     * Started by syncSample and stopped in tearDown. A test that stops it early must also null it
     * so that tearDown skips it.
     */
    private NextcloudStandIn server;
    /**
     * Kept for calls made directly on the provider, such as categories and media sets, which these
     * tests don't route through the resolver.
     */
    private NcCloudMediaProvider provider;

    private Context context;
    private AppConstants service;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before the service and provider are created, so any WorkManager use made through
        // them finds the test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        service = AppConstants.Companion.getInstance(context);
        // Registers the provider under PickerActivation.AUTHORITY so that resolver and client
        // calls on the URIs above reach this instance.
        provider = Robolectric.setupContentProvider(NcCloudMediaProvider.class, PickerActivation.AUTHORITY);
        resolver = context.getContentResolver();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Signs in to a stand-in serving the sample Photos folder (with a clip) and syncs the library. */
    private void syncSample(boolean withClip) throws Exception {
        Path root = folder.getRoot().toPath();
        // createSample fills the tree under root; the user's files sit in alice/files, which later
        // steps resolve against.
        NextcloudStandIn.createSample(root);
        files = root.resolve("alice/files");
        if (withClip) {
            writeClip(files.resolve("Photos/clip.mp4"));
        }
        server = NextcloudStandIn.start(root, 0);
        service.setAccount(new Account("alice", server.url(), "alice-password"));
        // Only /Photos is synced, so files elsewhere reach the library only through an album, as
        // one test shows.
        service.setFolders(Collections.singletonList("/Photos"));
        sync();
    }

    /**
     * A clip for the library: 8 kHz mono PCM in a WAV container (Robolectric has no video decoders),
     * long enough to be streamed in several blocks.
     */
    private static void writeClip(Path file) throws Exception {
        // 1,200,000 samples at 2 bytes each give 2,400,000 data bytes after a 44-byte header. The
        // RIFF size field is 36 plus the data size, which is the file length minus 8.
        int samples = 1200000;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * samples);
        byte[] noise = new byte[2 * samples];
        // A fixed seed keeps the clip's bytes the same in every run, and random content also keeps
        // the streamed copy from matching by chance.
        new Random(7).nextBytes(noise);
        Files.write(file, wav.put(noise).array());
    }

    /** The library id of a file of the sample. */
    private String idOf(String fileName) {
        // One page of up to 100 items covers the whole sample; the null arguments and the empty
        // string are passed to queryPage unchanged.
        for (Object item : service.getLibrary().queryPage(100, "", null, null).items) {
            if (((MediaItemRef) item).fileName.equals(fileName)) {
                return ((MediaItemRef) item).id;
            }
        }
        // Fails the test with the missing file name rather than returning null.
        throw new AssertionError(fileName);
    }

    private static byte[] read(ParcelFileDescriptor file) throws Exception {
        // AutoCloseInputStream closes the descriptor with the stream, so every descriptor the
        // provider hands out is released after reading.
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(file)) {
            return in.readAllBytes();
        }
    }

    private void sync() {
        // The worker is built and then run synchronously on the test thread via doWork, so the
        // library is fully updated before the next assertion.
        LibrarySyncWorker worker = TestWorkerBuilder.from(context, LibrarySyncWorker.class,
                Executors.newSingleThreadExecutor()).build();
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
    }

    private static Bundle pageArgs(int size, String token) {
        Bundle extras = new Bundle();
        extras.putInt(CloudMediaProviderContract.EXTRA_PAGE_SIZE, size);
        extras.putString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN, token);
        return extras;
    }

    private static MediaItemRef item(String id, long date, long size, String mime, String mediaStoreUri) {
        // Builds a row under the Photos folder whose id doubles as its file name and path tail.
        // The given date fills every date argument, and the other arguments stay fixed so that
        // only id, date, size, MIME type and media-store URI differ between rows.
        return new MediaItemRef(id, "/remote.php/dav/files/alice/Photos/" + id, "e" + id, id, mime, size, date, date,
                0L, 10, 10, false, 0L, "/Photos", mediaStoreUri, date, 10, 10, 0L, false);
    }

    private static List<String> ids(Cursor cursor) {
        List<String> ids = new ArrayList<>();
        // Reads from the current position with moveToNext, so a caller that has already moved the
        // cursor must rewind it to -1 first.
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndexOrThrow(MediaColumns.ID)));
        }
        return ids;
    }

    /** The next playback state; the player's delayed work runs as Robolectric's clock advances. */
    private static Integer next(BlockingQueue<Integer> states) throws InterruptedException {
        // Waits up to 400 rounds. Each round polls for 20 ms of wall time and then advances the
        // main looper 20 ms, so about 8 s of both pass before giving up. A null result then fails
        // the caller's assertEquals.
        for (int i = 0; i < 400; i++) {
            Integer state = states.poll(20, TimeUnit.MILLISECONDS);
            if (state != null) {
                return state;
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    @Test
    public void pagesTheSyncedLibraryAndListsAlbumsAndDeletions() throws Exception {
        syncSample(false);
        // The collection info ties later pages to one collection id and sync generation, and page
        // extras must repeat that id.
        Bundle info = resolver.call(MEDIA, CloudMediaProviderContract.METHOD_GET_MEDIA_COLLECTION_INFO, null, new Bundle());
        String collection = info.getString(CloudMediaProviderContract.MediaCollectionInfo.MEDIA_COLLECTION_ID);
        long generation = info.getLong(CloudMediaProviderContract.MediaCollectionInfo.LAST_MEDIA_SYNC_GENERATION);
        assertEquals(service.getCollectionId(), collection);
        assertTrue(generation > 0);
        assertEquals("alice@127.0.0.1", info.getString(CloudMediaProviderContract.MediaCollectionInfo.ACCOUNT_NAME));
        assertNotNull(info.getParcelable(CloudMediaProviderContract.MediaCollectionInfo.ACCOUNT_CONFIGURATION_INTENT));

        List<String> names = new ArrayList<>();
        String token;
        // A page size of 2 over the sample's three media splits the library into pages of 2 and 1,
        // with a token linking them.
        try (Cursor page = resolver.query(MEDIA, null, pageArgs(2, null), null)) {
            assertEquals(2, page.getCount());
            assertEquals(collection, page.getExtras().getString(CloudMediaProviderContract.EXTRA_MEDIA_COLLECTION_ID));
            token = page.getExtras().getString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN);
            page.moveToFirst();
            // Newest first: city.png (August) has the server's size and image size.
            assertEquals("image/png", page.getString(page.getColumnIndexOrThrow(MediaColumns.MIME_TYPE)));
            assertEquals(Files.size(files.resolve("Photos/city.png")),
                    page.getLong(page.getColumnIndexOrThrow(MediaColumns.SIZE_BYTES)));
            assertEquals(320, page.getInt(page.getColumnIndexOrThrow(MediaColumns.WIDTH)));
            assertEquals(generation, page.getLong(page.getColumnIndexOrThrow(MediaColumns.SYNC_GENERATION)));
            // Rewinds to before the first row because the column checks above moved the cursor,
            // and ids() starts with moveToNext.
            page.moveToPosition(-1);
            names.addAll(ids(page));
        }
        try (Cursor page = resolver.query(MEDIA, null, pageArgs(2, token), null)) {
            assertEquals(1, page.getCount());
            // The last page carries no token, which tells the picker that paging is done.
            assertNull(page.getExtras().getString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN));
            names.addAll(ids(page));
        }
        // Three distinct ids across both pages shows that the token neither repeats nor skips a
        // row.
        assertEquals(3, new HashSet<>(names).size());

        String albumId;
        try (Cursor albums = resolver.query(ALBUMS, null, new Bundle(), null)) {
            assertEquals(1, albums.getCount());
            albums.moveToFirst();
            assertEquals("Summer", albums.getString(albums.getColumnIndexOrThrow(
                    CloudMediaProviderContract.AlbumColumns.DISPLAY_NAME)));
            // album_media_count is read by its raw column name.
            assertEquals(2, albums.getInt(albums.getColumnIndexOrThrow("album_media_count")));
            albumId = albums.getString(albums.getColumnIndexOrThrow(CloudMediaProviderContract.AlbumColumns.ID));
        }
        Bundle inAlbum = pageArgs(10, null);
        inAlbum.putString(CloudMediaProviderContract.EXTRA_ALBUM_ID, albumId);
        // Paging media with EXTRA_ALBUM_ID limits the result to the album's two members.
        try (Cursor album = resolver.query(MEDIA, null, inAlbum, null)) {
            assertEquals(2, album.getCount());
        }

        // The server loses a photo: the next sync tombstones it, and only changes after the first
        // generation are paged.
        Files.delete(files.resolve("Photos/forest.jpg"));
        // Sync is run again so that the deletion on disk reaches the library as a tombstone in a
        // newer generation.
        sync();
        Bundle since = new Bundle();
        since.putLong(CloudMediaProviderContract.EXTRA_SYNC_GENERATION, generation);
        // Asking with the first generation returns only changes made after it: one deletion and no
        // changed media, because the other files were untouched.
        try (Cursor deleted = resolver.query(DELETED, null, since, null)) {
            assertEquals(1, deleted.getCount());
        }
        try (Cursor changed = resolver.query(MEDIA, null, since, null)) {
            assertEquals(0, changed.getCount());
        }
    }

    @Test
    public void listsPeopleAndTheirMedia() throws Exception {
        syncSample(false);
        // Media categories are enabled because the sample has people, and the check is repeated
        // after Memories is switched off.
        assertTrue(provider.onGetCapabilities().isMediaCategoriesEnabled());
        try (Cursor categories = provider.onQueryMediaCategories(null, new Bundle(), null)) {
            assertEquals(1, categories.getCount());
            categories.moveToFirst();
            // Columns are read by position; column 1 holds the display name in both the category
            // and the media-set cursors.
            assertEquals("People", categories.getString(1));
        }
        String personId;
        try (Cursor people = provider.onQueryMediaSets("nc-people", new Bundle(), null)) {
            assertEquals(1, people.getCount());
            people.moveToFirst();
            assertEquals("Anna", people.getString(1));
            // Column 3 holds the person's media count, and column 0 gives the id that the next
            // query pages by.
            assertEquals(2, people.getInt(3));
            personId = people.getString(0);
        }
        try (Cursor media = provider.onQueryMediaInMediaSet(personId, new Bundle(), null)) {
            assertEquals(2, media.getCount());
        }

        // With Memories switched off, the next sync leaves no people.
        service.settings.setMemoriesEnabled(false);
        // The resync is what clears the people; only changing the setting is not enough for the
        // assertions below.
        sync();
        assertFalse(provider.onGetCapabilities().isMediaCategoriesEnabled());
        try (Cursor categories = provider.onQueryMediaCategories(null, new Bundle(), null);
                Cursor people = provider.onQueryMediaSets("nc-people", new Bundle(), null)) {
            assertEquals(0, categories.getCount() + people.getCount());
        }
    }

    @Test
    public void opensAlbumItemsOutsideTheChosenFolders() throws Exception {
        syncSample(false);
        // Trips is outside the synced /Photos folder, so boat.jpg can reach the library only
        // through the album.
        Path boat = Files.createDirectories(files.resolve("Trips")).resolve("boat.jpg");
        NextcloudStandIn.writeImage(boat, 200, 100, 0x1565c0, "2024-09-01T08:00:00Z");
        // library.txt sits at the user's root, next to the files directory, and defines the Summer
        // album with one file from each folder.
        Files.writeString(files.resolve("../library.txt"), "album Summer: Photos/beach.jpg, Trips/boat.jpg\n");
        sync();
        String boatId;
        try (Cursor albums = resolver.query(ALBUMS, null, new Bundle(), null)) {
            albums.moveToFirst();
            // Both members are counted even though one lies outside the chosen folders.
            assertEquals(2, albums.getInt(albums.getColumnIndexOrThrow("album_media_count")));
            // The newest item, the file from Trips, is the cover.
            boatId = albums.getString(albums.getColumnIndexOrThrow(CloudMediaProviderContract.AlbumColumns.MEDIA_COVER_ID));
        }
        ContentProviderClient picker = resolver.acquireContentProviderClient(PickerActivation.AUTHORITY);
        // The original is served byte for byte even though its folder was never chosen.
        assertArrayEquals(Files.readAllBytes(boat), read(picker.openFile(MEDIA.buildUpon().appendPath(boatId).build(), "r", null)));
        Bundle size = new Bundle();
        size.putParcelable("android.content.extra.SIZE", new Point(100, 100));
        try (AssetFileDescriptor preview = resolver.openTypedAssetFileDescriptor(
                Uri.parse("content://" + PickerActivation.AUTHORITY + "/preview/" + boatId), "image/*", size);
                InputStream in = preview.createInputStream()) {
            // A 200x100 image scaled to fit 100x100 keeps its 2:1 ratio, giving a height of 50.
            assertEquals(50, new ExifInterface(in).getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0));
        }
    }

    @Test
    public void dropsRowsThatFailTheRowChecks() {
        service.setAccount(new Account("alice", "http://127.0.0.1:9", "alice-password"));
        service.getLibrary().applyChanges(new LibraryChanges(new ArrayList<>(Arrays.asList(
                item("good", 5000L, 10L, "image/gif", "content://media/external/images/media/7"),
                item("undated", 0L, 10L, "image/jpeg", null),
                item("empty", 4000L, 0L, "image/jpeg", null),
                item("text", 3000L, 10L, "text/plain", null),
                item("badUri", 2000L, 10L, "image/jpeg", "file:///sdcard/x.jpg"))), Collections.emptyList()), false);
        Bundle extras = new Bundle();
        extras.putInt(CloudMediaProviderContract.EXTRA_PAGE_SIZE, 2);
        try (Cursor cursor = resolver.query(MEDIA, null, extras, null)) {
            // Only "good" passes the row checks. "undated" has date 0, "empty" has size 0, "text"
            // is not an image, and "badUri" has a file: media-store URI.
            assertEquals(Collections.singletonList("good"), ids(cursor));
            cursor.moveToFirst();
            // STANDARD_MIME_TYPE_EXTENSION is 1, the GIF value, for the image/gif row.
            assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow(MediaColumns.STANDARD_MIME_TYPE_EXTENSION)));
            // The page held two rows, so there may be more.
            assertEquals("empty", cursor.getExtras().getString(CloudMediaProviderContract.EXTRA_PAGE_TOKEN));
        }
    }

    @Test
    public void opensOriginalsAndPreviewsOfTheAskedSize() throws Exception {
        syncSample(true);
        // The picker opens originals through a client of the provider (ContentResolver.openFile would
        // take the preview path).
        ContentProviderClient picker = resolver.acquireContentProviderClient(PickerActivation.AUTHORITY);
        // The media URI is the collection URI with the library id appended as its last segment.
        Uri beach = MEDIA.buildUpon().appendPath(idOf("beach.jpg")).build();
        assertArrayEquals(Files.readAllBytes(files.resolve("Photos/beach.jpg")),
                read(picker.openFile(beach, "r", null)));
        // A video is streamed from the server by ranges.
        assertArrayEquals(Files.readAllBytes(files.resolve("Photos/clip.mp4")),
                read(picker.openFile(MEDIA.buildUpon().appendPath(idOf("clip.mp4")).build(), "r", null)));

        Bundle size = new Bundle();
        // The requested size goes in the standard android.content.extra.SIZE extra as a Point
        // bounding box.
        size.putParcelable("android.content.extra.SIZE", new Point(100, 100));
        try (AssetFileDescriptor preview = resolver.openTypedAssetFileDescriptor(
                Uri.parse("content://" + PickerActivation.AUTHORITY + "/preview/" + idOf("beach.jpg")), "image/*", size);
                InputStream in = preview.createInputStream()) {
            ExifInterface jpeg = new ExifInterface(in);
            assertEquals(100, jpeg.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0));
            // A 4:3 photo fitted into 100x100 becomes 100x75; the size is read from the preview's
            // EXIF, not by decoding pixels.
            assertEquals(75, jpeg.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0));
        }
    }

    @Test
    public void playsAVideoPreviewOnASurface() throws Exception {
        syncSample(true);
        BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
        Bundle extras = new Bundle();
        // The callback queues each reported playback state so that next() can take them in order.
        extras.putBinder(CloudMediaProviderContract.EXTRA_SURFACE_STATE_CALLBACK,
                new ICloudMediaSurfaceStateChangedCallback.Stub() {
                    @Override
                    public void setPlaybackState(int surfaceId, int state, Bundle stateExtras) {
                        states.add(state);
                    }
                });
        Bundle result = resolver.call(MEDIA, CloudMediaProviderContract.METHOD_CREATE_SURFACE_CONTROLLER, null, extras);
        ICloudMediaSurfaceController controller = ICloudMediaSurfaceController.Stub.asInterface(
                result.getBinder(CloudMediaProviderContract.EXTRA_SURFACE_CONTROLLER));
        // The calls must come in this order: create the player, bind surface 1 to the clip's id,
        // then play that surface id.
        controller.onPlayerCreate();
        controller.onSurfaceCreated(1, new Surface(new SurfaceTexture(false)), idOf("clip.mp4"));
        controller.onMediaPlay(1);
        assertEquals(Integer.valueOf(CloudMediaSurfaceStateChangedCallback.PLAYBACK_STATE_BUFFERING),
                next(states));
        assertEquals(Integer.valueOf(CloudMediaSurfaceStateChangedCallback.PLAYBACK_STATE_STARTED),
                next(states));
        // Destroying the controller releases the player so that no delayed work outlives the test.
        controller.onDestroy();
    }

    @Test
    public void preCachesRecentPreviewsAndMarksTheOnesTheServerHasNone() throws Exception {
        // Pre-caching must be enabled before the sync, as must the month window below.
        service.settings.setPrecacheEnabled(true);
        // The sample's photos are from 2024.
        service.settings.prefs.edit().putInt("precache_months", 1200).apply();
        syncSample(true);
        PreCacheWorker worker = TestWorkerBuilder.from(context, PreCacheWorker.class, Executors.newSingleThreadExecutor())
                .build();
        assertEquals(ListenableWorker.Result.success(), worker.doWork());
        // The server has no preview of the clip: after one retry it is marked and not counted.
        assertEquals(3, service.settings.prefs.getInt("precache_ready", 0));
        assertEquals(4, service.settings.prefs.getInt("precache_total", 0));
        // Each media item without a server preview leaves one marker file ending in .none in the
        // pre-cache directory.
        File[] markers = new File(context.getCacheDir(), "media/precache").listFiles(
                (dir, name) -> name.endsWith(".none"));
        assertEquals(1, markers.length);

        // Pre-cached previews are served without the server.
        server.stop();
        server = null;
        Bundle size = new Bundle();
        // Asking at PreCacheWorker.SIZE matches the size the worker cached, so the cached file is
        // used.
        size.putParcelable("android.content.extra.SIZE", new Point(PreCacheWorker.SIZE, PreCacheWorker.SIZE));
        try (AssetFileDescriptor preview = resolver.openTypedAssetFileDescriptor(
                Uri.parse("content://" + PickerActivation.AUTHORITY + "/preview/" + idOf("city.png")), "image/*", size)) {
            assertTrue(preview.getParcelFileDescriptor().getStatSize() > 0);
        }
    }
}
