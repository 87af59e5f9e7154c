package unnamed

import com.dalvidex.ncmediaprovider.R
import com.dalvidex.ncmediaprovider.ui.FolderPickerActivity
import com.dalvidex.ncmediaprovider.ui.OnboardingActivity

import android.content.Context
import android.net.Uri
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A screen's folder suggestions as a coroutine block, by kind: 1 loads them into the folder picker, 3
 * into onboarding's folders step.
 */
class DispatchSuspendLambda(private val activity: Any, completion: Continuation<Any?>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) loadFolderSuggestions(activity as FolderPickerActivity)
        else loadOnboardingFolders(activity as OnboardingActivity)
    }
}

suspend fun runProvider(source: p10) {
    source.a(pr0.f)
}

suspend fun loadFolderSuggestions(activity: FolderPickerActivity) {
    val set = activity.selectedFolders

    activity.binding.statusText.setText(R.string.folders_suggesting)

    val list = withContext(Dispatchers.IO) { suggestFolders(activity) }
    // Suggestions fill the selection only when nothing is selected yet, so an existing choice is
    // kept.
    if (set.isEmpty()) {
        set.addAll(list)
    }
    activity.showFolders()
    activity.folderAdapter.refresh()
}

suspend fun runTask(task: pb0) {
    task.a()
}

suspend fun loadOnboardingFolders(activity: OnboardingActivity) {
    val set = activity.chosenFolders

    val list = withContext(Dispatchers.IO) { suggestFolders(activity) }
    activity.coroutineStarted = false
    activity.suggestedFolders = list
    if (set.isEmpty()) {
        // Saved folders take precedence over the fresh suggestions.
        set.addAll(if (activity.setupState().settings.hasFolders()) activity.setupState().settings.folders() else list)
    }

    activity.refreshUi()
}

/**
 * The account's top-level folders that hold photos or videos (at any depth), the fullest first, as
 * "/name"; none when the server can't be asked. It blocks, so it runs on the IO dispatcher.
 */
fun suggestFolders(context: Context): List<String> {
    val account = AppConstants.Companion.getInstance(context).accounts.current() ?: return emptyList()
    val client = ApiClient(account)
    val root = Uri.decode(client.filesRoot())
    val media = try {
        client.listMedia("")
    } catch (e: IOException) {
        return emptyList()
    }
    return media.map { (Uri.parse(it.href).path ?: "").removePrefix(root) }
        .filter { it.contains('/') }
        .groupingBy { "/" + it.substringBefore('/') }
        .eachCount()
        .entries.sortedWith(compareByDescending<Map.Entry<String, Int>> { it.value }.thenBy { it.key })
        .map { it.key }
}

suspend fun awaitDeferred(deferred: bk): Any? {
    while (true) {
        val state = deferred.J()
        // Any state other than ka0 ends at once: ek rethrows its a, and others are unwrapped by
        // jc0.a.
        if (state !is ka0) {
            if (state is ek) throw state.a
            return jc0.a(state)
        }
        // A ka0 state loops again unless X returns a value of at least 0.
        if (deferred.X(state) >= 0) break
    }
    // suspend until the deferred completes and resume with its result
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val awaiter = fc0(1, jo.q(continuation))
        awaiter.n = deferred
        awaiter.v()
        val node = p31()
        node.j = awaiter
        val handle = yz0.z(deferred, true, node)
        val disposer = jf(2)
        disposer.b = handle
        awaiter.y(disposer)
        awaiter.t()
    }
}

suspend fun runAction(action: aj1) {
    action.h()
}
