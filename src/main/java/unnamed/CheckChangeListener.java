/*
 * Keeps activity.chosenFolders in step with one row's check box, then calls refreshUi so the
 * screen shows the new selection. activity and folder must be set before the first change.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

/**
 * Kind 1: the check box of one folder row of the onboarding screen; adds the folder to the chosen
 * ones or takes it out, and redraws.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public OnboardingActivity activity;
    public String folder;

    public CheckChangeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.chosenFolders.add(folder);
        } else {
            activity.chosenFolders.remove(folder);
        }
        activity.refreshUi();
    }
}
