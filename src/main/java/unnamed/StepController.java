/*
 * Runs one sign-in at a time and passes every state to listener. submit normalises the typed
 * address, then either asks for the local network permission or starts a fresh login. start runs
 * SignInTask, which fills the login fields, opens the page and polls. saveState and restoreState
 * carry a waiting login across activity recreation, so polling resumes with the same token instead
 * of starting over. update changes state and notifies listener together, so render draws the same
 * state the listener last received.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dalvidex.ncmediaprovider.R;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import okhttp3.HttpUrl;

/**
 * Signs in to a Nextcloud server through Login Flow v2, for onboarding's connect step and the
 * sign-in screen: takes the server address, asks for local network access when the server is on
 * the local network, starts the login (SignInTask), opens its page in the browser, polls until the
 * user has logged in and saves the account. Every change of state goes to listener.
 */
public final class StepController {
    /**
     * Looked up with getPermissionInfo before it is checked, because a platform that doesn't
     * define it throws NameNotFoundException.
     */
    public static final String LOCAL_NETWORK = "android.permission.ACCESS_LOCAL_NETWORK";

    public final AppCompatActivity activity;
    public final Function1 listener;
    public final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Starts idle and is replaced through update.
     */
    public UiState state = IdleState.INSTANCE;
    /** The address last submitted, normalised (scheme, no trailing slash). */
    public String serverUrl;
    /** The running login: its page, poll endpoint and poll token. */
    public String loginUrl, pollEndpoint, pollToken;
    /**
     * The running SignInTask coroutine; start cancels it before launching another, so a new start
     * replaces the running login rather than joining it.
     */
    public Job job;

