/*
 * A click listener for a details dialog. Whatever the button or kind, it asks the activity's
 * Shizuku controller to clear the activation, so activity must be set first.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalvidex.ncmediaprovider.ui.DetailsActivity;

/** The details screen's dialog buttons. Kind 1 turns the activation off through Shizuku. */
public final class DetailsDialogListener implements DialogInterface.OnClickListener {
    public DetailsActivity activity;
    public final int kind;

    public DetailsDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // true asks the user service to clear the activation instead of setting it.
        activity.shizukuController.requestPermission(true);
    }
}
