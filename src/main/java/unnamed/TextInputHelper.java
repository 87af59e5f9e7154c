/*
 * Keeps the end icon's delegate, the attached edit text and a watcher together. controller and
 * callbacks return the same delegate, and apply installs the delegate's focus listener on the edit
 * text.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * The end part of a text field: watches the attached edit text and hands its changes to the end
 * icon's controller.
 */
public class TextInputHelper implements EditorHost {
    public SearchTextWatcher textWatcher;
    public EditText currentView;
    public EndIconDelegate delegate;

    public EndIconDelegate controller() {
        return delegate;
    }

    @Override
    public EndIconDelegate callbacks() {
        return delegate;
    }

    /**
     * Gives the attached edit text the controller's focus listener, when it has one.
     */
    public void apply(EndIconDelegate controller) {
        View.OnFocusChangeListener listener = controller.focusListener();
        // Does nothing before an edit text is attached or when the controller has no listener, so
        // the view keeps its previous listener.
        if (currentView != null && listener != null) {
            currentView.setOnFocusChangeListener(listener);
        }
    }
}
