package com.dalvidex.ncmediaprovider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalvidex.ncmediaprovider.LaunchApp.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dalvidex.ncmediaprovider.LaunchApp;
import com.dalvidex.ncmediaprovider.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import stubs.device.CloudMediaStandIn;
import stubs.device.DeviceShell;
import stubs.device.PickerSettingsActivity;
import stubs.nextcloud.NextcloudStandIn;
import stubs.shizuku.ShizukuStandIn;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.BooleanText;
import unnamed.ConnectionUtils;
import unnamed.PickerActivation;
import unnamed.ShizukuController;

/** A new user's way through the four onboarding steps, against the device, Shizuku and Nextcloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    final Context context = RuntimeEnvironment.getApplication();
    NextcloudStandIn server;

    @Before
    public void phone() {
        // A test WorkManager is needed because choosing folders queues the library sync.
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        CloudMediaStandIn.register();
    }

    @After
    public void stop() {
        // Only the tests that call `startServer` or `setUpPickerAndAccount` have a server to stop.
        if (server != null) server.stop();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** The sample server with one more folder of photos (Archive/2019) and one without any (Documents). */
    void startServer() throws Exception {
        Path root = tmp.getRoot().toPath();
        // The extra image gives Archive one photo and Documents none, so suggestions must rank
        // folders by photo count and leave out empty ones.
        NextcloudStandIn.createSample(root);
        NextcloudStandIn.writeImage(Files.createDirectories(root.resolve("alice/files/Archive/2019")).resolve("old.jpg"),
                64, 48, 0x777777, "2019-05-01T10:00:00Z");
        Files.createDirectories(root.resolve("alice/files/Documents"));
        server = NextcloudStandIn.start(root, 0);
    }

    /** The user logs in on the login page that the app opened in the browser. */
    static void logIn(Intent browser) throws Exception {
        // Posting the sample credentials to the browser URL completes the login that the app is
        // polling for; 200 means the page accepted them.
        Request login = new Request.Builder().url(browser.getData().toString())
                .post(new FormBody.Builder().add("user", "alice").add("password", "alice-password").build()).build();
        try (Response page = ApiClient.HTTP.newCall(login).execute()) {
            assertEquals(200, page.code());
        }
    }

    /** Steps 1 and 2 done without the screen: the picker shows the app, alice is signed in. */
    void setUpPickerAndAccount() throws Exception {
        DeviceShell.run(BooleanText.of(false));
        LaunchApp.selectPicker(context, PickerActivation.AUTHORITY);
        startServer();
        // `startLogin` returns the URL to open at index 0 and the two values `pollLogin` needs at
        // 1 and 2; polling after `logIn` yields the saved account.
        String[] login = ApiClient.startLogin(server.url());
        logIn(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(login[0])));
        AppConstants.Companion.getInstance(context).setAccount(ApiClient.pollLogin(login[1], login[2]));
    }

    @Test
    public void startWithNothingSetUpOpensStepOne() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With nothing set up, home hands off to onboarding at once, and that intent is reused to
        // open step 1 with progress 0.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        assertEquals(1, activity.openStep);
        assertEquals(View.VISIBLE, activity.binding.pickerContent.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.routeChoice.getVisibility());
        assertEquals(View.GONE, activity.binding.connectContent.getVisibility());
        assertEquals(context.getString(R.string.onboarding_progress, 0), text(activity.binding.progressLabel));
    }

    @Test
    public void shizukuRouteTurnsThePickerOn() throws Exception {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        activity.binding.useShizukuButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.shizukuPanel.getVisibility());
        assertEquals(context.getString(R.string.shizuku_not_running), text(activity.binding.shizukuStatus));
        activity.binding.shizukuButton.performClick();
        assertEquals("https://shizuku.rikka.app/download/", shadowOf(activity).getNextStartedActivity().getDataString());

        ShizukuStandIn shizuku = ShizukuStandIn.start(context);
        await(() -> text(activity.binding.shizukuButton).equals(context.getString(R.string.grant_shizuku_access)));
        activity.binding.shizukuButton.performClick();
        assertEquals(ShizukuController.PERMISSION_REQUEST_CODE, shizuku.pendingRequest);
        shizuku.answer(true);
        await(() -> text(activity.binding.shizukuButton).equals(context.getString(R.string.turn_on_with_shizuku)));

        // The flags are written, but the media provider reads them only when the phone starts.
        activity.binding.shizukuButton.performClick();
        // The button stays disabled while the flags are written and comes back when done; the
        // toast says a restart is needed.
        assertFalse(activity.binding.shizukuButton.isEnabled());
        await(() -> activity.binding.shizukuButton.isEnabled());
        assertEquals(context.getString(R.string.shizuku_activation_restart_message), ShadowToast.getTextOfLatestToast());
        CloudMediaStandIn.running.boot();
        // After the simulated boot a second click selects the app in the picker, which completes
        // step 1 and opens step 2.
        activity.binding.shizukuButton.performClick();
        await(() -> activity.binding.shizukuButton.isEnabled());
        assertEquals(context.getString(R.string.shizuku_activation_selected_message), ShadowToast.getTextOfLatestToast());
        assertTrue(ConnectionUtils.pickerActivation(context).selected);
        assertEquals(2, activity.openStep);
        shizuku.stop();
    }

    @Test
    public void computerRouteTurnsThePickerOn() throws Exception {
        PackageInfo photos = new PackageInfo();
        photos.packageName = BooleanText.GOOGLE_PHOTOS_PACKAGE;
        // Installing the package makes the commands mention it until "keep" is unchecked.
        shadowOf(context.getPackageManager()).installPackage(photos);
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        controller.get().binding.useComputerButton.performClick();
        // Recreating after choosing the computer route checks that the choice survives and the
        // panel is still open.
        OnboardingActivity activity = controller.recreate().get();
        assertEquals(View.VISIBLE, activity.binding.computerPanel.getVisibility());
        assertTrue(text(activity.binding.commands).contains(BooleanText.GOOGLE_PHOTOS_PACKAGE));
        activity.binding.computerKeepGooglePhotos.setChecked(false);
        assertFalse(text(activity.binding.commands).contains(BooleanText.GOOGLE_PHOTOS_PACKAGE));

        activity.binding.copyCommandsButton.performClick();
        String commands = context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(text(activity.binding.commands), commands);
        activity.binding.sendCommandsButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sending wraps the commands as `EXTRA_TEXT` of the intent inside the chooser.
        assertEquals(commands, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Before the commands run the check reports "not yet"; afterwards the picker is allowed
        // but not yet selected.
        activity.binding.checkActivationButton.performClick();
        assertEquals(context.getString(R.string.activation_not_yet), text(activity.binding.computerStatus));
        DeviceShell.run(commands);
        activity.binding.checkActivationButton.performClick();
        assertEquals(context.getString(R.string.activation_select_needed), text(activity.binding.computerStatus));

        activity.binding.selectInPickerButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_PICK_IMAGES_SETTINGS, settings.getAction());
        PickerSettingsActivity picker = Robolectric.buildActivity(PickerSettingsActivity.class, settings).setup().get();
        picker.choices.getChildAt(1).performClick();
        controller.pause().resume();
        assertTrue(activity.isStepDone(1));
        assertEquals(2, activity.openStep);
    }

    @Test
    public void signInThenSuggestedFoldersThenFinish() throws Exception {
        DeviceShell.run(BooleanText.of(false));
        LaunchApp.selectPicker(context, PickerActivation.AUTHORITY);
        startServer();
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        // The picker is already set up, so the screen opens at step 2.
        assertEquals(2, activity.openStep);

        activity.binding.serverField.setText(server.url());
        // The GO action on the server field starts the same login as the connect button.
        activity.binding.serverField.onEditorAction(EditorInfo.IME_ACTION_GO);
        logIn(await(() -> shadowOf(activity).getNextStartedActivity()));
        await(() -> activity.openStep == 3);
        assertEquals(View.VISIBLE, activity.binding.httpWarning.getVisibility());

        // Photos has the most photos, Archive some; Documents none.
        await(() -> activity.suggestedFolders);
        // Photos has more photos than Archive, so it comes first; Documents has none and is left
        // out.
        assertEquals(List.of("/Photos", "/Archive"), activity.suggestedFolders);
        OnboardingActivity recreated = controller.recreate().get();
        assertEquals(3, recreated.openStep);
        // After recreation the step is kept and both suggestions are chosen by default.
        assertEquals(List.of("/Archive", "/Photos"), List.copyOf(recreated.chosenFolders));
        ((CheckBox) ((android.view.ViewGroup) recreated.binding.folderList.getChildAt(1)).getChildAt(0)).performClick();
        recreated.binding.useFoldersButton.performClick();
        assertEquals(List.of("/Photos"), AppConstants.Companion.getInstance(context).settings.folders());
        // Using the folders saves them, queues the library sync and opens step 4.
        assertFalse(WorkManager.getInstance(context).getWorkInfosForUniqueWork("library-sync").get().isEmpty());
        assertEquals(4, recreated.openStep);

        recreated.binding.extraLocal.root.performClick();
        List<String> asked = List.of(shadowOf(recreated).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.READ_MEDIA_IMAGES) && asked.contains(Manifest.permission.READ_MEDIA_VIDEO));
        // The prompt closed with back answers nothing: phone photos stay off, and the row asks again.
        recreated.onRequestPermissionsResult(shadowOf(recreated).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertFalse(AppConstants.Companion.getInstance(context).isLocalOriginalsEnabled());
        assertFalse(AppConstants.Companion.getInstance(context).isPermissionDenied());
        recreated.binding.extraKeyboard.root.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(recreated).getNextStartedActivity().getAction());
        recreated.binding.finishButton.performClick();
        // Finish starts home, closes onboarding and marks step 4 done.
        assertEquals(HomeActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
        assertTrue(recreated.isFinishing());
        assertTrue(recreated.isStepDone(4));
    }

    @Test
    public void browsingAddsAFolderAfterTheRebuildWarning() throws Exception {
        setUpPickerAndAccount();
        AppConstants.Companion.getInstance(context).setFolders(List.of("/Photos"));
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // With folders already saved, everything is done and step 4 is open; the folders header
        // reopens step 3.
        assertEquals(4, activity.openStep);
        activity.binding.foldersHeader.header.performClick();
        assertEquals(3, activity.openStep);

        activity.binding.browseFoldersButton.performClick();
        Intent browse = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<FolderPickerActivity> pickerController = Robolectric.buildActivity(FolderPickerActivity.class, browse);
        // The picker needs a calling activity to return its result to.
        shadowOf(pickerController.get()).setCallingActivity(activity.getComponentName());
        FolderPickerActivity picker = pickerController.setup().get();
        RecyclerView list = picker.binding.folderList;
        // Waits until the folders are listed and all three rows are bound, so row 0 exists to be
        // clicked.
        await(() -> picker.folderAdapter.items.contains("/Archive") && list.getChildCount() == 3);
        assertEquals(List.of("/Archive", "/Documents", "/Photos"), picker.folderAdapter.items);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.folderCheck)).performClick();
        picker.binding.useFoldersButton.performClick();
        // The picker's result is handed back by hand, which adds /Archive to the chosen folders.
        shadowOf(activity).receiveResult(browse, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals(List.of("/Archive", "/Photos"), List.copyOf(activity.chosenFolders));
        // Changing folders that are already saved asks first; nothing is saved until the positive
        // button is pressed and the main looper has run.
        activity.binding.useFoldersButton.performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(warning);
        assertEquals(List.of("/Photos"), AppConstants.Companion.getInstance(context).settings.folders());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("/Archive", "/Photos"), AppConstants.Companion.getInstance(context).settings.folders());
        assertEquals(4, activity.openStep);
    }
}
