package com.dalvidex.ncmediaprovider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalvidex.ncmediaprovider.LaunchApp.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkInfo;

import com.dalvidex.ncmediaprovider.LaunchApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.device.DeviceShell;
import stubs.nextcloud.NextcloudStandIn;
import unnamed.AppConstants;

/** Home: set up and synced from the Nextcloud stand-in's sample (alice, /Photos, 3 files), the picker selected. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    NextcloudStandIn server;
    Context context;
    AppConstants service;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Unlike the details tests, this setup also selects the picker and syncs the sample, so
        // the status card, not a problem card, is expected.
        server = LaunchApp.setUp(context, tmp.getRoot().toPath());
        service = AppConstants.Companion.getInstance(context);
    }

    @After
    public void stop() {
        server.stop();
    }

    HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs what `onCreate` and the observers posted to the main looper, so the cards and
        // counts are filled in before the test reads them.
        ShadowLooper.idleMainLooper();
        return home;
    }

    Intent click(HomeActivity home, View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // Returns and removes the oldest started intent; null if the click started nothing, which
        // makes the following `getAction` throw.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheStatusCardWithTheLibrarysItemCount() {
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.binding.statusCard.getVisibility());
        assertEquals(View.GONE, home.binding.problemCard.getVisibility());
        // "3" is the sample's file count, read from the synced library.
        assertEquals("3", home.binding.statusCount.getText().toString());
        assertEquals(context.getString(com.dalvidex.ncmediaprovider.R.string.sync_checked_just_now),
                home.binding.statusSync.getText().toString());
        assertEquals("/Photos", home.binding.rowFolders.detail.getText().toString());
        assertEquals(MediaStore.ACTION_PICK_IMAGES, click(home, home.binding.tryPickerButton).getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, click(home, home.binding.sendPhotoButton).getAction());
    }

    @Test
    public void theProblemCardShowsTheFirstProblemWithItsAction() {
        // Unselecting the picker makes "switched off" the first problem, and its button opens the
        // picker settings.
        LaunchApp.selectPicker(context, null);
        HomeActivity home = home();
        assertEquals(View.GONE, home.binding.statusCard.getVisibility());
        assertEquals(context.getString(com.dalvidex.ncmediaprovider.R.string.home_problem_switched_off_title),
                home.binding.problemTitle.getText().toString());
        assertEquals(MediaStore.ACTION_PICK_IMAGES_SETTINGS, click(home, home.binding.problemButton).getAction());

        // After these commands and the simulated reboot the picker is no longer allowed, so the
        // problem button leads to onboarding instead.
        DeviceShell.run("adb shell device_config put storage_native_boot allowed_cloud_providers none\nadb reboot");
        // The activity is not recreated, so the card is refreshed by hand after each change of
        // state.
        home.updateProblemCard();
        assertEquals(OnboardingActivity.class.getName(),
                click(home, home.binding.problemButton).getComponent().getClassName());

        // With both the picker problem and the sign-in need present, the card shows sign-in, so
        // sign-in ranks ahead of it.
        service.accounts.setNeedsSignIn(true);
        home.updateProblemCard();
        assertEquals(context.getString(com.dalvidex.ncmediaprovider.R.string.home_problem_sign_in_title),
                home.binding.problemTitle.getText().toString());
        assertEquals(SignInActivity.class.getName(), click(home, home.binding.problemButton).getComponent().getClassName());
    }

    @Test
    public void reopenedWhileSignInIsNeededItAsksToSignInAgain() {
        service.accounts.setNeedsSignIn(true);
        HomeActivity home = home();
        // Needing sign-in keeps home open with the problem card instead of finishing it.
        assertFalse(home.isFinishing());
        assertEquals(context.getString(com.dalvidex.ncmediaprovider.R.string.home_problem_sign_in_title),
                home.binding.problemTitle.getText().toString());
    }

    @Test
    public void tilesToggleOrOpenAndShowTheirState() throws Exception {
        HomeActivity home = home();
        // The Memories tile shows the setting the Memories screen switches (read off the main thread).
        service.settings.setMemoriesEnabled(false);
        // The tile reads the setting off the main thread, hence the wait instead of an immediate
        // check.
        await(() -> "Off".contentEquals(((TextView) home.binding.tileMemories.values).getText()));
        TextView precacheState = (TextView) home.binding.tilePrecache.values;
        assertEquals("Off", precacheState.getText().toString());
        click(home, (View) home.binding.tilePrecache.source);
        assertTrue(service.settings.isPrecacheEnabled());
        assertEquals("On", precacheState.getText().toString());
        // A pre-cache run's counts reach the tile through the service's changes.
        service.settings.prefs.edit().putInt("precache_ready", 120).putInt("precache_total", 400).apply();
        ShadowLooper.idleMainLooper();
        assertEquals("120 of 400 previews ready", ((TextView) home.binding.tilePrecache.directory).getText().toString());
        click(home, (View) home.binding.tileLocal.source);
        assertTrue(service.isLocalOriginalsEnabled());
        assertEquals("On", ((TextView) home.binding.tileLocal.values).getText().toString());
        assertEquals(MemoriesActivity.class.getName(),
                click(home, (View) home.binding.tileMemories.source).getComponent().getClassName());
        assertEquals(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS,
                click(home, (View) home.binding.tileKeyboard.source).getAction());
    }

    @Test
    public void rowsOpenTheirScreens() {
        HomeActivity home = home();
        assertEquals(FolderPickerActivity.class.getName(), click(home, home.binding.rowFolders.root).getComponent().getClassName());
        assertEquals(OtherAppsActivity.class.getName(), click(home, home.binding.rowOtherApps.root).getComponent().getClassName());
        assertEquals(StorageActivity.class.getName(), click(home, home.binding.rowStorage.root).getComponent().getClassName());
        Intent account = click(home, home.binding.rowAccount.root);
        assertEquals(SignInActivity.class.getName(), account.getComponent().getClassName());
        // The account row opens sign-in in manage mode, shown by the `EXTRA_MANAGE` extra being
        // true.
        assertTrue(account.getBooleanExtra(SignInActivity.EXTRA_MANAGE, false));
        assertEquals(Intent.ACTION_VIEW, click(home, home.binding.rowGuide.root).getAction());
        assertEquals(DetailsActivity.class.getName(), click(home, home.binding.rowDetails.root).getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, click(home, home.binding.rowPrivacy.root).getAction());
    }

    @Test
    public void syncStatusFollowsTheSyncWork() throws Exception {
        HomeActivity home = home();
        // `setWorkInfos` stands in for the WorkManager observer; progress data names the phase,
        // and a "files" count is added to the listing text.
        home.setWorkInfos(List.of(work(WorkInfo.State.RUNNING, 1,
                new Data.Builder().putString("phase", "listing").putInt("files", 5).build())));
        assertEquals("Listing files: 5 found", status(home, 3));
        home.setWorkInfos(List.of(work(WorkInfo.State.RUNNING, 1, new Data.Builder().putString("phase", "checking").build())));
        assertEquals("Checking for changes", status(home, 3));
        // An ENQUEUED entry reads as "Waiting to retry".
        home.setWorkInfos(List.of(work(WorkInfo.State.ENQUEUED, 1, Data.EMPTY)));
        assertEquals("Waiting to retry", status(home, 3));
        // No work at all with a count of 0 means the library was never listed.
        home.setWorkInfos(List.of());
        assertEquals("The library is not listed yet", status(home, 0));
    }

    /**
     * Builds a `WorkInfo` with a random id, no tags and empty output, so only state, progress and
     * attempts vary between cases.
     */
    static WorkInfo work(WorkInfo.State state, int attempts, Data progress) {
        return new WorkInfo(UUID.randomUUID(), state, Set.of(), Data.EMPTY, progress, attempts, 0);
    }

    static String status(HomeActivity home, int count) throws Exception {
        // `getSyncStatus` is a suspend function; `runBlocking` supplies the continuation `c` and
        // waits, and the result comes back as Object and is cast.
        return (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> home.getSyncStatus(count, c));
    }
}
