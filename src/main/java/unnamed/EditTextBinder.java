/*
 * Moves a shared text watcher and the controller of a TextInputHelper from the view it tracked to
 * the edit text of the given TextInputLayout.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextBinder {
    public TextInputHelper helper;

    public final void attachToLayout(TextInputLayout textInputLayout) {
        TextInputHelper textInputHelper = this.helper;
        SearchTextWatcher searchTextWatcher = textInputHelper.textWatcher;
        // Same edit text as before: return early so the watcher is not added twice.
        if (textInputHelper.currentView == textInputLayout.getEditText()) {
            return;
        }
        TextView textView = textInputHelper.currentView;
        if (textView != null) {
            textView.removeTextChangedListener(searchTextWatcher);
            // The old focus listener is cleared only if it is the controller's own, so a listener
            // set elsewhere stays.
            if (textInputHelper.currentView.getOnFocusChangeListener() == textInputHelper.controller().focusListener()) {
                textInputHelper.currentView.setOnFocusChangeListener(null);
            }
        }
        EditText editText = textInputLayout.getEditText();
        textInputHelper.currentView = editText;
        if (editText != null) {
            editText.addTextChangedListener(searchTextWatcher);
        }
        textInputHelper.controller().attach(textInputHelper.currentView);
        textInputHelper.apply(textInputHelper.controller());
    }
}
