/*
 * onCreate binds the layout, gives ten controls one click listener type numbered by position, and
 * collects the sync work infos while the activity lives. refreshState runs on create and on every
 * resume. It redraws the commands and the Shizuku state on the main thread and loads the library
 * counts on the IO dispatcher. presenter and appState are built on first access by
 * DetailsActivityFactory with this activity as host.
 */
package com.dalvidex.ncmediaprovider.ui

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import com.dalvidex.ncmediaprovider.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityDetailsBinding
import unnamed.AppConstants
import unnamed.BooleanText
import unnamed.DetailsActivityFactory
import unnamed.DetailsClickListener
import unnamed.DiagnosticsReportCoroutine
import unnamed.LibraryStatus
import unnamed.OnboardingPresenter
import unnamed.ShizukuActivationHandler
import unnamed.ShizukuController
import unnamed.SyncScheduler

/**
 * Home's details row: activation with Shizuku and turning it off, the computer commands, the
 * local-network permission, a full library sync, keyboard settings, setup again, the diagnostics
 * report, and the state of the library sync work.
 */
class DetailsActivity : AppCompatActivity() {

    companion object {
        const val REQUEST_CODE = 0
        const val stable = 0
        const val INITIAL_FLAGS = 0
    }

    lateinit var binding: ActivityDetailsBinding

    /**
     * Factory kind 1; refreshState casts the value to OnboardingPresenter.
     */
    @JvmField val presenter: Lazy<Any?> = lazy(DetailsActivityFactory(1).also { it.host = this })

    /**
     * Factory kind 0; viewModel casts the value to AppConstants.
     */
    private val appState: Lazy<Any?> = lazy(DetailsActivityFactory(0).also { it.host = this })

    lateinit var shizukuController: ShizukuController

    /** Asks for local network access; the answer only refreshes the screen. */
    @JvmField val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { refreshState() }

    fun viewModel(): AppConstants = appState.value as AppConstants

    /**
     * Each call returns a new SyncScheduler.
     */
    fun syncScheduler(): SyncScheduler = SyncScheduler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailsBinding(layoutInflater.inflate(R.layout.activity_details, null, false))
        setContentView(binding.root)
        shizukuController = ShizukuController(this, DetailsActivityFactory(2).also { it.host = this },
            ShizukuActivationHandler(0).also { it.activity = this },
            ShizukuActivationHandler(1).also { it.activity = this })
        val buttons = listOf(binding.reportButton, binding.copyCommandsButton, binding.copyExtraCommandsButton,
            binding.localNetworkButton, binding.syncButton, binding.pickerSettingsButton,
            binding.keyboardSettingsButton, binding.onboardingButton, binding.actionButton, binding.toggleView)
        // The listener number is the button's place plus one, so reportButton gets 1 and
        // toggleView 10; reordering the list changes what each button does.
        buttons.forEachIndexed { i, button ->
            button.setOnClickListener(DetailsClickListener(i + 1).also { it.activity = this })
        }
        // lifecycleScope cancels this collection when the activity is destroyed.
        lifecycleScope.launch {
            viewModel().workInfos().collect { showWorkInfo(it) }
        }
        refreshState()
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on return so changes made elsewhere, such as a permission or Shizuku state, show
        // at once.
        refreshState()
    }

    /** Redraws the commands, the Shizuku state and the library status. */
    fun refreshState() {
        val keep = (presenter.value as OnboardingPresenter).loadState()
        binding.commandsView.text = BooleanText.formatCommands(keep)
        binding.extraCommandsView.text = BooleanText.offCommands()
        shizukuController.updateState()
        lifecycleScope.launch {
            // The counts load on the IO dispatcher; the text is set back in lifecycleScope, which
            // runs on the main thread.
            val library = withContext(Dispatchers.IO, DiagnosticsReportCoroutine(this@DetailsActivity, null, 0)
                as suspend CoroutineScope.() -> Any?) as LibraryStatus
            binding.libraryView.text = getString(R.string.details_library, library.itemCount, library.matchedCount)
        }
    }

    /** The state of the library sync work, e.g. "RUNNING (attempt 1)". */
    fun showWorkInfo(infos: List<WorkInfo>) {
        // Only the last info in the list is shown; an empty list shows the no-work text.
        val info = infos.lastOrNull()
        binding.syncStateView.text = if (info == null) getString(R.string.sync_work_none)
            else getString(R.string.sync_work_state, info.state.name, info.runAttemptCount)
    }

    /** Builds the diagnostics report off the main thread. */
    suspend fun diagnosticsReport(): String = withContext(Dispatchers.IO,
        DiagnosticsReportCoroutine(this, null, 1) as suspend CoroutineScope.() -> Any?) as String
}
