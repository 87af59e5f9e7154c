/*
 * Handles a switch change by writing the new checked state to the activity's preferences and then
 * calling refreshUi, so the screen is redrawn from the stored value rather than from the switch
 * itself.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

/**
 * Kind 1: a "keep Google Photos" switch of the onboarding screen; stores the choice and redraws, so
 * both switches and the commands follow it.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * This field must be set before the first change event, because onCheckedChanged dereferences
     * it without a check.
     */
    public OnboardingActivity activity;

    public ToggleListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.preferences().setKeepGooglePhotos(checked);
        activity.refreshUi();
    }
}
