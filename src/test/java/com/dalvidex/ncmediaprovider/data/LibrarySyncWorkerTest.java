/*
 * Each test starts from a fresh temporary folder holding the NextcloudStandIn sample and signs in
 * through LaunchApp.signedIn. It then runs one or two syncs through LaunchApp.sync and checks
 * library rows, generations, albums, people or account state. photos points at the server's own
 * copy of the folder on disk, so tests can add files there or compare sizes with what was synced.
 */
package com.dalvidex.ncmediaprovider.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dalvidex.ncmediaprovider.LaunchApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.device.MediaStoreStandIn;
import stubs.nextcloud.NextcloudStandIn;
import unnamed.Account;
import unnamed.AppConstants;
import unnamed.MediaItemRef;
import unnamed.MediaLibraryRepository;
import unnamed.Person;
import unnamed.PickerAlbum;

/** The library sync, run through WorkManager against the Nextcloud stand-in's sample (user alice, folder Photos). */
@RunWith(RobolectricTestRunner.class)
public class LibrarySyncWorkerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    NextcloudStandIn server;
    Path photos;
    AppConstants service;
    MediaLibraryRepository library;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server's data lives under the rule's temporary root, so every test gets its own
        // server content, and the rule deletes it afterwards.
        server = LaunchApp.signedIn(context, tmp.getRoot().toPath());
        photos = tmp.getRoot().toPath().resolve("alice/files/Photos");
        service = AppConstants.Companion.getInstance(context);
        library = service.getLibrary();
    }

    @After
    public void stop() {
        // Stopping the server after each test lets the next test start its own.
        server.stop();
    }

    WorkInfo.State sync() throws Exception {
        return LaunchApp.sync(service);
    }

    Map<String, MediaItemRef> rows() {
        Map<String, MediaItemRef> byName = new HashMap<>();
        // Keyed by file name, so two rows with the same name would leave only the last one; the
        // sample's names are all distinct.
        for (Object row : library.queryPage(100, "", null, null).items) {
            byName.put(((MediaItemRef) row).fileName, (MediaItemRef) row);
        }
        return byName;
    }

    @Test
    public void syncWritesTheFolderWithDatesSizesFavouritesAlbumsAndPeople() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        Map<String, MediaItemRef> rows = rows();
        // The key set is passed as the assertion message, so a failure shows which names arrived.
        assertEquals(rows.keySet().toString(), 3, rows.size());
        MediaItemRef beach = rows.get("beach.jpg");
        assertEquals(Instant.parse("2024-07-14T10:00:00Z").toEpochMilli(), beach.dateTakenMillis);
        assertEquals(Files.size(photos.resolve("beach.jpg")), beach.sizeBytes);
        assertEquals(640, beach.width);
        assertEquals(480, beach.height);
        assertTrue(beach.isFavorite);
        assertFalse(rows.get("forest.jpg").isFavorite);
        // Every row written by a sync carries that sync's generation, so a row from the first sync
        // equals the cached generation.
        long generation = library.getCachedState().generation;
        assertTrue(generation > 0);
        assertEquals(generation, beach.generation);

        List albums = library.buildAlbumSummaries();
        assertEquals(1, albums.size());
        assertEquals("Summer", ((PickerAlbum) albums.get(0)).name);
        // The album and the person each cover two of the three sample photos.
        assertEquals(2, ((PickerAlbum) albums.get(0)).count);
        List people = library.buildFaceItems();
        assertEquals(1, people.size());
        assertEquals("Anna", ((Person) people.get(0)).displayName);
        assertEquals(2, ((Person) people.get(0)).mediaCount);
    }

    @Test
    public void aFolderWithAnAmpersandInItsNameSyncs() throws Exception {
        // The folder name contains an ampersand and spaces, and it must reach the server intact
        // for this sync to find the image.
        Path trips = Files.createDirectories(tmp.getRoot().toPath().resolve("alice/files/Trips & Family"));
        NextcloudStandIn.writeImage(trips.resolve("lake.jpg"), 64, 48, 0x2e7d32, "2024-06-01T08:00:00Z");
        // Replacing the folder list drops /Photos, so the new folder's single image is the only
        // row expected.
        service.settings.setFolders(List.of("/Trips & Family"));
        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        assertEquals(List.of("lake.jpg"), List.copyOf(rows().keySet()));
    }

    @Test
    public void secondSyncAddsTheNewFileInTheNextGeneration() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        long first = library.getCachedState().generation;
        NextcloudStandIn.writeImage(photos.resolve("harbour.jpg"), 300, 200, 0x1565c0, "2024-09-01T08:00:00Z");
        // A stored duration outlives a listing that has none while the size stays the same.
        library.database.getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE media SET durationMillis = 4000 WHERE fileName = 'forest.jpg'");

        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        long second = library.getCachedState().generation;
        // A second sync raises the generation by exactly one. Passing the first generation as the
        // fourth argument of queryPage returns only the rows written after it, which here is just
        // the added image.
        assertEquals(first + 1, second);
        List changed = library.queryPage(100, "", null, first).items;
        assertEquals(1, changed.size());
        assertEquals("harbour.jpg", ((MediaItemRef) changed.get(0)).fileName);
        assertEquals(4000, rows().get("forest.jpg").durationMillis);
    }

    @Test
    public void phoneCopyOfAFileIsLinkedByItsMediaStoreUri() throws Exception {
        // The phone storage root is set before register, so the MediaStore side sees the camera
        // folder.
        MediaStoreStandIn.storage = tmp.newFolder("phone");
        Path camera = Files.createDirectories(MediaStoreStandIn.storage.toPath().resolve("DCIM/Camera"));
        // The copy's name differs from the server file only in letter case, and it is still
        // matched.
        Files.copy(photos.resolve("beach.jpg"), camera.resolve("BEACH.JPG"));
        MediaStoreStandIn.register();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        service.setLocalOriginalsEnabled(true);

        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        Map<String, MediaItemRef> rows = rows();
        assertTrue(rows.get("beach.jpg").mediaStoreUri, rows.get("beach.jpg").mediaStoreUri
                .matches("content://media/external/images/media/\\d+"));
        // A file with no phone copy keeps a null uri.
        assertEquals(null, rows.get("forest.jpg").mediaStoreUri);
    }

    @Test
    public void rejectedPasswordMarksTheAccountForSignIn() throws Exception {
        // Saving the account again with a password the server rejects ends the sync in the
        // terminal FAILED state and flags the account for sign-in, and the service no longer
        // reports itself ready.
        service.accounts.save(new Account("alice", server.url(), "revoked-app-password"));
        assertEquals(WorkInfo.State.FAILED, sync());
        assertTrue(service.accounts.needsSignIn());
        assertFalse(service.isReady());
    }
}
