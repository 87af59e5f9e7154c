package unnamed;

import android.content.Context;

import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

/**
 * A lazy factory for OnboardingActivity, chosen by kind. Kind 0 builds a thumbnail loader from the
 * application context, kind 1 a presenter, and any other kind a preferences object. The activity
 * must be set first.
 */
public final class OnboardingSetup implements RowAction {
    public OnboardingActivity activity;
    public final int kind;

    public OnboardingSetup(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.RowAction
    public final Object invoke() {
        int i = this.kind;
        OnboardingActivity onboardingActivity = this.activity;
        switch (i) {
            case 0:
                int i1 = OnboardingActivity.INITIAL_STEP;
                ThumbnailLoader thumbnailLoader = AppConstants.thumbnailLoader;
                Context applicationContext = onboardingActivity.getApplicationContext();
                applicationContext.getClass();
                return thumbnailLoader.create(applicationContext);
            case 1:
                int i2 = OnboardingActivity.INITIAL_STEP;
                return new OnboardingPresenter(onboardingActivity);
            default:
                int i3 = OnboardingActivity.INITIAL_STEP;
                PreferencesObjectBuilder preferencesObjectBuilder = onboardingActivity.preferences();
                return preferencesObjectBuilder.build();
        }
    }
}
