/*
 * Manages the caption row under a TextInputLayout, where an error text and a helper text can
 * appear. Captions go into a row built on first use, indexes 0 and 1 sharing one stretched frame,
 * and the row is hidden when its added-view count falls to zero. States are 0 for nothing, 1 for
 * error and 2 for helper; setState switches between them at once or through an AnimatorSet that
 * fades the old caption out and then fades and slides the new one in. Only one set is kept in
 * currentAnimator, and updateDisplayState cancels it before changing state.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.dalvidex.ncmediaprovider.R;

import java.util.ArrayList;

public final class InputHelperTextController {
    public int addedViewCount;
    public LinearLayout captionLayout;
    public FrameLayout captionFrame;
    public Context context;
    public AnimatorSet currentAnimator;
    /**
     * Caption shown now; pendingState holds the one to show next, both using 0 for none, 1 for
     * error and 2 for helper.
     */
    public int currentState;
    public boolean errorEnabled;
    public IndicatorView errorView;
    public CharSequence errorText;
    public int errorTextAppearance;
    public ColorStateList errorTextColors;
    public CharSequence pendingText;
    public int pendingState;
    public boolean helperTextEnabled;
    public IndicatorView helperView;
    public CharSequence helperText;
    public int helperTextAppearance;
    public TextInputLayout inputLayout;
    public int fadeOutDuration;
    public Typeface typeface;
    public int fadeInDuration;
    public ColorStateList textColors;
    public int captionTextAppearance;
    /**
     * Distance above its rest position from which an incoming caption slides in.
     */
    public float translationY;
    public int translateDuration;
    public TimeInterpolator translateInterpolator;
    public TimeInterpolator fadeInInterpolator;
    public TimeInterpolator fadeOutInterpolator;

    /**
     * The first call builds a horizontal LinearLayout as wide as the input layout, holding a
     * FrameLayout of zero width and weight 1 so the frame takes the width other row children
     * leave; padding is synced only if an edit text already exists.
     */
    public final void addCaptionView(IndicatorView indicatorView, int captionIndex) {
        Context context = this.context;
        if (this.captionLayout == null && this.captionFrame == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            this.captionLayout = linearLayout;
            linearLayout.setOrientation(0);
            TextInputLayout textInputLayout = this.inputLayout;
            textInputLayout.addView(this.captionLayout, -1, -2);
            FrameLayout frameLayout = new FrameLayout(context);
            this.captionFrame = frameLayout;
            this.captionLayout.addView(frameLayout, new LinearLayout.LayoutParams(0, -2, 1.0f));
            if (textInputLayout.getEditText() != null) {
                updateCaptionPadding();
            }
        }
        // Indexes 0 and 1 share the frame, so those captions overlap in one slot; any other index
        // is appended to the row at wrap-content size.
        if (captionIndex == 0 || captionIndex == 1) {
            this.captionFrame.setVisibility(0);
            this.captionFrame.addView(indicatorView);
        } else {
            this.captionLayout.addView(indicatorView, new LinearLayout.LayoutParams(-2, -2));
        }
        this.captionLayout.setVisibility(0);
        this.addedViewCount++;
    }

    /**
     * Matches the row's start and end padding to the edit text's and takes the top padding from a
     * resource; when ThemeUtils.isLargeFont reports true, all three come from separate dimension
     * resources. Bottom padding is always 0, and nothing happens before the row and edit text
     * exist.
     */
    public final void updateCaptionPadding() {
        Context context = this.context;
        TextInputLayout textInputLayout = this.inputLayout;
        if (this.captionLayout != null && textInputLayout.getEditText() != null) {
            View editText = textInputLayout.getEditText();
            boolean isFontScaleAtLeast1_3 = ThemeUtils.isLargeFont(context);
            View view = this.captionLayout;
            int editTextPaddingStart = editText.getPaddingStart();
            if (isFontScaleAtLeast1_3) {
                editTextPaddingStart = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            int helperTextPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top);
            if (isFontScaleAtLeast1_3) {
                helperTextPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top);
            }
            int editTextPaddingEnd = editText.getPaddingEnd();
            if (isFontScaleAtLeast1_3) {
                editTextPaddingEnd = context.getResources().getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal);
            }
            view.setPaddingRelative(editTextPaddingStart, helperTextPaddingTop, editTextPaddingEnd, 0);
        }
    }

    public final void cancelAnimations() {
        Animator anim = this.currentAnimator;
        if (anim != null) {
            anim.cancel();
        }
    }

    /**
     * Adds the animators for one caption whose own state is expectedState during a change from
     * fromState to state; shouldAnimate here is that caption's enabled flag. A missing view, a
     * disabled caption or one that is neither old nor new adds nothing.
     */
    public final void addAnimators(ArrayList animationAccumulator, boolean shouldAnimate,
                                       IndicatorView captionView, int expectedState, int fromState, int state) {
        int captionDisplayState;
        int captionHideState;
        int fadeOutDuration = this.fadeOutDuration;
        if (captionView == null || !shouldAnimate ||
                (expectedState != state
                        && expectedState != fromState)) {
            return;
        }
        // The caption fades in when it is the new state and out otherwise. From helper (2) to
        // error (1), the helper view fades to alpha 0 over fadeOutDuration and the error view to
        // alpha 1 over fadeInDuration.
        if (state != expectedState) {
            captionHideState = 0;
        } else {
            captionHideState = 1;
        }
        if (captionHideState != 0) {
            captionDisplayState = 1;
        } else {
            captionDisplayState = 0;
        }

        float f2 = captionDisplayState != 0 ? 1.0f : 0.0f;
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(captionView, View.ALPHA, f2);
        long duration = captionDisplayState != 0 ? this.fadeInDuration :
                fadeOutDuration;
        alphaAnim.setDuration(duration);
        android.animation.TimeInterpolator timeInterpolator = captionDisplayState != 0 ?
                this.fadeInInterpolator : this.fadeOutInterpolator;
        alphaAnim.setInterpolator(timeInterpolator);
        // When another caption was showing, the incoming one waits fadeOutDuration so the outgoing
        // fade ends first; coming from state 0 it starts at once.
        if (expectedState == state && fromState != 0) {
            alphaAnim.setStartDelay(fadeOutDuration);
        }
        animationAccumulator.add(alphaAnim);
        // The slide runs only for an incoming caption that replaces another, with the same delay
        // as its fade.
        if (state == expectedState && fromState != 0) {
            float f3 = -this.translationY;
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, f3, 0.0f);
            translationAnim.setDuration(this.translateDuration);
            translationAnim.setInterpolator(this.translateInterpolator);
            translationAnim.setStartDelay(fadeOutDuration);
            animationAccumulator.add(translationAnim);
        }
    }

    /**
     * State 1 maps to errorView, 2 to helperView, and anything else, including 0, to null.
     */
    public final TextView getTextViewForState(int state) {
        if (state != 1) {
            if (state != 2) {
                return null;
            } else {
                return helperView;
            }
        } else {
            return errorView;
        }
    }

    /**
     * If the error caption is showing, the target becomes the helper caption when it is enabled
     * with text, or nothing otherwise; in other states pendingState is kept. Animation is judged
     * against the error view and an empty text.
     */
    public final void updateDisplayState() {
        this.pendingText = null;
        cancelAnimations();
        if (this.currentState == 1) {
            if (this.helperTextEnabled && !TextUtils.isEmpty(this.helperText)) {
                this.pendingState = 2;
            } else {
                this.pendingState = 0;
            }
        }
        setState(this.currentState, this.pendingState,
                shouldAnimate(this.errorView, ""));
    }

    /**
     * Undoes addCaptionView for the same index; without a row the count is left alone, and index 0
     * or 1 with no frame removes from the row instead.
     */
    public final void removeCaptionView(IndicatorView indicatorView, int captionDisplayState) {
        ViewGroup row = this.captionLayout;
        if (row == null) {
            return;
        }
        ViewGroup frame;
        if ((captionDisplayState == 0 || captionDisplayState == 1) && (frame = this.captionFrame) != null) {
            frame.removeView(indicatorView);
        } else {
            row.removeView(indicatorView);
        }
        this.addedViewCount--;
        if (this.addedViewCount == 0) {
            this.captionLayout.setVisibility(8);
        }
    }

    /**
     * True only when the input layout is laid out and enabled and something would change: the
     * pending state differs from the current one, there is no view, or the view's text differs
     * from newCaptionText.
     */
    public final boolean shouldAnimate(IndicatorView indicatorView, CharSequence newCaptionText) {
        TextInputLayout textInputLayout = this.inputLayout;
        return textInputLayout.isLaidOut() && textInputLayout.isEnabled() && (this.pendingState
                != this.currentState
                || indicatorView == null
                || !TextUtils.equals(indicatorView.getText(), newCaptionText));
    }

    /**
     * Equal states do nothing; both paths end by refreshing the input layout's drawable state.
     */
    public final void setState(int oldState, int newState, boolean shouldAnimate) {
        ArrayList<Animator> animationAccumulator;
        if (oldState != newState) {
            TextInputLayout inputLayout = this.inputLayout;
            if (shouldAnimate) {
                this.currentAnimator = new AnimatorSet();
                animationAccumulator = new ArrayList<>();
                addAnimators(animationAccumulator, this.helperTextEnabled,
                        this.helperView, 2, oldState, newState);
                addAnimators(animationAccumulator, this.errorEnabled, this.errorView, 1, oldState,
                        newState);
                // The change lasts until the latest animator ends, each start delay plus duration;
                // with fadeOutDuration 100 and fadeInDuration 150, an error replacing a helper
                // ends at 100 + 150 = 250.
                int animatorCount = animationAccumulator.size();
                long totalAnimationTime = 0;
                for (int i = 0; i < animatorCount; i++) {
                    Animator animator = animationAccumulator.get(i);
                    long duration = animator.getDuration();
                    long delay = animator.getStartDelay();
                    totalAnimationTime = Math.max(totalAnimationTime, delay + duration);
                }
                // A ValueAnimator that changes nothing is put first with that total length, so one
                // member of the set spans the whole change.
                Animator anim = ValueAnimator.ofInt(0, 0);
                anim.setDuration(totalAnimationTime);
                animationAccumulator.add(0, anim);
                AnimatorSet combinedAnimator = this.currentAnimator;
                combinedAnimator.playTogether(animationAccumulator);
                TextView oldView = getTextViewForState(oldState);
                TextView newView = getTextViewForState(newState);
                // currentState is not assigned on this path; the listener receives the new state
                // and both views.
                combinedAnimator.addListener(new CaptionAnimatorListener(this,
                        newState, oldView, oldState, newView));
                combinedAnimator.start();
            } else if (oldState != newState) {
                if (newState != 0) {
                    TextView newView = getTextViewForState(newState);
                    if (newView != null) {
                        newView.setVisibility(View.VISIBLE);
                        newView.setAlpha(1.0f);
                    }
                }
                if (oldState != 0) {
                    TextView oldView2 = getTextViewForState(oldState);
                    if (oldView2 != null) {
                        oldView2.setVisibility(View.INVISIBLE);
                        if (oldState == 1) {
                            oldView2.setText(null);
                        }
                    }
                }
                this.currentState = newState;
            }
            // Refreshing the drawable state updates the edit text background, the label and the
            // box state.
            inputLayout.refreshDrawableState();
        }
    }

}
