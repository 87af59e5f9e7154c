/*
 * Listens for a button of the activation dialog and opens the system photo picker settings from
 * the details activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.dalvidex.ncmediaprovider.ui.DetailsActivity;

/** Kind 0: the activation dialog's button that opens the photo picker's settings to select this app. */
public final class RestartDialogListener implements DialogInterface.OnClickListener {
    /**
     * Must be set before a click arrives, since onClick calls it directly.
     */
    public DetailsActivity activity;
    public final int kind;

    public RestartDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same screen opens whichever button was pressed, because which is not read.
        activity.startActivity(new Intent(MediaStore.ACTION_PICK_IMAGES_SETTINGS));
    }
}
