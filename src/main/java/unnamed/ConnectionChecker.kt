/*
 * Wraps one login poll in a suspend lambda and starts it directly on the caller's continuation.
 * The network poll runs on Dispatchers.IO. Once withContext returns, the success and expiry
 * branches update the StepController on the caller's context.
 */
package unnamed

import com.dalvidex.ncmediaprovider.R
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The check that TaskCoroutine kind 5 polls every 3 s, here a StepController's wait for its Login
 * Flow v2 login: checkAvailable is `suspend checkAvailable(): Boolean` in compiled form. Each check
 * polls the login endpoint once; it is true once the account is saved, or when the login's 20
 * minutes are over.
 */
class ConnectionChecker(@JvmField val controller: StepController) {
  /**
   * The 20-minute window starts when the checker is constructed, not at the first poll.
   */
  @JvmField val deadline = System.currentTimeMillis() + 20 * 60_000L

  fun checkAvailable(continuation: Continuation?): Any? {
    val c = controller
    val check: suspend () -> Boolean = {
      val account = withContext(Dispatchers.IO) { ApiClient.pollLogin(c.pollEndpoint, c.pollToken) }
      if (account != null) {
        // pollToken is cleared on both finishing branches, success and expiry.
        c.pollToken = null
        AppConstants.Companion.getInstance(c.activity).setAccount(account)
        c.update(SignInState(SignInState.DONE, null, account))
        true
      } else if (System.currentTimeMillis() > deadline) {
        c.pollToken = null
        c.showError(c.activity.getString(R.string.sign_in_expired))
        true
      } else {
        false
      }
    }
    @Suppress("UNCHECKED_CAST")
    return check.startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Boolean>)
  }
}
