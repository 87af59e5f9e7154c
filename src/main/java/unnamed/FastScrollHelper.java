/*
 * Holds the thumb's fade animator and its current state.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * The fast-scroll thumb of a list. animationState: 0 hidden, 1 fading in, 2 shown, 3 fading out;
 * DispatchingRunnable kind 3 starts the fade-out.
 */
public final class FastScrollHelper {
    /**
     * The animator runs from 0 to 1.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * An int field defaults to 0, so the thumb starts hidden.
     */
    public int animationState;
}
