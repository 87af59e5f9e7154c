/*
 * Action run from the onboarding screen; activity and folders must be set before execute is
 * called.
 */
package unnamed;

import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

import java.util.List;

/**
 * Kind 6: uses the chosen folders: saves them (the service rebuilds and syncs the library from them)
 * and moves on to the next open step.
 */
public final class OnboardingAction {
    public final int kind;
    public OnboardingActivity activity;
    public List folders;

    public OnboardingAction(int kind) {
        this.kind = kind;
    }

    public final void execute() {
        activity.setupState().setFolders(folders);
        // The step is recomputed after the folders are saved, so refreshUi shows the next step
        // that is still open.
        activity.openStep = activity.firstOpenStep();
        activity.refreshUi();
    }
}
