package unnamed

import com.dalvidex.ncmediaprovider.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The sign-in coroutine of a StepController. Kind 0 starts a Login Flow v2 login at the controller's
 * server and opens its page in the browser; both kinds then wait, through TaskCoroutine kind 5 and
 * ConnectionChecker, until the user has logged in (the account is saved), the login expires (20
 * minutes) or an error ends it.
 */
class SignInTask(@JvmField val controller: StepController, completion: Continuation<Any?>?, @JvmField val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    /**
     * Reports each phase through the controller's update. Kind 0 first stores the login's URL,
     * poll endpoint and token on the controller, so another kind can resume waiting with the same
     * values.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val c = controller
        val activity = c.activity
        try {
            if (kind == 0) {
                // While connecting, message carries the server address, so the screen can show
                // which server is being contacted.
                c.update(SignInState(SignInState.CONNECTING, c.serverUrl, null))
                // The network call runs on the IO dispatcher; its array holds the login page URL,
                // the poll endpoint and the poll token, in that order.
                val login = withContext(Dispatchers.IO) { ApiClient.startLogin(c.serverUrl) }
                c.loginUrl = login[0]
                c.pollEndpoint = login[1]
                c.pollToken = login[2]
                // If the page cannot be opened, the task ends here without entering the wait.
                if (!c.openLoginPage()) return
            }
            // Kinds other than 0 start here and rely on loginUrl, pollEndpoint and pollToken
            // already being set on the controller.
            c.update(SignInState(SignInState.WAITING, null, null))
            // TaskCoroutine kind 5 runs the wait: a check every 3 s until the checker ends it.
            suspendCoroutineUninterceptedOrReturn<Any?> { TaskCoroutine(ConnectionChecker(c), null, 5).invoke(scope, it) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cancelled sign-in is not reported as a failure.
            throw e
        } catch (e: Exception) {
            // An exception without a message is shown by its class name, e.g.
            // "SocketTimeoutException".
            c.showError(activity.getString(R.string.sign_in_failed, e.message ?: e.javaClass.simpleName))
        }
    }
}
