/*
 * Handles the keyboard action key for two sign-in screens chosen by kind: kind 0 casts host to the
 * onboarding activity and reads its server field, and any other kind casts it to the sign-in
 * activity and reads its input field. On the go action the field text is handed to the host's step
 * controller. host must be set, and its binding assigned, before an action arrives.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;
import com.dalvidex.ncmediaprovider.ui.SignInActivity;

public final class ActivityEditorActionListener implements TextView.OnEditorActionListener {
    public AppCompatActivity host;
    public final int kind;

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String text;
        CharSequence text2;
        StepController step;
        boolean handled;
        // Any kind other than 0 takes the sign-in branch.
        switch (this.kind) {
            case 0:
                OnboardingActivity host = (OnboardingActivity) this.host;
                // 2 is the IME "go" action
                handled = actionId == 2;
                if (handled) {
                    step = host.stepController;
                    OnboardingBinding binding = host.binding;
                    // A binding that was never assigned ends in an exception, so submit is never
                    // called without one.
                    if (binding == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    } else {
                        text2 = binding.serverField.getText();
                        text = text2 != null ? text2.toString() : null;
                        // Null field text becomes an empty string, so submit never receives null.
                        text2 = text != null ? text : "";
                        step.submit((String) text2);
                    }
                }

                // True only for go tells the view the action was consumed; other actions get the
                // default handling.
                return handled;
            default:
                SignInActivity host2 = (SignInActivity) this.host;
                handled = actionId == 2;
                if (handled) {
                    step = host2.stepController;
                    SignInBinding binding2 = host2.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    } else {
                        text2 = ((TextInputEditText) binding2.inputField).getText();
                        text = text2 != null ? text2.toString() : null;
                        text2 = text != null ? text : "";
                        step.submit((String) text2);
                    }
                }

                return handled;
        }
    }

    public ActivityEditorActionListener(int kind) {
        this.kind = kind;
    }
}
