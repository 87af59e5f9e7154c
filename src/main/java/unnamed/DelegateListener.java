/*
 * Receives activity results for the onboarding screen and writes them into the activity or its
 * setup state, then redraws with refreshUi. activity must be set before a result arrives. kind
 * picks how the result is read: as a permission map, as an ignored result, or as an
 * ActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dalvidex.ncmediaprovider.ui.FolderPickerActivity;
import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

import java.util.List;
import java.util.Map;

/**
 * The onboarding screen's activity results, by kind: 0 the phone photos permissions, 1 the
 * notification permission, 2 the folders chosen in FolderPickerActivity.
 */
public final class DelegateListener implements ActivityResultCallback {
    public final int kind;
    public OnboardingActivity activity;

    public DelegateListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0 -> {
                // Phone photos are used once both permissions are granted (a prompt closed without an
                // answer grants none); a refusal that the system will not ask again is remembered, so the
                // row then opens the app's settings.
                Map<String, Boolean> answers = (Map<String, Boolean>) result;
                // For example, {images: true, video: false} gives false, and an empty map also
                // gives false.
                boolean granted = !answers.isEmpty() && !answers.containsValue(Boolean.FALSE);
                AppConstants service = activity.setupState();
                service.setLocalOriginalsEnabled(granted);
                // shouldShowRequestPermissionRationale is false after a permanent refusal, so a
                // denial with no rationale marks it as permanent; only the images permission is
                // asked about.
                service.setPermissionDenied(answers.containsValue(Boolean.FALSE)
                        && !activity.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_IMAGES));
                activity.refreshUi();
            }
            case 1 -> activity.refreshUi();
            default -> {
                ActivityResult picked = (ActivityResult) result;
                Intent data = picked.getData();
                // A cancelled picker, or one that returns no data, leaves the chosen folders as
                // they were.
                if (picked.getResultCode() == Activity.RESULT_OK && data != null) {
                    List<String> folders = data.getStringArrayListExtra(FolderPickerActivity.EXTRA_FOLDERS);
                    // The list is replaced, not merged, so the picker's answer becomes the whole
                    // selection.
                    activity.chosenFolders.clear();
                    activity.chosenFolders.addAll(folders);
                }
                activity.refreshUi();
            }
        }
    }
}
