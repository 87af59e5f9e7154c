package unnamed;

import android.content.Context;

import com.dalvidex.ncmediaprovider.ui.DetailsActivity;

/**
 * Supplies a value for the host activity by kind. Kind 0 gives the app's service for the
 * application context, kind 1 a new presenter, and any other kind a value obtained from the host's
 * presenter.
 */
public final class DetailsActivityFactory implements ValueProvider {
    public DetailsActivity host;
    public final int kind;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ThumbnailLoader loader = AppConstants.Companion;
                Context context = this.host.getApplicationContext();
                context.getClass();
                return loader.getInstance(context);
            case 1:
                return new OnboardingPresenter(this.host);
            default:
                return ((OnboardingPresenter) this.host.presenter.getValue()).build();
        }
    }

    public DetailsActivityFactory(int kind) {
        this.kind = kind;
    }
}
