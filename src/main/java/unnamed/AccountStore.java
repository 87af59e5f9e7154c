package unnamed;

import android.content.SharedPreferences;

/**
 * Keeps the one account in its own preferences file. needsSignIn() turns true when the server
 * rejected the stored app password, and false again after a new sign-in.
 */
public final class AccountStore {
    public final SharedPreferences prefs;

    public AccountStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final Account current() {
        return null;
    }

    public final boolean needsSignIn() {
        return false;
    }
}
