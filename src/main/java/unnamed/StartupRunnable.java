/*
 * Has no fields, so any number of runs is harmless once loading has been started.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

/**
 * Starts loading the emoji font once EmojiCompat has been set up; before that it does nothing.
 */
public final class StartupRunnable implements Runnable {

    @Override
    public final void run() {
        // EmojiCompat.get throws while EmojiCompat is not configured, so the check avoids that
        // exception.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().load();
        }
    }
}
