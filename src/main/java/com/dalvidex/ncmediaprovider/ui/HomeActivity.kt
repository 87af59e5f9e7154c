/*
 * Builds the home screen from the inflated layout and keeps it in step with account, picker, sync
 * and settings state. onCreate sends the user to onboarding when setup is incomplete. Otherwise it
 * collects the layout's child views into a HomeBinding, wires every row, tile and button, then
 * collects two flows that trigger redraws. updateDetails redraws everything: updateProblemCard
 * shows either a problem card or the status card, updateTiles draws the four tiles, and the rows
 * get their detail text. The latest WorkInfo list is kept in a field so getSyncStatus can describe
 * a running or retrying sync. The update methods check that binding is initialized, so they are
 * safe to call when onCreate returned early.
 */
package com.dalvidex.ncmediaprovider.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.work.WorkInfo
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.color.MaterialColors
import com.dalvidex.ncmediaprovider.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppConstants
import unnamed.ConnectionUtils
import unnamed.ExtraRowBinding
import unnamed.FileCache
import unnamed.HomeBinding
import unnamed.ImeChecks
import unnamed.OnboardingPresenter
import unnamed.ProblemState
import unnamed.SyncChecking
import unnamed.SyncListing
import unnamed.TileAccessibilityDelegate

/**
 * Home screen after onboarding: a problem card when something needs fixing,
 * otherwise the status card, plus the feature tiles and the settings rows.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Assigned once in onCreate after every child view is found. It stays uninitialized when
     * onCreate hands off to onboarding, which is why onResume, updateProblemCard and updateTiles
     * check isInitialized first.
     */
    lateinit var binding: HomeBinding

    /**
     * Created on first access, which is the needsOnboarding call at the start of onCreate. Every
     * handler below then shares the same instance.
     */
    val appState: AppConstants by lazy { AppConstants.Companion.getInstance(this) }

    /**
     * Read only by needsOnboarding, for its preferences flag and to record completion.
     */
    private val onboarding: OnboardingPresenter by lazy { OnboardingPresenter(this) }

    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the activity starts. The result itself is ignored: on return the problem card is
     * simply re-evaluated against the current picker state.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updateProblemCard() }

    /**
     * Latest snapshot from the workInfos flow, read by getSyncStatus. Until the first emission it
     * is empty, so the status text falls through to the item-count and last-check branches.
     */
    var workInfos: List<WorkInfo> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before inflating so the home view is never built for an incomplete setup.
        // finish() keeps back navigation from onboarding from landing here.
        if (needsOnboarding()) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
            return
        }
        // Inflated with no parent, and the root is cast to NestedScrollView below, so the layout's
        // root must be that type or the cast throws.
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)

        // Same lookup and error as a generated view binding.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws immediately with the resource name if an id is missing from the
        // layout, so a layout change fails on launch rather than on a later click.
        val problemButton = requireChild<Button>(R.id.problemButton)
        val problemCard = requireChild<MaterialCardView>(R.id.problemCard)
        val problemText = requireChild<TextView>(R.id.problemText)
        val problemTitle = requireChild<TextView>(R.id.problemTitle)
        // Row and tile views get their type from the parameter of ExtraRowBinding.bind or
        // FileCache.bind.
        val rowAccount = ExtraRowBinding.bind(requireChild(R.id.rowAccount))
        val rowDetails = ExtraRowBinding.bind(requireChild(R.id.rowDetails))
        val rowFolders = ExtraRowBinding.bind(requireChild(R.id.rowFolders))
        val rowGuide = ExtraRowBinding.bind(requireChild(R.id.rowGuide))
        val rowOtherApps = ExtraRowBinding.bind(requireChild(R.id.rowOtherApps))
        val rowPrivacy = ExtraRowBinding.bind(requireChild(R.id.rowPrivacy))
        val rowStorage = ExtraRowBinding.bind(requireChild(R.id.rowStorage))
        val sendPhotoButton = requireChild<Button>(R.id.sendPhotoButton)
        val statusCard = requireChild<MaterialCardView>(R.id.statusCard)
        val statusCount = requireChild<TextView>(R.id.statusCount)
        val statusDot = requireChild<View>(R.id.statusDot)
        val statusItems = requireChild<TextView>(R.id.statusItems)
        val statusLabel = requireChild<TextView>(R.id.statusLabel)
        val statusSync = requireChild<TextView>(R.id.statusSync)
        val tileKeyboard = FileCache.bind(requireChild(R.id.tileKeyboard))
        val tileLocal = FileCache.bind(requireChild(R.id.tileLocal))
        val tileMemories = FileCache.bind(requireChild(R.id.tileMemories))
        val tilePrecache = FileCache.bind(requireChild(R.id.tilePrecache))
        val tryPickerButton = requireChild<Button>(R.id.tryPickerButton)
        val root = view as NestedScrollView

        // The binding is filled by hand from the views found above. Every field is set here,
        // before anything reads it.
        binding = HomeBinding().apply {
            this.root = root
            this.problemButton = problemButton
            this.problemCard = problemCard
            this.problemText = problemText
            this.problemTitle = problemTitle
            this.rowAccount = rowAccount
            this.rowDetails = rowDetails
            this.rowFolders = rowFolders
            this.rowGuide = rowGuide
            this.rowOtherApps = rowOtherApps
            this.rowPrivacy = rowPrivacy
            this.rowStorage = rowStorage
            this.sendPhotoButton = sendPhotoButton
            this.statusCard = statusCard
            this.statusCount = statusCount
            this.statusDot = statusDot
            this.statusItems = statusItems
            this.statusLabel = statusLabel
            this.statusSync = statusSync
            this.tileKeyboard = tileKeyboard
            this.tileLocal = tileLocal
            this.tileMemories = tileMemories
            this.tilePrecache = tilePrecache
            this.tryPickerButton = tryPickerButton
        }
        // The content view is set only after binding exists, so no listener or flow can run
        // against an unset binding.
        setContentView(root)

        // Each row gets its label and click action here. Detail text is set later in updateDetails
        // because it depends on changing state.
        binding.rowFolders.bind(R.string.row_folders) {
            startActivity(Intent(this, FoldersActivity::class.java))
        }
        binding.rowOtherApps.bind(R.string.row_other_apps) {
            startActivity(Intent(this, OtherAppsActivity::class.java))
        }
        binding.rowStorage.bind(R.string.row_storage) {
            startActivity(Intent(this, CacheActivity::class.java))
        }
        binding.rowAccount.bind(R.string.row_account) {
            startActivity(Intent(this, AccountActivity::class.java)
                .putExtra(AccountActivity.EXTRA_MANAGE, true))
        }
        binding.rowGuide.bind(R.string.row_guide) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.guide_url))))
        }
        // The row bind helper never touches the icon, so the two rows that open web pages swap in
        // the external-link drawable afterwards.
        binding.rowGuide.icon.setImageResource(R.drawable.ic_open_external)
        binding.rowDetails.bind(R.string.row_details) {
            startActivity(Intent(this, DetailsActivity::class.java))
        }
        binding.rowPrivacy.bind(R.string.row_privacy) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))))
        }
        binding.rowPrivacy.icon.setImageResource(R.drawable.ic_open_external)

        // Both status-card buttons hand off to the system: the photo picker, or any app that
        // answers GET_CONTENT for images.
        binding.tryPickerButton.setOnClickListener { startActivity(Intent(MediaStore.ACTION_PICK_IMAGES)) }
        binding.sendPhotoButton.setOnClickListener {
            startActivity(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        }

        binding.tileMemories.card.setOnClickListener {
            startActivity(Intent(this, MemoriesActivity::class.java))
        }
        // Flips the stored precache flag and redraws the tiles at once. For example, enabled true
        // becomes false and the tile shows the off text.
        binding.tilePrecache.card.setOnClickListener {
            appState.settings.setPrecacheEnabled(!appState.settings.isPrecacheEnabled())
            updateTiles()
        }
        binding.tileKeyboard.card.setOnClickListener {
            startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
        }
        // Same toggle pattern as precache, but this flag is stored on appState rather than in
        // settings.
        binding.tileLocal.card.setOnClickListener {
            appState.setLocalOriginalsEnabled(!appState.isLocalOriginalsEnabled())
            updateTiles()
        }

        // Runs in lifecycleScope, so collection stops when the activity is destroyed. The snapshot
        // is replaced before the card redraws, so getSyncStatus reads the new list.
        lifecycleScope.launch {
            appState.workInfos().collect { infos ->
                workInfos = infos
                updateProblemCard()
            }
        }

        lifecycleScope.launch {
            // Any change reported by appState triggers a full redraw through updateDetails.
            appState.changes().collect { updateDetails() }
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate left early to show onboarding.
        if (!::binding.isInitialized) return
        // Re-checking here catches a sign-out or folder removal made on another screen while home
        // stayed in the back stack.
        if (needsOnboarding()) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
            return
        }
        // Refreshes after returning from other screens, for example the keyboard state after the
        // input-method settings.
        updateDetails()
    }

    // --- Details ------------------------------------------------------------

    fun colorAttr(attr: Int): Int {
        // Resolves the theme attribute against the root view's context, so it needs binding to be
        // initialized.
        return MaterialColors.getColor(binding.root, attr)
    }

    /**
     * A missing account or missing folders always forces onboarding. Otherwise the stored flag
     * decides. With no flag, a configured app with the picker selected is treated as set up and
     * recorded as completed; anything else returns true.
     */
    fun needsOnboarding(): Boolean {
        if (!appState.isSignedIn() || !appState.settings.hasFolders()) return true
        if (onboarding.preferences.getBoolean("onboarding_done", false)) return false
        // Already set up: mark onboarding done instead of showing it again.
        val alreadySetUp = appState.isConfigured() && ConnectionUtils.pickerActivation(this).selected
        // Completion is recorded only in the already-set-up case. When not configured, the method
        // returns true without recording anything.
        if (alreadySetUp) onboarding.setCompleted(true)
        return !alreadySetUp
    }

    /**
     * Redraws the card, the tiles and every row's detail text in one pass.
     */
    fun updateDetails() {
        updateProblemCard()
        updateTiles()
        // Folder names are joined with a comma and a space. An empty folder list gives an empty
        // detail.
        binding.rowFolders.detail.text =
            appState.settings.folders()
                .joinToString(", ")
        binding.rowOtherApps.detail.setText(R.string.row_other_apps_detail)
        // Reads the raw byte limit, using the literal default when the key is absent, and formats
        // it as a short, locale-aware size.
        val limitBytes = appState.settings.prefs.getLong("originals_cache_bytes", 2147483648L)
        binding.rowStorage.detail.text = getString(R.string.row_storage_detail,
            android.text.format.Formatter.formatShortFileSize(this, limitBytes))
        // With no current account the detail is empty. A server URL with a scheme shows only its
        // host. A string whose parsed host is null is shown whole.
        val account = appState.accounts.current()
        binding.rowAccount.detail.text =
            account?.let {
                getString(R.string.row_account_detail, it.userName,
                    android.net.Uri.parse(it.serverUrl).host ?: it.serverUrl)
            } ?: ""
        binding.rowGuide.detail.setText(R.string.row_guide_detail)
        binding.rowPrivacy.detail.setText(R.string.row_privacy_detail)
        binding.rowDetails.detail.setText(R.string.row_details_detail)
    }

    // --- Problem / status card ----------------------------------------------

    fun updateProblemCard() {
        // Reached from the work-info flow, the launcher result and updateDetails, so it may run
        // before binding exists.
        if (!::binding.isInitialized) return
        // Picker state is read on every call, and its selected value is written back to appState
        // so the stored flag follows the system picker setting.
        val state = ConnectionUtils.pickerActivation(this)
        val available = state.selected
        appState.setPickerEnabled(available)

        // The order of the branches sets priority, and only the first match is shown. For example,
        // if sign-in is needed and the picker is not allowed, the sign-in card appears.
        val problem: ProblemState? = when {
            appState.accounts.needsSignIn() ->
                ProblemState(R.string.home_problem_sign_in_title, R.string.sign_in_required_status,
                    R.string.action_sign_in_again) {
                    startActivity(Intent(this, AccountActivity::class.java))
                }
            !state.allowed ->
                ProblemState(R.string.home_problem_not_allowed_title, R.string.home_problem_not_allowed_text,
                    R.string.home_problem_set_up_again) {
                    startActivity(Intent(this, OnboardingActivity::class.java))
                }
            !available ->
                ProblemState(R.string.home_problem_switched_off_title, R.string.home_problem_switched_off_text,
                    R.string.home_problem_select_again) {
                    // Uses the launcher so that returning from picker settings re-runs this
                    // method. If the user re-selected the picker, the card hides.
                    launcher.launch(Intent(MediaStore.ACTION_PICK_IMAGES_SETTINGS))
                }
            else -> null
        }

        // Exactly one of the two cards is visible after these two lines.
        binding.problemCard.visibility = if (problem != null) View.VISIBLE else View.GONE
        binding.statusCard.visibility = if (problem == null) View.VISIBLE else View.GONE

        if (problem != null) {
            binding.problemTitle.setText(problem.title)
            binding.problemText.setText(problem.body)
            binding.problemButton.setText(problem.actionText)
            // The listener is replaced on every call, so the button always runs the action of the
            // problem currently shown.
            binding.problemButton.setOnClickListener { problem.action() }
            return
        }

        // No problem: colour the status card for the current night mode.
        val dark = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        // Dark mode uses the primary-container pair and light mode the primary pair. Surface and
        // on-surface always come from the same pair, so text stays readable.
        val statusSurface = colorAttr(if (dark) R.attr.colorPrimaryContainer else R.attr.colorPrimary)
        val statusOnSurface = colorAttr(if (dark) R.attr.colorOnPrimaryContainer else R.attr.colorOnPrimary)
        binding.statusCard.setCardBackgroundColor(statusSurface)
        for (textView in listOf(binding.statusLabel, binding.statusCount, binding.statusItems, binding.statusSync)) {
            textView.setTextColor(statusOnSurface)
        }
        binding.statusDot.backgroundTintList = ColorStateList.valueOf(
            colorAttr(if (dark) R.attr.colorPrimary else R.attr.colorPrimaryInverse))
        // The filled button inverts the card's colours.
        binding.tryPickerButton.backgroundTintList = ColorStateList.valueOf(statusOnSurface)
        binding.tryPickerButton.setTextColor(statusSurface)
        // The outlined button keeps the card's text colour for label and stroke.
        binding.sendPhotoButton.setTextColor(statusOnSurface)
        (binding.sendPhotoButton as? com.google.android.material.button.MaterialButton)?.strokeColor =
            ColorStateList.valueOf(statusOnSurface)

        // The item count is loaded in a coroutine, and both status texts are set when it
        // completes. That count is what getSyncStatus receives as checkAttempts.
        lifecycleScope.launch {
            val itemCount = appState.itemCount()
            binding.statusCount.text = itemCount.toString()
            binding.statusSync.text = getSyncStatus(itemCount)
        }
    }

    fun updateTiles() {
        if (!::binding.isInitialized) return
        // The memories setting is read on the IO dispatcher, so this tile may be drawn after the
        // other three.
        lifecycleScope.launch {
            val memories = withContext(Dispatchers.IO) { appState.settings.memoriesEnabled() }
            binding.tileMemories.bind(R.string.tile_memories_title, memories,
                getString(R.string.tile_memories_detail))
        }
        val prefs = appState.settings.prefs
        // Both counts default to 0. With precache on, 120 of 300 gives the ready text with those
        // numbers, and a total of 0 gives the starting text. With precache off, the off text wins
        // whatever the counts.
        val cached = prefs.getInt("precache_ready", 0)
        val total = prefs.getInt("precache_total", 0)
        binding.tilePrecache.bind(R.string.tile_precache_title, appState.settings.isPrecacheEnabled(),
            when {
                !appState.settings.isPrecacheEnabled() -> getString(R.string.tile_precache_off)
                total > 0 -> getString(R.string.tile_precache_ready, cached, total)
                else -> getString(R.string.tile_precache_starting)
            })
        // Keyboard state is queried on each refresh, which is why onResume refreshing matters
        // after returning from input settings.
        val keyboard = ImeChecks.isKeyboardEnabled(this)
        binding.tileKeyboard.bind(R.string.tile_keyboard_title, keyboard,
            getString(if (keyboard) R.string.tile_keyboard_on else R.string.tile_keyboard_off))
        val local = appState.isLocalOriginalsEnabled()
        binding.tileLocal.bind(R.string.tile_local_title, local,
            getString(if (local) R.string.tile_local_on else R.string.tile_local_off))
    }

    /**
     * Describes the sync state for the status card: a running sync's phase,
     * a pending retry, or when the library was last checked.
     */
    suspend fun getSyncStatus(checkAttempts: Int): String {
        // If several works are running, the first one in the list decides the text.
        val running = workInfos.firstOrNull { it.state == WorkInfo.State.RUNNING }
        if (running != null) {
            // A missing or unknown phase gives null and falls through to the checking text, the
            // same as "checking".
            val progress = when (running.progress.getString("phase")) {
                "checking" -> SyncChecking
                "listing" -> SyncListing(running.progress.getInt("files", 0))
                else -> null
            }
            if (progress is SyncListing) {
                // Zero files gives the started text. Otherwise the count picks the plural form,
                // for example 1 file versus 57 files.
                if (progress.files == 0) return getString(R.string.sync_listing_started)
                return resources.getQuantityString(R.plurals.sync_listing, progress.files, progress.files)
            }
            return getString(R.string.sync_checking)
        }
        // Only enqueued work that has already run at least once counts as retrying. Freshly
        // enqueued work with zero attempts falls through.
        if (workInfos.any { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 }) {
            return getString(R.string.sync_retrying)
        }
        // A count of zero from updateProblemCard means nothing is listed yet, so the last-check
        // time is not read.
        if (checkAttempts == 0) return getString(R.string.library_not_listed)
        // Read on the IO dispatcher. A value of 0 means no check has been recorded.
        val lastCheck = withContext(Dispatchers.IO) { appState.lastSyncCheck() }
        if (lastCheck == 0L) return getString(R.string.sync_never_checked)
        val now = System.currentTimeMillis()
        val diff = now - lastCheck
        // Under a minute, for example 45,000 ms, shows the just-now text. Otherwise the span is
        // rounded to minutes, so three minutes ago reads as a relative minute span.
        return if (diff < 60_000) {
            getString(R.string.sync_checked_just_now)
        } else {
            getString(R.string.sync_last_checked,
                DateUtils.getRelativeTimeSpanString(lastCheck, now, DateUtils.MINUTE_IN_MILLIS))
        }
    }

    // --- Plumbing -----------------------------------------------------------

    fun ExtraRowBinding.bind(labelRes: Int, action: () -> Unit) {
        // Sets only the label and the click action on the row root. Detail text and icon are left
        // to the caller.
        label.setText(labelRes)
        root.setOnClickListener { action() }
    }

    /**
     * Draws one tile for the given on/off state. It is called again on every refresh, so every
     * property is set for both states and nothing is left from the previous draw.
     */
    fun FileCache.bind(titleRes: Int, on: Boolean, detail: String) {
        title.setText(titleRes)
        this.detail.text = detail
        state.setText(if (on) R.string.tile_on else R.string.tile_off)

        // On and off differ in state word, fill and text colour, and dot shape.
        val scrim = colorAttr(if (on) R.attr.colorOnPrimaryContainer else R.attr.colorOnSurfaceVariant)
        val container = colorAttr(if (on) R.attr.colorPrimaryContainer else R.attr.colorSurfaceContainerLowest)
        card.setCardBackgroundColor(container)
        state.setTextColor(scrim)
        this.detail.setTextColor(scrim)
        title.setTextColor(colorAttr(if (on) R.attr.colorOnPrimaryContainer else R.attr.colorOnSurface))
        // On shows a filled circle tinted primary. Off shows a ring tinted with the outline
        // colour.
        icon.setBackgroundResource(if (on) R.drawable.bg_circle else R.drawable.bg_ring)
        icon.backgroundTintList = ColorStateList.valueOf(
            colorAttr(if (on) R.attr.colorPrimary else R.attr.colorOutline))
        // A new delegate carrying the current state replaces the previous one, so accessibility
        // services report the tile's current state.
        card.accessibilityDelegate = TileAccessibilityDelegate(on)
    }
}

// Home's names for the screens it opens.
typealias FoldersActivity = FolderPickerActivity
/**
 * References to AccountActivity above, including its EXTRA_MANAGE constant, resolve to
 * SignInActivity.
 */
typealias AccountActivity = SignInActivity
typealias CacheActivity = StorageActivity

// The tile binding role of FileCache keeps its views under other names.
private val FileCache.card: MaterialCardView get() = source as MaterialCardView
/**
 * Each getter uses a checked cast, so a tile view of a different type throws ClassCastException
 * the first time a tile is bound.
 */
private val FileCache.detail: TextView get() = directory as TextView
private val FileCache.icon: View get() = loaders as View
private val FileCache.state: TextView get() = values as TextView
private val FileCache.title: TextView get() = sizes as TextView
