package unnamed;

import android.content.Context;

import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

import kotlin.jvm.functions.Function0;

/**
 * A lazy factory for OnboardingActivity, chosen by kind. Kind 0 gives the app's service for the
 * application context, kind 1 a presenter, and any other kind the presenter's Shizuku activation
 * input. The activity must be set first.
 */
public final class OnboardingSetup implements Function0 {
    public OnboardingActivity activity;
    public final int kind;

    public OnboardingSetup(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        OnboardingActivity onboardingActivity = this.activity;
        switch (i) {
            case 0:
                int i1 = OnboardingActivity.INITIAL_STEP;
                ThumbnailLoader thumbnailLoader = AppConstants.Companion;
                Context applicationContext = onboardingActivity.getApplicationContext();
                applicationContext.getClass();
                return thumbnailLoader.getInstance(applicationContext);
            case 1:
                int i2 = OnboardingActivity.INITIAL_STEP;
                return new OnboardingPresenter(onboardingActivity);
            default:
                int i3 = OnboardingActivity.INITIAL_STEP;
                OnboardingPresenter preferencesObjectBuilder = onboardingActivity.preferences();
                return preferencesObjectBuilder.build();
        }
    }
}
