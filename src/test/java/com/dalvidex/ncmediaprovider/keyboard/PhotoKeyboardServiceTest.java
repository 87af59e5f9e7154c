/*
 * Drives the real PhotoKeyboardService in Robolectric against a synced library. setUp builds the
 * NextcloudStandIn sample plus twenty extra images from an earlier year, starts the server, saves
 * the account and folder, and runs LibrarySyncWorker once directly. open creates a keyboard for a
 * given editor and records every content commit in committed. settle pumps the keyboard's two
 * executors and the main looper until the results reach the views, and the tests then read its
 * public items, views and caches.
 */
package com.dalvidex.ncmediaprovider.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputContentInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.data.LibrarySyncWorker;
import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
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

import stubs.nextcloud.NextcloudStandIn;
import unnamed.Account;
import unnamed.AppConstants;
import unnamed.DateHeaderItem;
import unnamed.PhotoItem;

/**
 * ShadowFileImageDecoder is installed for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFileImageDecoder.class)
public class PhotoKeyboardServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private Path files;
    private NextcloudStandIn server;
    private AppConstants app;
    /**
     * One list is shared by all keyboards opened in a test, so each commit is read back by its
     * index in order.
     */
    private final List<InputContentInfo> committed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The default test WorkManager is enough here, because the sync runs by calling the worker
        // directly.
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        Path root = folder.getRoot().toPath();
        NextcloudStandIn.createSample(root);
        files = root.resolve("alice/files");
        // Enough photos of 2023 to fill the grid below a jump to that year.
        for (int i = 10; i < 30; i++) {
            // The loop writes twenty images from days 10 to 29 of a single month, all older than
            // the sample's photos.
            NextcloudStandIn.writeImage(files.resolve("Photos/snow" + i + ".jpg"), 64, 64, 0xdddddd,
                    "2023-01-" + i + "T09:00:00Z");
        }
        server = NextcloudStandIn.start(root, 0);
        app = AppConstants.Companion.getInstance(context);
        app.setAccount(new Account("alice", server.url(), "alice-password"));
        app.setFolders(Collections.singletonList("/Photos"));
        LibrarySyncWorker sync = TestWorkerBuilder.from(context, LibrarySyncWorker.class, Executors.newSingleThreadExecutor())
                .build();
        // doWork runs on this thread, and the whole class fails in setup unless the sync succeeds.
        assertEquals(ListenableWorker.Result.success(), sync.doWork());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsRecentPhotosByMonthWithThumbnailsAndJumpsToAYear() throws Exception {
        PhotoKeyboardService keyboard = open("image/jpeg", "image/png");
        // Rows are month headers followed by their photos, newest first. The first six cover the
        // sample's three photos and the first header of the earlier year.
        assertEquals(Arrays.asList("August 2024", "city.png", "July 2024", "forest.jpg", "beach.jpg", "January 2023"),
                labels(keyboard).subList(0, 6));
        // Twenty extra images, three sample photos and three month headers make 26 rows.
        assertEquals(20 + 6, keyboard.items.size());
        RecyclerView years = (RecyclerView) keyboard.views.years;
        assertEquals(View.VISIBLE, years.getVisibility());
        assertEquals(Arrays.asList(2024, 2023), keyboard.years);
        // Clicking the second year cell picks the earlier year, and settle runs the load and the
        // layout.
        years.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(keyboard);
        // The year's photos come first on screen; the newer ones are loaded above them.
        assertEquals(Integer.valueOf(2023), keyboard.selectedYear);
        // The full 26 rows are present again, with the picked year's header scrolled to the top.
        assertEquals(26, keyboard.items.size());
        int first = keyboard.gridManager.findFirstVisibleItemPosition();
        assertEquals("January 2023", ((DateHeaderItem) keyboard.items.get(first)).label);
        // Thumbnails come from the server through the media service.
        View cell = ((RecyclerView) keyboard.views.photos).findViewHolderForAdapterPosition(first + 1).itemView;
        assertNotNull(((ImageView) cell.findViewById(R.id.thumbnail)).getDrawable());
        // The cache holds the decoded thumbnail under the photo's item id.
        assertNotNull(keyboard.bitmapCache.get(((PhotoItem) keyboard.items.get(first + 1)).item.id));
    }

    @Test
    public void tabsListAlbumsAndPeopleAndOpenThem() throws Exception {
        PhotoKeyboardService keyboard = open("image/jpeg");
        TabLayout tabs = (TabLayout) keyboard.views.tabs;
        // There are four tabs, and this test uses index 0 for the photo grid, 1 for albums and 2
        // for people.
        assertEquals(4, tabs.getTabCount());
        // A list loaded for a tab that was left before it arrived is dropped.
        tabs.getTabAt(1).select();
        // There is no settle between the two selects, so the album load is still pending when the
        // photo tab comes back.
        tabs.getTabAt(0).select();
        settle(keyboard);
        assertTrue(keyboard.albums.isEmpty());
        assertEquals(26, keyboard.items.size());

        tabs.getTabAt(1).select();
        settle(keyboard);
        RecyclerView sets = (RecyclerView) keyboard.views.sets;
        assertEquals(View.VISIBLE, sets.getVisibility());
        // Albums replace the photo grid: the sets list is shown and the grid area is gone.
        assertEquals(View.GONE, keyboard.views.gridArea.getVisibility());
        View summer = sets.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Summer", ((TextView) summer.findViewById(R.id.name)).getText().toString());
        summer.performClick();
        settle(keyboard);
        assertEquals("Summer", ((TextView) keyboard.views.setTitle).getText().toString());
        assertEquals("2 photos", ((TextView) keyboard.views.setCount).getText().toString());
        // The grid lists only the album's two photos, under their single month header.
        assertEquals(Arrays.asList("July 2024", "forest.jpg", "beach.jpg"), labels(keyboard));

        keyboard.views.root.findViewById(R.id.setBack).performClick();
        settle(keyboard);
        assertEquals(View.VISIBLE, sets.getVisibility());
        assertEquals(View.GONE, keyboard.views.setHeader.getVisibility());

        tabs.getTabAt(2).select();
        settle(keyboard);
        // The people tab reuses the same sets list; its first entry's photos span two months.
        sets.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(keyboard);
        assertEquals("Anna", ((TextView) keyboard.views.setTitle).getText().toString());
        assertEquals(Arrays.asList("August 2024", "city.png", "July 2024", "beach.jpg"), labels(keyboard));
    }

    @Test
    public void tappingAPhotoCommitsItsBytesOrAJpegOfIt() throws Exception {
        PhotoKeyboardService keyboard = open("image/jpeg", "image/png");
        // Position 1 is the newest photo, directly below the first month header.
        tapPhoto(keyboard, 1);
        InputContentInfo sent = committed.get(0);
        assertEquals("image/png", sent.getDescription().getMimeType(0));
        // An editor that accepts PNG receives the file's own bytes unchanged.
        assertArrayEquals(Files.readAllBytes(files.resolve("Photos/city.png")), read(sent.getContentUri()));

        keyboard = open("image/jpeg");
        tapPhoto(keyboard, 1);
        sent = committed.get(1);
        assertEquals("image/jpeg", sent.getDescription().getMimeType(0));
        // An editor that takes only JPEG receives a converted copy named with a .jpg extension,
        // whose first two bytes are the JPEG start-of-image marker.
        assertTrue(sent.getContentUri().getPath().endsWith("/city.jpg"));
        byte[] jpeg = read(sent.getContentUri());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // A field of "image/*" takes JPEG, so it gets the picker, and the photo as its own type.
        keyboard = open("image/*");
        assertEquals(View.VISIBLE, keyboard.views.tabs.getVisibility());
        tapPhoto(keyboard, 1);
        // committed holds all three commits from this test, so index 2 belongs to the wildcard
        // editor.
        assertEquals("image/png", committed.get(2).getDescription().getMimeType(0));
    }

    @Test
    public void anEditorThatTakesNoImagesGetsTheCantUseMessage() throws Exception {
        // Passing no types leaves contentMimeTypes null, which is an editor that takes no images.
        PhotoKeyboardService keyboard = open();
        assertEquals(View.VISIBLE, keyboard.views.message.getVisibility());
        assertEquals(context.getString(R.string.keyboard_no_images), ((TextView) keyboard.views.message).getText().toString());
        assertEquals(View.VISIBLE, keyboard.views.actionButton.getVisibility());
        assertEquals(context.getString(R.string.send_now), ((TextView) keyboard.views.actionButton).getText().toString());
        assertEquals(View.GONE, keyboard.views.tabs.getVisibility());
        assertEquals(View.GONE, keyboard.views.gridArea.getVisibility());
        assertTrue(keyboard.items.isEmpty());

        // Signed out, the button opens the app instead.
        app.accounts.setNeedsSignIn(true);
        keyboard = open("image/jpeg");
        // With an editor that does take images but the account flagged for sign-in, the not-ready
        // message replaces the picker.
        assertEquals(context.getString(R.string.keyboard_not_ready), ((TextView) keyboard.views.message).getText().toString());
        keyboard.views.actionButton.performClick();
        // The click must start the app's launcher activity, and the two are compared by component.
        assertEquals(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent(),
                shadowOf(keyboard).getNextStartedActivity().getComponent());
    }

    /** The keyboard as the system shows it for an editor that accepts these types. */
    private PhotoKeyboardService open(String... mimeTypes) throws Exception {
        PhotoKeyboardService keyboard = Robolectric.setupService(PhotoKeyboardService.class);
        // The input view is built before any editor is attached, so views exists when
        // onStartInputView runs.
        keyboard.onCreateInputView();
        EditorInfo info = new EditorInfo();
        info.packageName = "com.example.chat";
        info.contentMimeTypes = mimeTypes.length == 0 ? null : mimeTypes;
        // Every commit is recorded and reported as accepted.
        BaseInputConnection connection = new BaseInputConnection(keyboard.views.root, false) {
            @Override
            public boolean commitContent(InputContentInfo content, int flags, android.os.Bundle opts) {
                committed.add(content);
                return true;
            }
        };
        set(keyboard, "mStartedInputConnection", connection);
        set(keyboard, "mInputEditorInfo", info);
        // The connection and editor info were first written into InputMethodService's own fields,
        // so the service's lookups of the current connection and editor see them during
        // onStartInputView.
        keyboard.onStartInputView(info, false);
        settle(keyboard);
        return keyboard;
    }

    private void tapPhoto(PhotoKeyboardService keyboard, int position) throws Exception {
        int before = committed.size();
        ((RecyclerView) keyboard.views.photos).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(keyboard);
        // Exactly one commit must result from the tap, counted against the list size taken before
        // it.
        assertEquals(before + 1, committed.size());
    }

    /** Runs the keyboard's background work and what it posts back, then lays the view out. */
    private static void settle(PhotoKeyboardService keyboard) throws Exception {
        View root = keyboard.views.root;
        // Six rounds are needed because work finished in one round can post or queue more, such as
        // thumbnails after a list arrives, and the next round completes it.
        for (int round = 0; round < 6; round++) {
            // An empty task is submitted and awaited, so the wait ends once the list executor
            // reaches it; the 20-second timeout bounds a hang.
            keyboard.listExecutor.submit(() -> { }).get(20, TimeUnit.SECONDS);
            // The image executor must be a ThreadPoolExecutor so its active count and queue can be
            // read; the loop polls every 5 ms until both are empty.
            ThreadPoolExecutor images = (ThreadPoolExecutor) keyboard.imageExecutor;
            while (images.getActiveCount() > 0 || !images.getQueue().isEmpty()) {
                Thread.sleep(5);
            }
            // Idling the main looper delivers whatever the background work posted back.
            shadowOf(Looper.getMainLooper()).idle();
            // The view is measured at exactly 1080 wide and at most 2000 tall, and the layout pass
            // lets RecyclerView create the view holders that the tests look up by position.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
    }

    /** The photo grid's rows: month labels and file names. */
    private static List<String> labels(PhotoKeyboardService keyboard) {
        List<String> labels = new ArrayList<>();
        for (Object row : keyboard.items) {
            // Any row that is not a DateHeaderItem is cast to PhotoItem.
            labels.add(row instanceof DateHeaderItem ? ((DateHeaderItem) row).label : ((PhotoItem) row).item.fileName);
        }
        return labels;
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // The field is looked up on InputMethodService, where it is declared, because
        // getDeclaredField does not search superclasses.
        Field field = android.inputmethodservice.InputMethodService.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
