/*
 * One click handler serves two unrelated uses. The kind, fixed at construction, picks the branch,
 * and the creator fills in only the fields that branch reads.
 */
package unnamed;

import android.view.View;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;
import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

/**
 * Kind 0: an onboarding step header; opens that step (activity, step). Kind 1: a year chip of the
 * keyboard's year strip; jumps the photo grid to that year (target, value).
 */
public final class StepClickListener implements View.OnClickListener {
    public final int kind;
    public OnboardingActivity activity;
    public int step;
    public Object target;
    public int value;

    public StepClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the year branch, so target must then be the keyboard
        // service.
        if (kind == 0) {
            // Setting openStep changes nothing on screen by itself; refreshUi then redraws the
            // steps from it.
            activity.openStep = step;
            activity.refreshUi();
        } else {
            ((PhotoKeyboardService) target).resetFor(value);
        }
    }
}
