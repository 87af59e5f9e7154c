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
import kotlin.coroutines.intrinsics.intercepted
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

suspend fun runProvider(source: SuspendReceiver) {
    source.receive(Unit)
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

suspend fun runTask(task: SuspendTask) {
    task.run()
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

suspend fun awaitDeferred(deferred: ResultJob): Any? {
    while (true) {
        val state = deferred.currentState()
        // Any state other than IncompleteState ends at once: FailedState rethrows its cause, and
        // others are unboxed.
        if (state !is IncompleteState) {
            if (state is FailedState) throw state.cause
            return JobStates.unboxState(state)
        }
        // An IncompleteState loops again unless startInternal returns a value of at least 0.
        if (deferred.startInternal(state) >= 0) break
    }
    // suspend until the deferred completes and resume with its result
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        val awaiter = AwaitContinuation(1, continuation.intercepted())
        awaiter.job = deferred
        awaiter.initCancellability()
        val node = ResumeAwaitOnCompletion()
        node.continuation = awaiter
        val handle = ThemeUtils.observeWith(deferred, true, node)
        val disposer = DisposeOnCancel(2)
        disposer.handle = handle
        awaiter.invokeOnCancellation(disposer)
        awaiter.result()
    }
}

suspend fun runAction(action: SuspendAction) {
    action.perform()
}
