/*
 * Robolectric tests of AppConstants and its MediaLibraryRepository that write through one instance
 * and read back through a fresh AppConstants on the same application context. They show that
 * generations, tombstones, account, settings and memories state persist. setUp installs
 * WorkManager's test initializer before any test touches AppConstants, since one test reads the
 * "library-sync" unique work from WorkManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import kotlinx.coroutines.flow.StateFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryServiceTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
    }

    /**
     * Items differ only by id, date and MIME type; the id also ends the remote path under alice's
     * Photos folder, and the date fills both date arguments.
     */
    private static MediaItemRef item(String id, long date, String mime) {
        return new MediaItemRef(id, "/remote.php/dav/files/alice/Photos/" + id, "e" + id, id, mime, 100L, date, date,
                10, 10, false, 0L, "/Photos");
    }

    @Test
    public void changeSetsAdvanceTheGenerationAndTombstoneRemovedItems() {
        AppConstants service = AppConstants.Companion.getInstance(context);
        MediaLibraryRepository library = service.getLibrary();
        String collection = service.getCollectionId();
        MediaItemRef live = MediaItemRef.copy(item("c", 3000L, "video/quicktime"), 0L, 0L, 0, 0, false, 0L, null, 0L,
                true, 524287);
        assertTrue(library.applyChanges(new LibraryChanges(
                new ArrayList<>(Arrays.asList(item("a", 1000L, "image/jpeg"), item("b", 2000L, "image/jpeg"), live)),
                Collections.emptyList()), true));
        // Removing a advances the library to generation 2. The empty change set after it returns
        // false and leaves the generation at 2, as the fresh instance confirms below.
        assertTrue(library.applyChanges(new LibraryChanges(new ArrayList<>(), Collections.singletonList("a")), false));
        assertFalse(library.applyChanges(new LibraryChanges(new ArrayList<>(), Collections.emptyList()), false));

        // A new service reads the state back from the database.
        AppConstants again = new AppConstants(context);
        assertEquals(2L, again.getLibrary().getCachedState().generation);
        assertEquals(collection, again.getCollectionId());
        assertTrue(again.lastSyncCheck() > 0);
        assertEquals(2, again.itemCount());
        // Deleted items since generation 0 are a and c, but since generation 1 only a, so the two
        // tombstones carry different generations.
        assertEquals(Arrays.asList("a", "c"), again.getDeletedMedia(0L, null, 10).items);
        assertEquals(Arrays.asList("a"), again.getDeletedMedia(1L, null, 10).items);
        PageResult page = again.getLibrary().queryPage(1, "", null, null);
        // With a page size of 1 only b comes back, stamped with generation 1 from the first change
        // set, and its nextPageToken leads to an empty page.
        assertEquals("b", ((MediaItemRef) page.items.get(0)).id);
        assertEquals(1L, ((MediaItemRef) page.items.get(0)).generation);
        assertEquals(Collections.emptyList(), again.getLibrary().queryPage(1, "", page.nextPageToken, null).items);
        assertEquals(Collections.emptyList(), again.getLibrary().queryPage(10, "", null, 1L).items);
    }

    @Test
    public void settingsAndAccountOutliveTheServiceAndAnotherAccountEmptiesTheLibrary() throws Exception {
        AppConstants service = AppConstants.Companion.getInstance(context);
        service.setAccount(new Account("alice", "https://cloud.test", "secret"));
        service.setFolders(Arrays.asList("/Photos", "/Camera"));
        service.getLibrary().applyChanges(new LibraryChanges(
                new ArrayList<>(Collections.singletonList(item("a", 1000L, "image/jpeg"))), Collections.emptyList()), false);
        String collection = service.getCollectionId();
        assertEquals(WorkInfo.State.ENQUEUED,
                WorkManager.getInstance(context).getWorkInfosForUniqueWork("library-sync").get().get(0).getState());
        // changes() is read as a StateFlow of Long, and a settings change such as
        // setLocalOriginalsEnabled must raise its value.
        long changes = (Long) ((StateFlow) service.changes()).getValue();
        service.setLocalOriginalsEnabled(true);
        assertTrue((Long) ((StateFlow) service.changes()).getValue() > changes);

        AppConstants again = new AppConstants(context);
        // The fresh instance finds the saved account and stays ready until needsSignIn is set on
        // its accounts.
        assertTrue(again.isReady());
        again.accounts.setNeedsSignIn(true);
        assertFalse(again.isReady());

        again.setAccount(new Account("bob", "https://cloud.test", "other"));
        assertTrue(again.isReady());
        // Switching to another user gives a new collection id and an empty library, so alice's
        // item a is gone.
        assertNotEquals(collection, again.getCollectionId());
        assertEquals(0, again.itemCount());
        assertNull(again.getLibrary().findByKey("a"));
    }

    @Test
    public void memoriesStateReplacesDayCountsAndDropsRemovedDays() {
        MediaLibraryRepository library = AppConstants.Companion.getInstance(context).getLibrary();
        LinkedHashMap<Integer, Integer> days = new LinkedHashMap<>();
        days.put(19000, 3);
        days.put(19001, 5);
        // The first save records version 6.1.0, counts for days 19000 and 19001, and the later
        // arguments true and 8 that the state reports below.
        library.saveState("6.1.0", days, Collections.emptySet(), true, null, 8);
        LinkedHashMap<Integer, Integer> changed = new LinkedHashMap<>();
        changed.put(19000, 4);
        // In the second save, day 19000 gets a new count and day 19001 is in the removed set. The
        // null arguments leave the earlier true and 8 in place.
        library.saveState("6.2.0", changed, Collections.singleton(19001), null, null, null);

        assertEquals(Collections.singletonMap(19000, 4), library.getAllSettings());
        SyncState state = new AppConstants(context).getLibrary().getCachedState();
        assertEquals("6.2.0", state.memoriesVersion);
        assertTrue(state.memoriesSupported);
        assertEquals(8, state.memoriesDated);
    }
}
