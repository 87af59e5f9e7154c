/*
 * Turns the values pushed by onboarding controllers into screen updates. One class serves three
 * callbacks, chosen by kind, and activity must be set before invoke is called because every branch
 * reads it. Kind 0 redraws the connect step from StepController, and kind 1 relabels the Shizuku
 * button. Any other kind refreshes the screen and then reports a Shizuku activation result in a
 * long toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The onboarding screen's controller listeners, by kind: 0 the sign-in state of StepController for the
 * connect step's views, 1 the Shizuku state for the Shizuku button, 2 the answer of a Shizuku
 * activation.
 */
public final class ControllerListener implements Function1 {
    public final int kind;
    public OnboardingActivity activity;

    public ControllerListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 0 -> showSignIn((UiState) value);
            case 1 -> activity.updateShizukuLabels((ShizukuState) value);
            // Any kind other than 0 and 1 lands here; the wrapped value is either a failure or a
            // string naming what the activation did.
            default -> showActivation(((ResultWrapper) value).value);
        }
        return Unit.INSTANCE;
    }

    /**
     * The connect step's views follow the sign-in; once signed in, the next open step opens. A state
     * that arrives before the views exist is dropped.
     */
    private void showSignIn(UiState state) {
        OnboardingBinding binding = activity.binding;
        if (binding == null) {
            return;
        }
        activity.stepController.render(binding.connectBusy, binding.connectStatus, binding.connectError,
                binding.reopenButton, binding.httpWarning);
        // Only a sign-in that reached DONE moves the flow on; firstOpenStep picks the step to show
        // next and refreshUi redraws with it.
        if (state instanceof SignInState && ((SignInState) state).step == SignInState.DONE) {
            activity.openStep = activity.firstOpenStep();
            activity.refreshUi();
        }
    }

    /**
     * The answer of a Shizuku activation: once the app is the picker's cloud source the next step
     * opens; otherwise a message says what is left to do, or why it failed.
     */
    private void showActivation(Object result) {
        // error is null when the result succeeded; otherwise the toast below reports its message.
        Throwable error = ResultWrapper.exceptionOf(result);
        PickerActivation activation = ConnectionUtils.pickerActivation(activity);
        // The picker state is read fresh, so the step advances only when the app really is the
        // selected source, whatever the result said.
        if (activation.selected) {
            activity.openStep = activity.firstOpenStep();
        }
        activity.refreshUi();
        String message;
        if (error != null) {
            String reason = error.getMessage();
            // A missing or blank message falls back to the exception's simple class name, and a
            // multi-line one keeps only its first line. For example, "denied" followed by a second
            // line of detail shows just "denied".
            message = activity.getString(R.string.shizuku_activation_failed,
                    reason != null && !reason.isBlank() ? reason.lines().findFirst().get() : error.getClass().getSimpleName());
        } else if ("restart".equals(result)) {
            message = activity.getString(R.string.shizuku_activation_restart_message);
        } else if ("selected".equals(result)) {
            message = activity.getString(R.string.shizuku_activation_selected_message);
        } else {
            // Any other successful value, including null, gets the saved message.
            message = activity.getString(R.string.shizuku_activation_saved_message);
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
