package unnamed;

import android.content.SharedPreferences;

/**
 * Keeps the one account in its own preferences file. needsSignIn() turns true when the server
 * rejected the stored app password, and false again with the next sign-in.
 */
public final class AccountStore {
    public final SharedPreferences prefs;

    public AccountStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The signed-in account, or null when there is none. */
    public final Account current() {
        String user = this.prefs.getString("user", null);
        String server = this.prefs.getString("server", null);
        String password = this.prefs.getString("app_password", null);
        return user == null || server == null || password == null ? null : new Account(user, server, password);
    }

    public final boolean needsSignIn() {
        return this.prefs.getBoolean("needs_sign_in", false);
    }

    public final void setNeedsSignIn(boolean needed) {
        this.prefs.edit().putBoolean("needs_sign_in", needed).apply();
    }

    public final void save(Account account) {
        this.prefs.edit().putString("user", account.userName).putString("server", account.serverUrl)
                .putString("app_password", account.appPassword).putBoolean("needs_sign_in", false).apply();
    }
}