    /** Must run while the activity is being constructed: it registers the permission request. */
    public StepController(AppCompatActivity activity, Function1 listener) {
        this.activity = activity;
        this.listener = listener;
        // Granted: SignInTask starts; refused: the error is shown.
        MultiFunctionAdapter callback = new MultiFunctionAdapter(18);
        callback.payload = this;
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why this constructor must run during construction.
        this.permissionLauncher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                (ActivityResultCallback) callback);
    }

    /** Starts signing in at the typed address (https:// is assumed when no scheme is given). */
    public final void submit(String text) {
        String address = text.trim();
        while (address.endsWith("/")) address = address.substring(0, address.length() - 1);
        // An empty address gets no scheme, so it fails to parse and the no-address error is shown.
        if (!address.isEmpty() && !address.contains("://")) address = "https://" + address;
        HttpUrl url = HttpUrl.parse(address);
        if (url == null) {
            showError(activity.getString(R.string.sign_in_no_address));
            return;
        }
        // Only an address that parses is kept; render's http warning reads it.
        serverUrl = address;
        // Clearing loginUrl makes retry do nothing until the new login provides its page.
        loginUrl = null;
        // Local hosts wait for the permission result, and the registered callback starts the task.
        // Other hosts, or a permission already granted, go straight to a fresh login.
        if (isLocalHost(url.host()) && needsPermission()) permissionLauncher.launch(LOCAL_NETWORK);
        else start(0);
    }

    /** Opens the login page again. */
    public final void retry() {
        // Before a login has produced its page, retry does nothing.
        if (loginUrl != null) openLoginPage();
    }

    public final void showError(String message) {
        // The failed state carries the message, which render puts in the error view, and no
        // account.
        update(new SignInState(SignInState.FAILED, message, null));
    }

    public final void saveState(Bundle out) {
        out.putString("signInServer", serverUrl);
        // The login fields are saved only while waiting, so a login that has finished or failed
        // isn't resumed after recreation.
        if (state instanceof SignInState && ((SignInState) state).step == SignInState.WAITING) {
            out.putString("signInLogin", loginUrl);
            out.putString("signInPoll", pollEndpoint);
            out.putString("signInToken", pollToken);
        }
    }

    /** Shows the idle state, or goes on waiting for a login that was running before the activity was recreated. */
    public final void restoreState(Bundle in) {
        // A null bundle leaves the fields as they are, which are null on a fresh instance, and so
        // leads to idle.
        if (in != null) {
            serverUrl = in.getString("signInServer");
            loginUrl = in.getString("signInLogin");
            pollEndpoint = in.getString("signInPoll");
            pollToken = in.getString("signInToken");
        }
        // A poll token means a login was waiting: kind 1 polls it again instead of starting a new
        // login.
        if (pollToken != null) start(1);
        else update(IdleState.INSTANCE);
    }

    /** Runs SignInTask: kind 0 starts a new login, kind 1 polls the running one. */
    final void start(int kind) {
        if (job != null) job.cancel(null);
        // Launched in the activity's lifecycle scope, so the task is cancelled when the activity
        // is destroyed.
        job = CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new SignInTask(this, null, kind), 3);
    }

    /** Opens the login page in the browser; false (with the error shown) when there is none. */
    final boolean openLoginPage() {
        try {
            // retry calls this only once loginUrl is set.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl)));
            return true;
        } catch (ActivityNotFoundException e) {
            // When no app can open the page, the user sees an error instead of the activity
            // crashing.
            showError(activity.getString(R.string.sign_in_no_browser));
            return false;
        }
    }

    final void update(UiState next) {
        state = next;
        listener.invoke(next);
    }

    /**
     * True only when the platform defines the permission and it hasn't been granted yet.
     */
    final boolean needsPermission() {
        try {
            activity.getPackageManager().getPermissionInfo(LOCAL_NETWORK, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Platforms without the permission reach the local network freely.
            return false;
        }
        return activity.checkSelfPermission(LOCAL_NETWORK) != PackageManager.PERMISSION_GRANTED;
    }

    /** A host name without dots or under .local/.lan, or a private, loopback or link-local IPv4 address. */
    static boolean isLocalHost(String host) {
        // Examples: "nas" and "nas.local" count as local at once.
        if (host.indexOf('.') < 0 || host.endsWith(".local") || host.endsWith(".lan")) return true;
        String[] parts = host.split("\\.");
        // Dotted names that aren't four all-digit parts, such as "photos.example.org", count as
        // remote. The digit check runs before parseInt ever sees them.
        if (parts.length != 4 || !host.matches("[0-9.]+")) return false;
        int a = Integer.parseInt(parts[0]), b = Integer.parseInt(parts[1]);
        return a == 10 || a == 127 || a == 192 && b == 168 || a == 172 && b >= 16 && b < 32 || a == 169 && b == 254;
    }

    /**
     * Shows a state in the connect views: busy and status while connecting or waiting (the reopen
     * button while waiting), the error when failed, the account when done; the http warning
     * whenever the address is plain http.
     */
    public final void render(View busy, TextView status, TextView error, View reopen, View httpWarning) {
        // States that aren't sign-in states, such as idle, map to step -1, which hides busy,
        // reopen, error and status.
        SignInState s = state instanceof SignInState ? (SignInState) state : null;
        int step = s == null ? -1 : s.step;
        busy.setVisibility(step == SignInState.CONNECTING || step == SignInState.WAITING ? View.VISIBLE : View.GONE);
        reopen.setVisibility(step == SignInState.WAITING ? View.VISIBLE : View.GONE);
        error.setVisibility(step == SignInState.FAILED ? View.VISIBLE : View.GONE);
        status.setVisibility(s != null && step != SignInState.FAILED ? View.VISIBLE : View.GONE);
        // This follows serverUrl, not the state, so after a plain-http submit the warning stays up
        // even while idle.
        httpWarning.setVisibility(serverUrl != null && serverUrl.startsWith("http://") ? View.VISIBLE : View.GONE);
        if (step == SignInState.FAILED) error.setText(s.message);
        else if (step == SignInState.CONNECTING) status.setText(activity.getString(R.string.sign_in_connecting, s.message));
        else if (step == SignInState.WAITING) status.setText(R.string.sign_in_waiting);
        else if (step == SignInState.DONE) {
            // Shows the user name and only the host part of the saved server address.
            status.setText(activity.getString(R.string.sign_in_done, s.account.userName, Uri.parse(s.account.serverUrl).getHost()));
        }
    }
}
