/*
 * Forwards the before and after text change events to the owner's callbacks and ignores the
 * in-place change event; owner must be set before any text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public EditorHost owner;

    @Override
    public final void afterTextChanged(Editable s) {
        this.owner.callbacks().onAfterChange();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.owner.callbacks().onBeforeChange();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
