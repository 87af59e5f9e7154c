/*
 * Dispatches clicks on the onboarding screen by the action number given at construction, acting on
 * the OnboardingActivity in the activity field. Some actions only change the activity's chosen
 * route or status and then call refreshUi to redraw, while others start system settings screens,
 * permission requests, a folder picker or a share chooser. Changing folders goes through an
 * OnboardingAction, which runs at once or only after a confirmation dialog when it would replace
 * an existing selection. The last step marks onboarding complete and moves on to the home screen.
 */
package unnamed;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.dalvidex.ncmediaprovider.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dalvidex.ncmediaprovider.ui.FolderPickerActivity;
import com.dalvidex.ncmediaprovider.ui.HomeActivity;
import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Objects;

public final class OnboardingClickListener implements View.OnClickListener {
    public OnboardingActivity activity;

    /**
     * Selects the onClick branch: 0 to 18 each have their own branch, and any other value copies
     * the setup commands to the clipboard.
     */
    public final int action;

    public OnboardingClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Route changes only set the activity field and call refreshUi, and refreshUi redraws
            // the screen for the new route.
            case 0 -> {
                activity.route = RouteChoice.SHIZUKU;
                activity.refreshUi();
            }
            case 1 -> {
                var intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, BooleanText.formatCommands(activity.preferences().loadState()));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_commands)));
            }
            case 2 -> {
                var activation = ConnectionUtils.pickerActivation(activity);
                // One of three outcomes: when the picker has the provider selected there is no
                // message, when selection is allowed but not made the user is told to select it,
                // and otherwise the user is told it is not available yet.
                activity.statusMessage = activation.selected ? null
                        : activation.allowed ? activity.getString(R.string.activation_select_needed)
                        : activity.getString(R.string.activation_not_yet);
                if (activation.selected) {
                    // Only a confirmed selection moves the screen to the first step that is still
                    // open, and the other two outcomes leave the step unchanged.
                    activity.openStep = activity.firstOpenStep();
                }
                activity.refreshUi();
            }
            case 3 -> activity.startActivity(new Intent(MediaStore.ACTION_PICK_IMAGES_SETTINGS));
            case 4 -> {
                var stepController = activity.stepController;
                var binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
                var text = binding.serverField.getText();
                // A field with null text is submitted as the empty string, so the step controller
                // always receives a non-null value.
                stepController.submit(text != null ? text.toString() : "");
            }
            case 5 -> activity.stepController.retry();
            case 6 -> activity.pickerDelegate.launch(new Intent(activity,
                        FolderPickerActivity.class));
            case 7 -> {
                var snapshot = activity.chosenFolders;
                // The chosen folders are copied to a list before the check, so the request keeps
                // that snapshot even if the activity's collection changes while the dialog is
                // open.
                List paths = CoroutineUtils.toList(snapshot);
                // With no folders chosen the click does nothing.
                if (!snapshot.isEmpty()) {
                    var request = new OnboardingAction(6);
                    request.activity = activity;
                    request.folders = paths;
                    // The fence keeps the writes of activity and folders ahead of any later store
                    // that publishes the request, such as handing it to the dialog listener.
                    VarHandle.storeStoreFence();

                    // changing an existing folder selection asks for confirmation first
                    if (activity.setupState().settings.hasFolders()
                            && !activity.setupState().settings.folders().equals(paths)) {
                        var dialog = new MaterialAlertDialogBuilder(activity);
                        dialog.setTitle(R.string.folders_rebuild_title);
                        dialog.setMessage(R.string.folders_rebuild_message);
                        // The dialog listener with action 0 holds the request and runs it only
                        // when the rebuild is confirmed, and cancel drops it.
                        var listener = new FolderDialogListener(0);
                        listener.action = request;
                        VarHandle.storeStoreFence();
                        dialog.setPositiveButton(R.string.folders_rebuild_confirm, listener);
                        dialog.setNegativeButton(android.R.string.cancel, null);
                        dialog.show();
                    } else {
                        // A first selection, or one equal to the saved folder list, runs at once
                        // without asking.
                        request.execute();
                    }
                }
            }
            case 8 -> {
                // Once the permission is marked denied, a new request would not show a prompt, so
                // the app's system details page is opened and the user can grant access there.
                if (activity.setupState().isPermissionDenied()) {
                    activity.startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Objects.requireNonNull(
                                    Uri.parse("package:" + activity.getPackageName()))));
                } else {
                    activity.visibilityDelegate.launch(
                            new String[] { Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO });
                }
            }
            case 9 -> {
                // If notifications are already granted, or the system would show a rationale, the
                // app's notification settings open, and otherwise the runtime permission is
                // requested through the launcher.
                if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                        || activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    var intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                } else {
                    activity.progressDelegate.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
            case 10 -> {
                activity.route = RouteChoice.COMPUTER;
                activity.refreshUi();
            }
            case 11 -> {
                var intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                activity.startActivity(intent);
            }
            case 12 -> {
                // Completion is saved before the home screen starts and this activity finishes, so
                // onboarding is not shown again on the next launch.
                activity.preferences().setCompleted(true);
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            }
            case 13 -> {
                activity.route = RouteChoice.COMPUTER;
                activity.refreshUi();
            }
            case 14 -> {
                activity.route = RouteChoice.SHIZUKU;
                activity.refreshUi();
            }
            case 15 -> ImeChecks.openUrl(activity, "https://docs.example/setup-guide.md");
            case 16 -> ImeChecks.openUrl(activity, "https://docs.example/setup-guide.md#shizuku");
            case 17 -> ImeChecks.openUrl(activity, "https://docs.example/setup-guide.md#computer");
            case 18 -> activity.shizukuController.requestPermission(false);
            default -> {
                var manager = activity.getSystemService(ClipboardManager.class);
                var clip = ClipData.newPlainText(activity.getString(R.string.app_name),
                        BooleanText.formatCommands(activity.preferences().loadState()));
                manager.setPrimaryClip(clip);
                Toast.makeText(activity, R.string.commands_copied, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
