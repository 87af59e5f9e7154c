/*
 * Drives DetailsActivity's views from Shizuku callbacks. A state change shows the progress view
 * and disables the action button and toggle only while the state is ACTIVATING, then picks the
 * button label and the status text from the state's ordinal. An activation result refreshes the
 * activity state; a success string selects one of four dialogs, and a failure writes a short
 * reason into the status view. Both paths return Unit on normal completion.
 */
package unnamed;

import android.widget.TextView;

import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.ui.DetailsActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.invoke.VarHandle;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.Unit;

/**
 * Handles one of two DetailsActivity callbacks, chosen by kind. The activity field must be set
 * before invoke is called.
 */
public final class ShizukuActivationHandler implements Function1 {
    public DetailsActivity activity;
    // 0 reacts to Shizuku state changes, any other value to the activation result.
    public final int kind;

    public ShizukuActivationHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        String simpleName;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        switch (i) {
            case 0: {
                ShizukuState shizukuState = (ShizukuState) obj;
                int i2 = DetailsActivity.REQUEST_CODE;
                DetailsActivity detailsActivity = this.activity;
                // A null state throws NullPointerException here.
                shizukuState.getClass();
                ActivityDetailsBinding activityDetailsBinding = detailsActivity.binding;
                // A null binding at this first check returns Unit quietly; the later null checks
                // throw instead.
                if (activityDetailsBinding == null) {
                    return unit;
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                activityDetailsBinding.progressView.setVisibility(shizukuState == ShizukuState.ACTIVATING ? 0 : 8);
                ActivityDetailsBinding activityDetailsBinding2 = detailsActivity.binding;
                if (activityDetailsBinding2 == null) {
                    // throwUninitialized is expected to throw; the throw null after it is reached
                    // only if that call returns.
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                activityDetailsBinding2.actionButton.setEnabled(shizukuState != ShizukuState.ACTIVATING);
                ActivityDetailsBinding activityDetailsBinding3 = detailsActivity.binding;
                if (activityDetailsBinding3 == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                // z starts false, so the toggle is enabled only when the state is not ACTIVATING,
                // matching the action button.
                if (shizukuState != ShizukuState.ACTIVATING) {
                    z = true;
                }
                activityDetailsBinding3.toggleView.setEnabled(z);
                ActivityDetailsBinding activityDetailsBinding4 = detailsActivity.binding;
                if (activityDetailsBinding4 == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                // Labels follow the ordinal, not the constant itself, so reordering ShizukuState's
                // constants changes which text each state gets.
                int ordinal = shizukuState.ordinal();
                int actionText;
                if (ordinal == 0 || ordinal == 1 || ordinal == 3) {
                    actionText = R.string.open_shizuku;
                } else if (ordinal == 2) {
                    actionText = R.string.grant_shizuku_access;
                } else if (ordinal == 4 || ordinal == 5) {
                    actionText = R.string.activate_with_shizuku;
                } else {
                    // An ordinal outside 0 to 5 calls noWhenBranchMatched and returns null instead
                    // of Unit.
                    Errors.noWhenBranchMatched();
                    return null;
                }
                activityDetailsBinding4.actionButton.setText(actionText);
                ActivityDetailsBinding activityDetailsBinding5 = detailsActivity.binding;
                if (activityDetailsBinding5 == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                TextView textView = activityDetailsBinding5.statusView;
                int ordinal2 = shizukuState.ordinal();
                // Starts as the permission-needed text, which ordinal 2 keeps through its empty
                // case.
                int i3 = R.string.shizuku_permission_needed;
                switch (ordinal2) {
                    case 0:
                        i3 = R.string.shizuku_not_running;
                        break;
                    case 1:
                        i3 = R.string.shizuku_unsupported;
                        break;
                    case 2:
                        break;
                    case 3:
                        i3 = R.string.shizuku_permission_denied;
                        break;
                    case 4:
                        i3 = R.string.shizuku_ready;
                        break;
                    case 5:
                        i3 = R.string.shizuku_activating;
                        break;
                    default:
                        Errors.noWhenBranchMatched();
                        return null;
                }
                textView.setText(i3);
                return unit;
            }
            default: {
                // The wrapped value is either the success string or a Result.Failure.
                ResultWrapper resultWrapper = (ResultWrapper) obj;
                int i4 = DetailsActivity.REQUEST_CODE;
                DetailsActivity detailsActivity2 = this.activity;
                Object value = resultWrapper.value;
                // refreshState runs before either branch, for success and failure alike.
                detailsActivity2.refreshState();
                if (!(value instanceof Result.Failure)) {
                    // Any non-failure value must be a String, or this cast throws
                    // ClassCastException.
                    String str = (String) value;
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(detailsActivity2);
                    // Each branch tests the hash first and equals second; a string with a matching
                    // hash but different text falls to the last branch, as does any unknown
                    // string.
                    int hashCode = str.hashCode();
                    if (hashCode == 856777644 && str.equals("cleared")) {
                        alertDialogBuilder.setTitle(R.string.turned_off_title);
                        alertDialogBuilder.setMessage(R.string.turned_off_message);
                        alertDialogBuilder.setPositiveButton(17039370, null);
                    } else if (hashCode == 1097506319 && str.equals("restart")) {
                        alertDialogBuilder.setTitle(R.string.shizuku_activation_restart_title);
                        alertDialogBuilder.setMessage(R.string.shizuku_activation_restart_message);
                        alertDialogBuilder.setPositiveButton(17039370, null);
                    } else if (hashCode == 1191572123 && str.equals("selected")) {
                        alertDialogBuilder.setTitle(R.string.shizuku_activation_saved);
                        alertDialogBuilder.setMessage(R.string.shizuku_activation_selected_message);
                        alertDialogBuilder.setPositiveButton(17039370, null);
                    } else {
                        // Fallback for any other string: a saved dialog with a dismiss-only
                        // negative button and an open_picker_settings positive button handled by a
                        // RestartDialogListener bound to this activity.
                        alertDialogBuilder.setTitle(R.string.shizuku_activation_saved);
                        alertDialogBuilder.setMessage(R.string.shizuku_activation_saved_message);
                        alertDialogBuilder.setNegativeButton(17039370, null);
                        RestartDialogListener restartDialogListener = new RestartDialogListener(0);
                        restartDialogListener.activity = detailsActivity2;
                        // The fence keeps the activity store ahead of handing the listener to the
                        // builder.
                        VarHandle.storeStoreFence();
                        alertDialogBuilder.setPositiveButton(R.string.open_picker_settings, restartDialogListener);
                    }
                    // show() builds and displays the dialog in one call.
                    alertDialogBuilder.show();
                }
                // The error text is set only when exceptionOf returns a throwable.
                Throwable error = ResultWrapper.exceptionOf(value);
                if (error != null) {
                    ActivityDetailsBinding activityDetailsBinding6 = detailsActivity2.binding;
                    if (activityDetailsBinding6 == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    }
                    TextView textView2 = activityDetailsBinding6.statusView;
                    // The reason shown is the message's first line passed through truncate with
                    // 240; a null message, no lines or a blank line falls back to the exception's
                    // simple class name. Example: a message "Timed out" followed by more lines
                    // shows "Timed out".
                    String message = error.getMessage();
                    if (message != null) {
                        Iterator it = StringUtils.lines(message).iterator();
                        String str2 = (String) (it.hasNext() ? it.next() : null);
                        if (str2 != null) {
                            String truncate = StringUtils.truncate(str2, 240);
                            String text = null;
                            if (!StringUtils.isBlank(truncate)) {
                                text = truncate;
                            }
                            simpleName = text == null ? error.getClass().getSimpleName() : text;
                        } else {
                            simpleName = error.getClass().getSimpleName();
                        }
                    } else {
                        simpleName = error.getClass().getSimpleName();
                    }
                    // The reason fills the shizuku_activation_failed format string.
                    textView2.setText(detailsActivity2.getString(R.string.shizuku_activation_failed, simpleName));
                }
                return unit;
            }
        }
    }
}
