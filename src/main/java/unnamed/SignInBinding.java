/*
 * Looks up the sign-in screen's views once and keeps them in typed final fields. bind gives the
 * ids to CoroutineUtils.requireViews, and the constructor casts the resulting array by position.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvidex.ncmediaprovider.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of the sign-in screen (activity_sign_in): the current account, the server address field,
 * the connect button and the connect step's warning, busy, status, reopen and error views.
 */
public final class SignInBinding {
    public final View root;
    public final TextView accountText;
    public final TextInputEditText inputField;
    public final TextView httpWarning;
    public final Button connectButton;
    public final View connectBusy;
    public final TextView connectStatus;
    public final Button reopenButton;
    public final TextView connectError;

    /**
     * Each index must match the position of its id in bind's ids array, or a cast fails or a field
     * gets the wrong view.
     */
    private SignInBinding(View root, View[] views) {
        this.root = root;
        this.accountText = (TextView) views[0];
        this.inputField = (TextInputEditText) views[1];
        this.httpWarning = (TextView) views[2];
        this.connectButton = (Button) views[3];
        // Kept as a plain View, because only its visibility is needed.
        this.connectBusy = views[4];
        this.connectStatus = (TextView) views[5];
        this.reopenButton = (Button) views[6];
        this.connectError = (TextView) views[7];
    }

    public static SignInBinding bind(View root) {
        // This order sets each index in the constructor: accountText is 0 and connectError is 7.
        int[] ids = {R.id.accountText, R.id.inputField, R.id.httpWarning, R.id.connectButton, R.id.connectBusy,
                R.id.connectStatus, R.id.reopenButton, R.id.connectError};
        // The returned array is used by index, one entry for each id in the same order.
        View[] views = CoroutineUtils.requireViews(root, ids);
        return new SignInBinding(root, views);
    }
}
