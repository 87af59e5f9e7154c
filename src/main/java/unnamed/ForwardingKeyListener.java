/*
 * Wraps another KeyListener so emoji-aware deletion runs before normal key handling; every call
 * except onKeyDown goes straight to the delegate.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class ForwardingKeyListener implements KeyListener {
    /**
     * Must be set before the first key event; while null, every method throws
     * NullPointerException.
     */
    public KeyListener delegate;

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public final int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        // Delete (0x43) and forward delete (0x70) are handled here before delegating
        if (EmojiCompat.handleOnKeyDown(editable, i, keyEvent)) {
            // The key was consumed here, so meta key states such as shift are advanced as after
            // any keypress, and the delegate never sees the key.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        return delegate.onKeyDown(view, editable, i, keyEvent) ? true : false;
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return delegate.onKeyUp(view, editable, i, keyEvent);
    }
}
