package com.dalvidex.ncmediaprovider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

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
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.device.CloudMediaStandIn;
import stubs.device.DeviceShell;
import stubs.nextcloud.NextcloudStandIn;
import stubs.shizuku.ShizukuStandIn;
import unnamed.AppConstants;
import unnamed.ConnectionUtils;

/** The details screen against the Nextcloud stand-in (alice's sample) and the phone's stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    NextcloudStandIn server;
    Context context;
    AppConstants service;
    DetailsActivity details;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = LaunchApp.signedIn(context, tmp.getRoot().toPath());
        service = AppConstants.Companion.getInstance(context);
        CloudMediaStandIn.register();
        details = Robolectric.buildActivity(DetailsActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the text of the first clip item; if nothing has been copied the chain throws, so a
     * button that copied nothing fails the test.
     */
    String clipboard() {
        return context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Lets the coroutines on the IO threads finish and the main looper run what they posted. */
    void settle() throws InterruptedException {
        // Fifty rounds of a 20 ms real sleep and a 100 ms looper idle give the IO threads about
        // one second of wall time and the main looper five seconds of virtual time.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void copiedCommandsActivateAndTurnOffOnThePhone() {
        details.binding.copyCommandsButton.performClick();
        assertEquals(details.binding.commandsView.getText().toString(), clipboard());
        DeviceShell.run(clipboard());
        assertTrue(ConnectionUtils.pickerActivation(context).allowed);

        // The extra commands undo the first ones, so running them turns `allowed` back to false.
        details.binding.copyExtraCommandsButton.performClick();
        DeviceShell.run(clipboard());
        assertFalse(ConnectionUtils.pickerActivation(context).allowed);
    }

    @Test
    public void fullSyncRunsTheLibrarySyncAsAFullOne() throws Exception {
        details.binding.syncButton.performClick();
        WorkManager work = WorkManager.getInstance(context);
        // The full sync is queued under the unique name "library-sync"; index 0 is the single
        // entry that one click enqueues.
        WorkInfo queued = work.getWorkInfosForUniqueWork("library-sync").get().get(0);
        assertTrue(queued.getTags().contains("library-sync-job"));
        // Marking every constraint met lets the test WorkManager run the job, so the very next
        // query already reports SUCCEEDED.
        WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(queued.getId());
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(queued.getId()).get().getState());
        // A nonzero `lastFullSyncAt` shows that the run counted as a full sync, not just any sync.
        assertTrue(service.getLibrary().getCachedState().lastFullSyncAt > 0);
        settle();
        // The status text reaches the view only through the main looper, hence the `settle()`
        // before it.
        assertEquals("Sync: SUCCEEDED (attempt 1)", details.binding.syncStateView.getText().toString());
    }

    @Test
    public void theDiagnosticsReportHidesTheUser() throws Exception {
        // The model holds the sample user's name both as a whole word and inside a longer word;
        // the report turns only the standalone word into <user> and keeps "alices".
        ShadowBuild.setModel("alices alice");
        details.binding.reportButton.performClick();
        settle();
        String report = clipboard();
        assertTrue(report, report.contains("Signed in: true, ready: true"));
        assertTrue(report, report.contains("Phone: robolectric alices <user> (robolectric)"));
    }

    /**
     * Reads the title through the AppCompat dialog's title view, because `AlertDialog` offers no
     * getter for it.
     */
    static String title(AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void shizukuActivatesAndTurnsOffWithItsDialogs() throws Exception {
        ShizukuStandIn shizuku = ShizukuStandIn.start(context);
        details.refreshState();
        // The first click asks for Shizuku access and `answer(true)` grants it; only then does the
        // button offer activation.
        details.binding.actionButton.performClick();
        shizuku.answer(true);
        settle();
        assertEquals("Activate with Shizuku", details.binding.actionButton.getText().toString());
        // The second click writes the flags and shows the restart dialog; the status text serves
        // as the failure message.
        details.binding.actionButton.performClick();
        settle();
        AlertDialog activated = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(details.binding.statusView.getText().toString(),
                context.getString(com.dalvidex.ncmediaprovider.R.string.shizuku_activation_restart_title),
                title(activated));
        activated.dismiss();
        // `boot()` stands in for the phone restart after which the media provider reads the new
        // flags, so `allowed` turns true only here.
        CloudMediaStandIn.running.boot();
        assertTrue(ConnectionUtils.pickerActivation(context).allowed);

        // Turning off asks for confirmation first; the positive button runs it, and the result
        // shows up in a second dialog.
        details.binding.toggleView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(context.getString(com.dalvidex.ncmediaprovider.R.string.turned_off_title),
                title((AlertDialog) ShadowDialog.getLatestDialog()));
        // The change again takes effect only after a boot, so `allowed` is checked after it.
        CloudMediaStandIn.running.boot();
        assertFalse(ConnectionUtils.pickerActivation(context).allowed);
    }

    @Test
    public void askLocalNetworkAndOpenKeyboardSettingsAndSetupAgain() {
        // Each of the three buttons starts something different: the first asks for one permission,
        // and the other two start activities, read in the order they were started.
        details.binding.localNetworkButton.performClick();
        assertEquals("android.permission.ACCESS_LOCAL_NETWORK",
                shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);
        details.binding.keyboardSettingsButton.performClick();
        assertEquals(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(details).getNextStartedActivity().getAction());
        details.binding.onboardingButton.performClick();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
