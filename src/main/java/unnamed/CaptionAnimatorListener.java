/*
 * Brackets one caption transition. onAnimationStart prepares the incoming view, and onAnimationEnd
 * commits the new state to the controller and settles both views.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * Runs with InputHelperTextController's caption animation: the incoming caption is made visible at
 * the start; at the end the new state becomes current, the outgoing caption is hidden (an outgoing
 * error also loses its text) and the incoming one rests fully opaque.
 */
public final class CaptionAnimatorListener extends AnimatorListenerAdapter {
    public final InputHelperTextController controller;
    public final int newState;
    public final TextView oldView;
    public final int oldState;
    public final TextView newView;

    public CaptionAnimatorListener(InputHelperTextController controller, int newState, TextView oldView,
            int oldState, TextView newView) {
        this.controller = controller;
        this.newState = newState;
        this.oldView = oldView;
        this.oldState = oldState;
        this.newView = newView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clearing currentAnimator records that no caption animation is running any more.
        controller.currentState = newState;
        controller.currentAnimator = null;
        if (oldView != null) {
            oldView.setVisibility(View.INVISIBLE);
            // State 1 is the error caption, so only a leaving error has its text wiped from
            // errorView; other outgoing captions keep their text while invisible.
            if (oldState == 1 && controller.errorView != null) {
                controller.errorView.setText(null);
            }
        }
        if (newView != null) {
            // Translation and alpha are reset because onAnimationEnd also runs after a cancel,
            // which can stop the views partway through the animation.
            newView.setTranslationY(0.0f);
            newView.setAlpha(1.0f);
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (newView != null) {
            newView.setVisibility(View.VISIBLE);
            // Alpha goes to 0 before the animator's first frame, so the incoming caption never
            // shows fully opaque at the start.
            newView.setAlpha(0.0f);
        }
    }
}
