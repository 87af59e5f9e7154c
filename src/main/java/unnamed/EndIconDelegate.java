/*
 * Every hook here is a no-op. A subclass overrides attach, the before and after change callbacks,
 * or focusListener to give the icon its behaviour.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * What a text field's end icon does when an edit text is attached or edited. The base icon does
 * nothing and sets no focus listener.
 */
public class EndIconDelegate {

    public View.OnFocusChangeListener focusListener() {
        return null;
    }

    public void attach(EditText editText) {
    }

    public void onBeforeChange() {
    }

    public void onAfterChange() {
    }
}
