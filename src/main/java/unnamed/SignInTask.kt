package unnamed

import com.dalvidex.ncmediaprovider.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The sign-in coroutine of a StepController. Kind 0 starts a Login Flow v2 login at the controller's
 * server and opens its page in the browser; both kinds then poll every 3 s until the user has
 * logged in (the account is saved), the login expires (20 minutes) or an error ends it.
 */
class SignInTask(@JvmField val controller: StepController, completion: Continuation<Any?>?, @JvmField val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val c = controller
        val activity = c.activity
        try {
            if (kind == 0) {
                c.update(SignInState(SignInState.CONNECTING, c.serverUrl, null))
                val login = withContext(Dispatchers.IO) { ApiClient.startLogin(c.serverUrl) }
                c.loginUrl = login[0]
                c.pollEndpoint = login[1]
                c.pollToken = login[2]
                if (!c.openLoginPage()) return
            }
            c.update(SignInState(SignInState.WAITING, null, null))
            val deadline = System.currentTimeMillis() + 20 * 60_000L
            while (true) {
                val account = withContext(Dispatchers.IO) { ApiClient.pollLogin(c.pollEndpoint, c.pollToken) }
                if (account != null) {
                    c.pollToken = null
                    AppConstants.Companion.getInstance(activity).setAccount(account)
                    c.update(SignInState(SignInState.DONE, null, account))
                    return
                }
                if (System.currentTimeMillis() > deadline) {
                    c.pollToken = null
                    c.showError(activity.getString(R.string.sign_in_expired))
                    return
                }
                delay(3000L)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            c.showError(activity.getString(R.string.sign_in_failed, e.message ?: e.javaClass.simpleName))
        }
    }
}
