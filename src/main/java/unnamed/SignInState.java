/*
 * An immutable UiState; message and account are null unless the step uses them.
 */
package unnamed;

/**
 * A sign-in in progress or ended: step is CONNECTING (starting the login at the server), WAITING
 * (for the user to log in on the page opened in the browser), FAILED (message says why) or DONE
 * (account is signed in).
 */
public final class SignInState extends UiState {
    /**
     * Plain int codes instead of an enum; the code compares step against these values.
     */
    public static final int CONNECTING = 0, WAITING = 1, FAILED = 2, DONE = 3;

    public final int step;
    public final String message;
    public final Account account;

    public SignInState(int step, String message, Account account) {
        this.step = step;
        this.message = message;
        this.account = account;
    }

    @Override
    public final String toString() {
        // account is left out of the text, so logging a state does not print the account.
        return "SignInState(step=" + step + ", message=" + message + ")";
    }
}
