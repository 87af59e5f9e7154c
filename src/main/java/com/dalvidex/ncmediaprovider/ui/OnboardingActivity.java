/*
 * Runs a four-step setup screen in which step 1 is picker activation, step 2 the server
 * connection, step 3 folder choice and step 4 extras, each drawn as a card with a header and a
 * content panel. onCreate inflates the layout, requires every view to exist, restores openStep,
 * route, chosenFolders and suggestedFolders from the saved Bundle, attaches listeners and calls
 * refreshUi. refreshUi asks isStepDone about each step and redraws every card, both route panels
 * and the extras rows; it then hands off to refreshFolderList and updateShizukuLabels. Those four
 * fields are the shared state, written in onSaveInstanceState under the same keys onCreate reads.
 */
package com.dalvidex.ncmediaprovider.ui;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvidex.ncmediaprovider.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import kotlin.Pair;
import kotlin.Triple;

import unnamed.ListUtils;
import unnamed.EmptyLists;
import unnamed.ImeChecks;
import kotlin.ranges.IntProgression;
import unnamed.ArrayUtils;
import kotlin.ranges.IntProgressionIterator;
import unnamed.Account;
import kotlin.ranges.IntRange;
import unnamed.Failures;
import unnamed.CheckChangeListener;
import unnamed.LazyHolder;
import unnamed.OnboardingClickListener;
import unnamed.PickerActivation;
import unnamed.Intrinsics;
import unnamed.ActivityEditorActionListener;
import unnamed.OnboardingSetup;
import unnamed.CoroutineUtils;
import unnamed.StepClickListener;
import unnamed.ConnectionUtils;
import unnamed.ToggleListener;
import unnamed.ControllerListener;
import unnamed.DispatchSuspendLambda;
import unnamed.ExtraRowBinding;
import unnamed.DelegateListener;
import unnamed.ShizukuState;
import unnamed.RouteChoice;
import unnamed.SettingRow;
import unnamed.ShizukuController;
import unnamed.OnboardingBinding;
import unnamed.StepController;
import unnamed.OnboardingPresenter;
import unnamed.StepHeaderBinding;
import unnamed.AppConstants;
import unnamed.ContextColors;
import unnamed.Errors;
import unnamed.BooleanText;

/**
 * Keeps all onboarding state in its own public fields, so any value that must survive recreation
 * has to be written in onSaveInstanceState and read back in onCreate. Anything not written there,
 * such as coroutineStarted and statusMessage, starts fresh on a new instance. Methods that touch
 * views go through the binding field. resolveColor, refreshUi and refreshFolderList stop with an
 * error if binding is still null. updateShizukuLabels is the one method that instead returns
 * quietly when it finds binding null at entry.
 */
public final class OnboardingActivity extends AppCompatActivity {

    /**
     * Zero is the openStep value that leaves every card closed. refreshUi opens a card only when
     * openStep equals its step number, which runs from 1 to 4. onResume skips its done-check
     * whenever openStep is 0, so the value stays until something else assigns the field.
     */
    public static final int INITIAL_STEP = 0;

    /**
     * Backs setupState(), the object read for accounts.current(), accounts.needsSignIn(),
     * isSignedIn(), settings.hasFolders(), settings.folders() and isLocalOriginalsEnabled(). The
     * OnboardingSetup factory is given this activity before LazyHolder wraps it, so whatever it
     * produces can depend on the activity.
     */
    public final LazyHolder setupStateHolder;
    /**
     * Backs preferences(), which is read for the keep switches, the step 1 summary, the commands
     * text and the "onboarding_done" flag that decides step 4.
     */
    public final LazyHolder preferencesHolder;
    /**
     * Shares the activity's Bundle. restoreState is the last setup call in onCreate, and saveState
     * runs after this class's four keys in onSaveInstanceState, so its keys must not collide with
     * "open", "route", "chosen" or "suggested".
     */
    public final StepController stepController;
    /**
     * refreshUi passes this controller's state field to updateShizukuLabels on every call, so the
     * button label and status line always follow the controller's state as of the last refresh.
     */
    public final ShizukuController shizukuController;
    /**
     * First of three result launchers created with registerForActivityResult. This one uses the
     * RequestMultiplePermissions contract, which asks for several permissions in one request and
     * reports a map from permission name to granted flag to its DelegateListener.
     */
    public final ActivityResultLauncher visibilityDelegate;
    /**
     * Uses the RequestPermission contract: one permission per launch, and its DelegateListener
     * receives a single granted-or-denied Boolean.
     */
    public final ActivityResultLauncher progressDelegate;
    /**
     * Uses the StartActivityForResult contract. It launches whatever Intent it is given and passes
     * the returned ActivityResult, with its result code and data, to its DelegateListener.
     */
    public final ActivityResultLauncher pickerDelegate;
    /**
     * Holds the folders the user has ticked. A TreeSet keeps them in natural String order with no
     * repeats, so adding "Pictures", "DCIM" and "Pictures" leaves {DCIM, Pictures}. The field is
     * final, so restoring and editing change its contents in place and never swap the set.
     */
    public final TreeSet chosenFolders;

    /**
     * Null until onCreate has found every required view and stored them together. Every read in
     * this class checks for null before use.
     */
    public OnboardingBinding binding;
    /**
     * Null while no route is chosen, which keeps the routeChoice layout visible.
     * RouteChoice.SHIZUKU or RouteChoice.COMPUTER shows the matching panel instead. The value is
     * saved under "route" by name() and read back with valueOf.
     */
    public RouteChoice route;
    /**
     * Number of the card whose content panel is shown: 1 to 4, or 0 for none. It starts from the
     * saved "open" value or from firstOpenStep(). onResume moves it on when the open step has
     * meanwhile become done.
     */
    public int openStep;
    /**
     * Null means the suggestion list has not arrived. While it is null, refreshFolderList shows a
     * progress bar and starts a coroutine instead of drawing rows. A non-null list, even an empty
     * one, counts as loaded and is written to the saved state.
     */
    public List suggestedFolders;
    /**
     * Text for the computerStatus view. refreshUi hides that view while this is null. It is not
     * saved, so a recreated activity starts with it null.
     */
    public String statusMessage;
    /**
     * Becomes true the first time refreshFolderList launches its coroutine, and nothing in this
     * class sets it back. A later refresh while suggestions are still null does not launch again.
     * It is not saved, so a recreated activity with no saved suggestions launches once more.
     */
    public boolean coroutineStarted;

    /**
     * Builds every helper before onCreate runs. Each OnboardingSetup, ControllerListener and
     * DelegateListener gets this activity in its activity field before it is handed on, and
     * instances of the same class differ here only by the integer they are built with. Registering
     * the launchers here matters: AndroidX requires registerForActivityResult to be called before
     * the activity reaches STARTED, and construction time is well before that.
     */
    public OnboardingActivity() {
        // Factory for the setup-state holder, built with 0. Its activity field is filled before
        // the holder receives it, so the factory never sees a null activity.
        OnboardingSetup setupFactory = new OnboardingSetup(0);
        setupFactory.activity = this;
        setupStateHolder = new LazyHolder(setupFactory);
        // Second factory, built with 1, for the preferences holder. Like the first, it is given
        // this activity before LazyHolder wraps it.
        OnboardingSetup preferencesFactory = new OnboardingSetup(1);
        preferencesFactory.activity = this;
        preferencesHolder = new LazyHolder(preferencesFactory);
        // Listener built with 0 for the step controller. It gets this activity as a back-reference
        // before StepController receives it.
        ControllerListener stepListener = new ControllerListener(0);
        stepListener.activity = this;
        // StepController receives both the activity and the listener. onCreate later calls its
        // restoreState and onSaveInstanceState its saveState.
        stepController = new StepController(this, stepListener);
        // The Shizuku controller takes its own OnboardingSetup, built with 2, plus two
        // ControllerListener instances built with 1 and 2. All three point back to this activity.
        OnboardingSetup shizukuSetup = new OnboardingSetup(2);
        shizukuSetup.activity = this;
        ControllerListener shizukuListener = new ControllerListener(1);
        shizukuListener.activity = this;
        ControllerListener shizukuStateListener = new ControllerListener(2);
        shizukuStateListener.activity = this;
        // Once constructed, the controller's state field is what refreshUi passes to
        // updateShizukuLabels.
        shizukuController = new ShizukuController(this, shizukuSetup, shizukuListener, shizukuStateListener);
        // Each launcher gets its own DelegateListener, built with 0, 1 or 2 and pointed at this
        // activity, and registration happens immediately. Registering from a click handler instead
        // would throw IllegalStateException once the activity is started.
        DelegateListener visibilityListener = new DelegateListener(0);
        visibilityListener.activity = this;
        visibilityDelegate = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), visibilityListener);
        DelegateListener progressListener = new DelegateListener(1);
        progressListener.activity = this;
        // Single-permission launcher, wired to the DelegateListener built with 1.
        progressDelegate = registerForActivityResult(new ActivityResultContracts.RequestPermission(), progressListener);
        DelegateListener pickerListener = new DelegateListener(2);
        pickerListener.activity = this;
        // Activity-result launcher, wired to the DelegateListener built with 2. All three are
        // final, so any listener can launch them later without a null check.
        pickerDelegate = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), pickerListener);
        // chosenFolders starts empty because toCollection copies a zero-length String array into
        // the new TreeSet. Its entries come only from later additions such as the restore in
        // onCreate.
        TreeSet folders = new TreeSet();
        ArrayUtils.toCollection(new String[0], folders);
        chosenFolders = folders;
    }

    /**
     * Inflates the layout and looks up each required view in turn. Each lookup sits inside the
     * null check of the one before, so the binding code at the centre runs only when every view is
     * present. id always holds the ID currently being looked up. When a check fails, control
     * leaves the nest with id naming the first missing view, and the method ends by passing that
     * view's resource name to Failures.fail. On success it stores the binding, restores saved
     * state, attaches listeners and calls refreshUi.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String routeName;
        RouteChoice restoredRoute;
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and attachToRoot false, so the tree is detached.
        // setContentView attaches it later, and only once every required view has been found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_onboarding, null, false);
        // id is set before each lookup, so on failure it names the view that was being sought. The
        // else branches below assign it the same value again, and nested ifs without an else
        // simply keep it.
        int id = R.id.browseFoldersButton;
        // A null result from CoroutineUtils.findView counts as a missing view. Example: if the
        // layout lacks browseFoldersButton, control jumps straight to the else at the bottom with
        // id still equal to R.id.browseFoldersButton.
        Button browseFoldersButton = (Button) CoroutineUtils.findView(rootView, R.id.browseFoldersButton);
        if (browseFoldersButton != null) {
            id = R.id.checkActivationButton;
            Button checkActivationButton = (Button) CoroutineUtils.findView(rootView, R.id.checkActivationButton);
            if (checkActivationButton != null) {
                id = R.id.commands;
                TextView commands = (TextView) CoroutineUtils.findView(rootView, R.id.commands);
                if (commands != null) {
                    id = R.id.computerGuideButton;
                    Button computerGuideButton = (Button) CoroutineUtils.findView(rootView, R.id.computerGuideButton);
                    if (computerGuideButton != null) {
                        id = R.id.computerKeepGooglePhotos;
                        MaterialSwitch computerKeepGooglePhotos = (MaterialSwitch) CoroutineUtils.findView(rootView, R.id.computerKeepGooglePhotos);
                        if (computerKeepGooglePhotos != null) {
                            id = R.id.computerOption;
                            MaterialCardView computerOption = (MaterialCardView) CoroutineUtils.findView(rootView, R.id.computerOption);
                            if (computerOption != null) {
                                id = R.id.computerPanel;
                                LinearLayout computerPanel = (LinearLayout) CoroutineUtils.findView(rootView, R.id.computerPanel);
                                if (computerPanel != null) {
                                    id = R.id.computerStatus;
                                    TextView computerStatus = (TextView) CoroutineUtils.findView(rootView, R.id.computerStatus);
                                    if (computerStatus != null) {
                                        id = R.id.connectBusy;
                                        LinearLayout connectBusy = (LinearLayout) CoroutineUtils.findView(rootView, R.id.connectBusy);
                                        if (connectBusy != null) {
                                            id = R.id.connectButton;
                                            Button connectButton = (Button) CoroutineUtils.findView(rootView, R.id.connectButton);
                                            if (connectButton != null) {
                                                id = R.id.connectCard;
                                                MaterialCardView connectCard = (MaterialCardView) CoroutineUtils.findView(rootView, R.id.connectCard);
                                                if (connectCard != null) {
                                                    id = R.id.connectContent;
                                                    LinearLayout connectContent = (LinearLayout) CoroutineUtils.findView(rootView, R.id.connectContent);
                                                    if (connectContent != null) {
                                                        id = R.id.connectError;
                                                        TextView connectError = (TextView) CoroutineUtils.findView(rootView, R.id.connectError);
                                                        if (connectError != null) {
                                                            id = R.id.connectHeader;
                                                            // Step headers are included sub-layouts. The found
                                                            // View is wrapped with StepHeaderBinding.bind, which
                                                            // exposes the title, number, summary, doneIcon,
                                                            // background and header views that bindStep and
                                                            // refreshUi use.
                                                            View connectHeaderView = CoroutineUtils.findView(rootView, R.id.connectHeader);
                                                            if (connectHeaderView != null) {
                                                                // The View argument is already a View, so the cast
                                                                // only matches the parameter type.
                                                                // StepHeaderBinding.bind takes over checking the
                                                                // header's own children.
                                                                StepHeaderBinding connectHeader = StepHeaderBinding.bind((View) connectHeaderView);
                                                                id = R.id.connectStatus;
                                                                TextView connectStatus = (TextView) CoroutineUtils.findView(rootView, R.id.connectStatus);
                                                                if (connectStatus != null) {
                                                                    id = R.id.copyCommandsButton;
                                                                    Button copyCommandsButton = (Button) CoroutineUtils.findView(rootView, R.id.copyCommandsButton);
                                                                    if (copyCommandsButton != null) {
                                                                        id = R.id.extraKeyboard;
                                                                        // The three extras rows are also included layouts,
                                                                        // wrapped with ExtraRowBinding. onCreate attaches
                                                                        // click listeners to each row's root, and refreshUi
                                                                        // fills each row through SettingRow.bind.
                                                                        View extraKeyboardView = CoroutineUtils.findView(rootView, R.id.extraKeyboard);
                                                                        if (extraKeyboardView != null) {
                                                                            ExtraRowBinding extraKeyboard = ExtraRowBinding.bind((View) extraKeyboardView);
                                                                            id = R.id.extraLocal;
                                                                            View extraLocalView = CoroutineUtils.findView(rootView, R.id.extraLocal);
                                                                            if (extraLocalView != null) {
                                                                                ExtraRowBinding extraLocal = ExtraRowBinding.bind((View) extraLocalView);
                                                                                id = R.id.extraNotifications;
                                                                                View extraNotificationsView = CoroutineUtils.findView(rootView, R.id.extraNotifications);
                                                                                if (extraNotificationsView != null) {
                                                                                    ExtraRowBinding extraNotifications = ExtraRowBinding.bind((View) extraNotificationsView);
                                                                                    id = R.id.extrasCard;
                                                                                    MaterialCardView extrasCard = (MaterialCardView) CoroutineUtils.findView(rootView, R.id.extrasCard);
                                                                                    if (extrasCard != null) {
                                                                                        id = R.id.extrasContent;
                                                                                        LinearLayout extrasContent = (LinearLayout) CoroutineUtils.findView(rootView, R.id.extrasContent);
                                                                                        if (extrasContent != null) {
                                                                                            id = R.id.extrasHeader;
                                                                                            View extrasHeaderView = CoroutineUtils.findView(rootView, R.id.extrasHeader);
                                                                                            if (extrasHeaderView != null) {
                                                                                                // The fourth header, extrasHeader, is the one that
                                                                                                // refreshUi never shows as a clickable header,
                                                                                                // because that needs a step number below 4.
                                                                                                StepHeaderBinding extrasHeader = StepHeaderBinding.bind((View) extrasHeaderView);
                                                                                                id = R.id.finishButton;
                                                                                                Button finishButton = (Button) CoroutineUtils.findView(rootView, R.id.finishButton);
                                                                                                if (finishButton != null) {
                                                                                                    id = R.id.folderList;
                                                                                                    LinearLayout folderList = (LinearLayout) CoroutineUtils.findView(rootView, R.id.folderList);
                                                                                                    if (folderList != null) {
                                                                                                        id = R.id.foldersCard;
                                                                                                        MaterialCardView foldersCard = (MaterialCardView) CoroutineUtils.findView(rootView, R.id.foldersCard);
                                                                                                        if (foldersCard != null) {
                                                                                                            id = R.id.foldersContent;
                                                                                                            LinearLayout foldersContent = (LinearLayout) CoroutineUtils.findView(rootView, R.id.foldersContent);
                                                                                                            if (foldersContent != null) {
                                                                                                                id = R.id.foldersHeader;
                                                                                                                View foldersHeaderView = CoroutineUtils.findView(rootView, R.id.foldersHeader);
                                                                                                                if (foldersHeaderView != null) {
                                                                                                                    StepHeaderBinding foldersHeader = StepHeaderBinding.bind((View) foldersHeaderView);
                                                                                                                    id = R.id.foldersProgress;
                                                                                                                    // foldersProgress is separate from the overall
                                                                                                                    // progress bar. refreshFolderList shows it while
                                                                                                                    // suggestions are still null.
                                                                                                                    LinearProgressIndicator foldersProgress = (LinearProgressIndicator) CoroutineUtils.findView(rootView, R.id.foldersProgress);
                                                                                                                    if (foldersProgress != null) {
                                                                                                                        id = R.id.guideButton;
                                                                                                                        Button guideButton = (Button) CoroutineUtils.findView(rootView, R.id.guideButton);
                                                                                                                        if (guideButton != null) {
                                                                                                                            id = R.id.httpWarning;
                                                                                                                            TextView httpWarning = (TextView) CoroutineUtils.findView(rootView, R.id.httpWarning);
                                                                                                                            if (httpWarning != null) {
                                                                                                                                id = R.id.pickerCard;
                                                                                                                                MaterialCardView pickerCard = (MaterialCardView) CoroutineUtils.findView(rootView, R.id.pickerCard);
                                                                                                                                if (pickerCard != null) {
                                                                                                                                    id = R.id.pickerContent;
                                                                                                                                    LinearLayout pickerContent = (LinearLayout) CoroutineUtils.findView(rootView, R.id.pickerContent);
                                                                                                                                    if (pickerContent != null) {
                                                                                                                                        id = R.id.pickerHeader;
                                                                                                                                        View pickerHeaderView = CoroutineUtils.findView(rootView, R.id.pickerHeader);
                                                                                                                                        if (pickerHeaderView != null) {
                                                                                                                                            StepHeaderBinding pickerHeader = StepHeaderBinding.bind((View) pickerHeaderView);
                                                                                                                                            id = R.id.progress;
                                                                                                                                            LinearProgressIndicator progress = (LinearProgressIndicator) CoroutineUtils.findView(rootView, R.id.progress);
                                                                                                                                            if (progress != null) {
                                                                                                                                                id = R.id.progressLabel;
                                                                                                                                                TextView progressLabel = (TextView) CoroutineUtils.findView(rootView, R.id.progressLabel);
                                                                                                                                                if (progressLabel != null) {
                                                                                                                                                    id = R.id.reopenButton;
                                                                                                                                                    Button reopenButton = (Button) CoroutineUtils.findView(rootView, R.id.reopenButton);
                                                                                                                                                    if (reopenButton != null) {
                                                                                                                                                        id = R.id.routeChoice;
                                                                                                                                                        LinearLayout routeChoice = (LinearLayout) CoroutineUtils.findView(rootView, R.id.routeChoice);
                                                                                                                                                        if (routeChoice != null) {
                                                                                                                                                            // The inflated root itself must be a
                                                                                                                                                            // NestedScrollView. The cast throws
                                                                                                                                                            // ClassCastException if the layout root is any other
                                                                                                                                                            // view type, and this cast value becomes
                                                                                                                                                            // binding.root.
                                                                                                                                                            NestedScrollView rootScroll = (NestedScrollView) rootView;
                                                                                                                                                            id = R.id.selectInPickerButton;
                                                                                                                                                            Button selectInPickerButton = (Button) CoroutineUtils.findView(rootView, R.id.selectInPickerButton);
                                                                                                                                                            if (selectInPickerButton != null) {
                                                                                                                                                                id = R.id.sendCommandsButton;
                                                                                                                                                                Button sendCommandsButton = (Button) CoroutineUtils.findView(rootView, R.id.sendCommandsButton);
                                                                                                                                                                if (sendCommandsButton != null) {
                                                                                                                                                                    id = R.id.serverField;
                                                                                                                                                                    // serverField is the TextInputEditText that onCreate
                                                                                                                                                                    // prefills with the account's server URL and gives
                                                                                                                                                                    // an editor-action listener.
                                                                                                                                                                    TextInputEditText serverField = (TextInputEditText) CoroutineUtils.findView(rootView, R.id.serverField);
                                                                                                                                                                    if (serverField != null) {
                                                                                                                                                                        id = R.id.serverLayout;
                                                                                                                                                                        TextInputLayout serverLayout = (TextInputLayout) CoroutineUtils.findView(rootView, R.id.serverLayout);
                                                                                                                                                                        if (serverLayout != null) {
                                                                                                                                                                            id = R.id.shizukuButton;
                                                                                                                                                                            Button shizukuButton = (Button) CoroutineUtils.findView(rootView, R.id.shizukuButton);
                                                                                                                                                                            if (shizukuButton != null) {
                                                                                                                                                                                id = R.id.shizukuGuideButton;
                                                                                                                                                                                Button shizukuGuideButton = (Button) CoroutineUtils.findView(rootView, R.id.shizukuGuideButton);
                                                                                                                                                                                if (shizukuGuideButton != null) {
                                                                                                                                                                                    id = R.id.shizukuKeepGooglePhotos;
                                                                                                                                                                                    MaterialSwitch shizukuKeepGooglePhotos = (MaterialSwitch) CoroutineUtils.findView(rootView, R.id.shizukuKeepGooglePhotos);
                                                                                                                                                                                    if (shizukuKeepGooglePhotos != null) {
                                                                                                                                                                                        id = R.id.shizukuOption;
                                                                                                                                                                                        MaterialCardView shizukuOption = (MaterialCardView) CoroutineUtils.findView(rootView, R.id.shizukuOption);
                                                                                                                                                                                        if (shizukuOption != null) {
                                                                                                                                                                                            id = R.id.shizukuPanel;
                                                                                                                                                                                            LinearLayout shizukuPanel = (LinearLayout) CoroutineUtils.findView(rootView, R.id.shizukuPanel);
                                                                                                                                                                                            if (shizukuPanel != null) {
                                                                                                                                                                                                id = R.id.shizukuStatus;
                                                                                                                                                                                                TextView shizukuStatus = (TextView) CoroutineUtils.findView(rootView, R.id.shizukuStatus);
                                                                                                                                                                                                if (shizukuStatus != null) {
                                                                                                                                                                                                    id = R.id.useComputerButton;
                                                                                                                                                                                                    Button useComputerButton = (Button) CoroutineUtils.findView(rootView, R.id.useComputerButton);
                                                                                                                                                                                                    if (useComputerButton != null) {
                                                                                                                                                                                                        id = R.id.useFoldersButton;
                                                                                                                                                                                                        Button useFoldersButton = (Button) CoroutineUtils.findView(rootView, R.id.useFoldersButton);
                                                                                                                                                                                                        if (useFoldersButton != null) {
                                                                                                                                                                                                            id = R.id.useShizukuButton;
                                                                                                                                                                                                            Button useShizukuButton = (Button) CoroutineUtils.findView(rootView, R.id.useShizukuButton);
                                                                                                                                                                                                            if (useShizukuButton != null) {
                                                                                                                                                                                                                // Every required view was found, so each one is
                                                                                                                                                                                                                // copied into a single OnboardingBinding that the
                                                                                                                                                                                                                // rest of the class reads instead of looking views
                                                                                                                                                                                                                // up again.
                                                                                                                                                                                                                OnboardingBinding s = new OnboardingBinding();
                                                                                                                                                                                                                s.root = rootScroll;
                                                                                                                                                                                                                s.browseFoldersButton = browseFoldersButton;
                                                                                                                                                                                                                s.checkActivationButton = checkActivationButton;
                                                                                                                                                                                                                s.commands = commands;
                                                                                                                                                                                                                s.computerGuideButton = computerGuideButton;
                                                                                                                                                                                                                s.computerKeepGooglePhotos = computerKeepGooglePhotos;
                                                                                                                                                                                                                s.computerOption = computerOption;
                                                                                                                                                                                                                s.computerPanel = computerPanel;
                                                                                                                                                                                                                s.computerStatus = computerStatus;
                                                                                                                                                                                                                s.connectBusy = connectBusy;
                                                                                                                                                                                                                s.connectButton = connectButton;
                                                                                                                                                                                                                s.connectCard = connectCard;
                                                                                                                                                                                                                s.connectContent = connectContent;
                                                                                                                                                                                                                s.connectError = connectError;
                                                                                                                                                                                                                s.connectHeader = connectHeader;
                                                                                                                                                                                                                s.connectStatus = connectStatus;
                                                                                                                                                                                                                s.copyCommandsButton = copyCommandsButton;
                                                                                                                                                                                                                s.extraKeyboard = extraKeyboard;
                                                                                                                                                                                                                s.extraLocal = extraLocal;
                                                                                                                                                                                                                s.extraNotifications = extraNotifications;
                                                                                                                                                                                                                s.extrasCard = extrasCard;
                                                                                                                                                                                                                s.extrasContent = extrasContent;
                                                                                                                                                                                                                s.extrasHeader = extrasHeader;
                                                                                                                                                                                                                s.finishButton = finishButton;
                                                                                                                                                                                                                s.folderList = folderList;
                                                                                                                                                                                                                s.foldersCard = foldersCard;
                                                                                                                                                                                                                s.foldersContent = foldersContent;
                                                                                                                                                                                                                s.foldersHeader = foldersHeader;
                                                                                                                                                                                                                s.foldersProgress = foldersProgress;
                                                                                                                                                                                                                s.guideButton = guideButton;
                                                                                                                                                                                                                s.httpWarning = httpWarning;
                                                                                                                                                                                                                s.pickerCard = pickerCard;
                                                                                                                                                                                                                s.pickerContent = pickerContent;
                                                                                                                                                                                                                s.pickerHeader = pickerHeader;
                                                                                                                                                                                                                s.progress = progress;
                                                                                                                                                                                                                s.progressLabel = progressLabel;
                                                                                                                                                                                                                s.reopenButton = reopenButton;
                                                                                                                                                                                                                s.routeChoice = routeChoice;
                                                                                                                                                                                                                s.selectInPickerButton = selectInPickerButton;
                                                                                                                                                                                                                s.sendCommandsButton = sendCommandsButton;
                                                                                                                                                                                                                s.serverField = serverField;
                                                                                                                                                                                                                s.shizukuButton = shizukuButton;
                                                                                                                                                                                                                s.shizukuGuideButton = shizukuGuideButton;
                                                                                                                                                                                                                s.shizukuKeepGooglePhotos = shizukuKeepGooglePhotos;
                                                                                                                                                                                                                s.shizukuOption = shizukuOption;
                                                                                                                                                                                                                s.shizukuPanel = shizukuPanel;
                                                                                                                                                                                                                s.shizukuStatus = shizukuStatus;
                                                                                                                                                                                                                s.useComputerButton = useComputerButton;
                                                                                                                                                                                                                s.useFoldersButton = useFoldersButton;
                                                                                                                                                                                                                s.useShizukuButton = useShizukuButton;
                                                                                                                                                                                                                // Orders all the stores into s's fields before the
                                                                                                                                                                                                                // store of s into the binding field that follows.
                                                                                                                                                                                                                VarHandle.storeStoreFence();
                                                                                                                                                                                                                this.binding = s;
                                                                                                                                                                                                                // Reads the field back and checks it like every
                                                                                                                                                                                                                // later access. throwUninitialized receives the
                                                                                                                                                                                                                // field name, and the throw null after it ensures
                                                                                                                                                                                                                // that no path continues with a null binding.
                                                                                                                                                                                                                OnboardingBinding onboardingBinding = this.binding;
                                                                                                                                                                                                                if (onboardingBinding == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // The screen becomes visible only now, after every
                                                                                                                                                                                                                // view reference is held in binding.
                                                                                                                                                                                                                setContentView((View) onboardingBinding.root);
                                                                                                                                                                                                                // With saved state, the open step is taken as saved
                                                                                                                                                                                                                // without rechecking; a Bundle lacking "open" yields
                                                                                                                                                                                                                // getInt's default of 0, which leaves every card
                                                                                                                                                                                                                // closed. On a fresh start it is the first
                                                                                                                                                                                                                // unfinished step. Example: steps 1 and 2 done but 3
                                                                                                                                                                                                                // not gives openStep 3.
                                                                                                                                                                                                                this.openStep = savedInstanceState != null ? savedInstanceState.getInt("open") : firstOpenStep();
                                                                                                                                                                                                                // A null Bundle and a missing "route" key both leave
                                                                                                                                                                                                                // route null, which shows the route choice again.
                                                                                                                                                                                                                // Otherwise the saved name goes back through
                                                                                                                                                                                                                // RouteChoice.valueOf, the counterpart of the name()
                                                                                                                                                                                                                // call in onSaveInstanceState.
                                                                                                                                                                                                                if (savedInstanceState == null || (routeName = savedInstanceState.getString("route")) == null) {
                                                                                                                                                                                                                    restoredRoute = null;
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    restoredRoute = RouteChoice.valueOf(routeName);
                                                                                                                                                                                                                }
                                                                                                                                                                                                                this.route = restoredRoute;
                                                                                                                                                                                                                if (savedInstanceState != null) {
                                                                                                                                                                                                                    // The saved folders are added into the existing
                                                                                                                                                                                                                    // empty set rather than replacing it, because
                                                                                                                                                                                                                    // chosenFolders is final. The TreeSet re-sorts them
                                                                                                                                                                                                                    // and drops repeats as they go in.
                                                                                                                                                                                                                    ArrayList<String> chosen = savedInstanceState.getStringArrayList("chosen");
                                                                                                                                                                                                                    if (chosen != null) {
                                                                                                                                                                                                                        ListUtils.addAll(this.chosenFolders, chosen);
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                                if (savedInstanceState != null) {
                                                                                                                                                                                                                    // Suggestions are taken only when they were saved.
                                                                                                                                                                                                                    // Otherwise suggestedFolders stays null, and
                                                                                                                                                                                                                    // refreshFolderList shows progress and starts its
                                                                                                                                                                                                                    // coroutine again once step 3 is open.
                                                                                                                                                                                                                    ArrayList<String> suggested = savedInstanceState.getStringArrayList("suggested");
                                                                                                                                                                                                                    if (suggested != null) {
                                                                                                                                                                                                                        this.suggestedFolders = suggested;
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingBinding onboardingBinding2 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding2 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // Numbers the headers 1 to 4 in card order. These
                                                                                                                                                                                                                // same numbers are the step values used by
                                                                                                                                                                                                                // isStepDone, openStep and each header's
                                                                                                                                                                                                                // StepClickListener, and refreshUi builds its card
                                                                                                                                                                                                                // list in the same order. Changing one numbering
                                                                                                                                                                                                                // without the others would light up or open the
                                                                                                                                                                                                                // wrong card.
                                                                                                                                                                                                                bindStep(onboardingBinding2.pickerHeader, R.string.step_picker_title, 1);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding3 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding3 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                bindStep(onboardingBinding3.connectHeader, R.string.step_connect_title, 2);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding4 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding4 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                bindStep(onboardingBinding4.foldersHeader, R.string.step_folders_title, 3);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding5 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding5 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                bindStep(onboardingBinding5.extrasHeader, R.string.step_extras_title, 4);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding6 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding6 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // The integers given to the OnboardingClickListener
                                                                                                                                                                                                                // instances below are 0 to 19, each used once across
                                                                                                                                                                                                                // twenty clicked views. Every view therefore gets
                                                                                                                                                                                                                // its own instance, built with this activity before
                                                                                                                                                                                                                // it is attached. What each number does is decided
                                                                                                                                                                                                                // inside OnboardingClickListener.
                                                                                                                                                                                                                OnboardingClickListener shizukuOptionClick = new OnboardingClickListener(0);
                                                                                                                                                                                                                shizukuOptionClick.activity = this;
                                                                                                                                                                                                                onboardingBinding6.shizukuOption.setOnClickListener(shizukuOptionClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding7 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding7 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // The computerOption card gets the listener built
                                                                                                                                                                                                                // with 10. The integers are not handed out in wiring
                                                                                                                                                                                                                // order, so finding a view's case means reading the
                                                                                                                                                                                                                // number passed here.
                                                                                                                                                                                                                OnboardingClickListener computerOptionClick = new OnboardingClickListener(10);
                                                                                                                                                                                                                computerOptionClick.activity = this;
                                                                                                                                                                                                                onboardingBinding7.computerOption.setOnClickListener(computerOptionClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding8 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding8 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener useComputerClick = new OnboardingClickListener(13);
                                                                                                                                                                                                                useComputerClick.activity = this;
                                                                                                                                                                                                                onboardingBinding8.useComputerButton.setOnClickListener(useComputerClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding9 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding9 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener useShizukuClick = new OnboardingClickListener(14);
                                                                                                                                                                                                                useShizukuClick.activity = this;
                                                                                                                                                                                                                onboardingBinding9.useShizukuButton.setOnClickListener(useShizukuClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding10 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding10 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener guideClick = new OnboardingClickListener(15);
                                                                                                                                                                                                                guideClick.activity = this;
                                                                                                                                                                                                                onboardingBinding10.guideButton.setOnClickListener(guideClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding11 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding11 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener shizukuGuideClick = new OnboardingClickListener(16);
                                                                                                                                                                                                                shizukuGuideClick.activity = this;
                                                                                                                                                                                                                onboardingBinding11.shizukuGuideButton.setOnClickListener(shizukuGuideClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding12 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding12 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener computerGuideClick = new OnboardingClickListener(17);
                                                                                                                                                                                                                computerGuideClick.activity = this;
                                                                                                                                                                                                                onboardingBinding12.computerGuideButton.setOnClickListener(computerGuideClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding13 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding13 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener shizukuClick = new OnboardingClickListener(18);
                                                                                                                                                                                                                shizukuClick.activity = this;
                                                                                                                                                                                                                onboardingBinding13.shizukuButton.setOnClickListener(shizukuClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding14 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding14 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // The same setup runs for both keep switches, one in
                                                                                                                                                                                                                // each route panel. Their visibility is fixed here
                                                                                                                                                                                                                // from isKeepGooglePhotos() and refreshUi never
                                                                                                                                                                                                                // recomputes it. Their checked state, by contrast,
                                                                                                                                                                                                                // is reset from keepGooglePhotos() on every
                                                                                                                                                                                                                // refreshUi. Visibility 0 is View.VISIBLE and 8 is
                                                                                                                                                                                                                // View.GONE.
                                                                                                                                                                                                                MaterialSwitch[] keepSwitches = {onboardingBinding14.shizukuKeepGooglePhotos, onboardingBinding14.computerKeepGooglePhotos};
                                                                                                                                                                                                                for (Object item : ArrayUtils.asList(keepSwitches)) {
                                                                                                                                                                                                                    MaterialSwitch keepSwitch = (MaterialSwitch) item;
                                                                                                                                                                                                                    keepSwitch.setVisibility(preferences().isKeepGooglePhotos() ? 0 : 8);
                                                                                                                                                                                                                    // A new ToggleListener per switch, both built with 1
                                                                                                                                                                                                                    // and both holding this activity, so the two
                                                                                                                                                                                                                    // switches are wired identically.
                                                                                                                                                                                                                    ToggleListener toggleListener = new ToggleListener(1);
                                                                                                                                                                                                                    toggleListener.activity = this;
                                                                                                                                                                                                                    keepSwitch.setOnCheckedChangeListener(toggleListener);
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingBinding onboardingBinding15 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding15 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener copyCommandsClick = new OnboardingClickListener(19);
                                                                                                                                                                                                                copyCommandsClick.activity = this;
                                                                                                                                                                                                                onboardingBinding15.copyCommandsButton.setOnClickListener(copyCommandsClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding16 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding16 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener sendCommandsClick = new OnboardingClickListener(1);
                                                                                                                                                                                                                sendCommandsClick.activity = this;
                                                                                                                                                                                                                onboardingBinding16.sendCommandsButton.setOnClickListener(sendCommandsClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding17 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding17 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener checkActivationClick = new OnboardingClickListener(2);
                                                                                                                                                                                                                checkActivationClick.activity = this;
                                                                                                                                                                                                                onboardingBinding17.checkActivationButton.setOnClickListener(checkActivationClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding18 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding18 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener selectInPickerClick = new OnboardingClickListener(3);
                                                                                                                                                                                                                selectInPickerClick.activity = this;
                                                                                                                                                                                                                onboardingBinding18.selectInPickerButton.setOnClickListener(selectInPickerClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding19 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding19 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener connectClick = new OnboardingClickListener(4);
                                                                                                                                                                                                                connectClick.activity = this;
                                                                                                                                                                                                                onboardingBinding19.connectButton.setOnClickListener(connectClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding20 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding20 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // The server field reacts to the keyboard's action
                                                                                                                                                                                                                // key through ActivityEditorActionListener. Its
                                                                                                                                                                                                                // back-reference field is named host, not activity.
                                                                                                                                                                                                                ActivityEditorActionListener serverFieldAction = new ActivityEditorActionListener(0);
                                                                                                                                                                                                                serverFieldAction.host = this;
                                                                                                                                                                                                                onboardingBinding20.serverField.setOnEditorActionListener(serverFieldAction);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding21 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding21 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener reopenClick = new OnboardingClickListener(5);
                                                                                                                                                                                                                reopenClick.activity = this;
                                                                                                                                                                                                                onboardingBinding21.reopenButton.setOnClickListener(reopenClick);
                                                                                                                                                                                                                // Prefills the server address only on a fresh start,
                                                                                                                                                                                                                // and only when an account is current. On recreation
                                                                                                                                                                                                                // the platform restores the EditText's own text, so
                                                                                                                                                                                                                // anything the user typed is not overwritten by the
                                                                                                                                                                                                                // stored URL.
                                                                                                                                                                                                                if (savedInstanceState == null) {
                                                                                                                                                                                                                    Account account = setupState().accounts.current();
                                                                                                                                                                                                                    if (account != null) {
                                                                                                                                                                                                                        OnboardingBinding onboardingBinding22 = this.binding;
                                                                                                                                                                                                                        if (onboardingBinding22 == null) {
                                                                                                                                                                                                                            Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                            throw null;
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                        onboardingBinding22.serverField.setText(account.serverUrl);
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingBinding onboardingBinding23 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding23 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener browseFoldersClick = new OnboardingClickListener(6);
                                                                                                                                                                                                                browseFoldersClick.activity = this;
                                                                                                                                                                                                                onboardingBinding23.browseFoldersButton.setOnClickListener(browseFoldersClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding24 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding24 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener useFoldersClick = new OnboardingClickListener(7);
                                                                                                                                                                                                                useFoldersClick.activity = this;
                                                                                                                                                                                                                onboardingBinding24.useFoldersButton.setOnClickListener(useFoldersClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding25 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding25 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // The extras rows take clicks on their whole root.
                                                                                                                                                                                                                // The cast requires each included row's root view to
                                                                                                                                                                                                                // be a LinearLayout, or a ClassCastException is
                                                                                                                                                                                                                // thrown while the listener is attached.
                                                                                                                                                                                                                OnboardingClickListener extraLocalClick = new OnboardingClickListener(8);
                                                                                                                                                                                                                extraLocalClick.activity = this;
                                                                                                                                                                                                                ((LinearLayout) onboardingBinding25.extraLocal.root).setOnClickListener(extraLocalClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding26 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding26 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener extraNotificationsClick = new OnboardingClickListener(9);
                                                                                                                                                                                                                extraNotificationsClick.activity = this;
                                                                                                                                                                                                                ((LinearLayout) onboardingBinding26.extraNotifications.root).setOnClickListener(extraNotificationsClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding27 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding27 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                OnboardingClickListener extraKeyboardClick = new OnboardingClickListener(11);
                                                                                                                                                                                                                extraKeyboardClick.activity = this;
                                                                                                                                                                                                                ((LinearLayout) onboardingBinding27.extraKeyboard.root).setOnClickListener(extraKeyboardClick);
                                                                                                                                                                                                                OnboardingBinding onboardingBinding28 = this.binding;
                                                                                                                                                                                                                if (onboardingBinding28 == null) {
                                                                                                                                                                                                                    Intrinsics.throwUninitialized("binding");
                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                }
                                                                                                                                                                                                                // finishButton gets the listener built with 12, the
                                                                                                                                                                                                                // last of the twenty attached here.
                                                                                                                                                                                                                OnboardingClickListener finishClick = new OnboardingClickListener(12);
                                                                                                                                                                                                                finishClick.activity = this;
                                                                                                                                                                                                                onboardingBinding28.finishButton.setOnClickListener(finishClick);
                                                                                                                                                                                                                // The step controller restores its state after all
                                                                                                                                                                                                                // listeners are attached and before the first
                                                                                                                                                                                                                // refreshUi. On a fresh start it receives a null
                                                                                                                                                                                                                // Bundle.
                                                                                                                                                                                                                this.stepController.restoreState(savedInstanceState);
                                                                                                                                                                                                                // First full draw of every card, panel and row from
                                                                                                                                                                                                                // the fields restored above.
                                                                                                                                                                                                                refreshUi();
                                                                                                                                                                                                                return;
                                                                                                                                                                                                            }
                                                                                                                                                                                                            // Reached only when useShizukuButton was not found.
                                                                                                                                                                                                            // Every else below follows the same pattern for the
                                                                                                                                                                                                            // lookup it closes.
                                                                                                                                                                                                            id = R.id.useShizukuButton;
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            id = R.id.useFoldersButton;
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        id = R.id.useComputerButton;
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    id = R.id.shizukuStatus;
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                id = R.id.shizukuPanel;
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            id = R.id.shizukuOption;
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        id = R.id.shizukuKeepGooglePhotos;
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    id = R.id.shizukuGuideButton;
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                id = R.id.shizukuButton;
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        id = R.id.serverField;
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    id = R.id.sendCommandsButton;
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                id = R.id.selectInPickerButton;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            id = R.id.routeChoice;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        id = R.id.reopenButton;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    id = R.id.progressLabel;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                id = R.id.progress;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        id = R.id.pickerContent;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    id = R.id.pickerCard;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                id = R.id.httpWarning;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            id = R.id.guideButton;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        id = R.id.foldersProgress;
                                                                                                                    }
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = R.id.foldersContent;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = R.id.foldersCard;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = R.id.folderList;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.finishButton;
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.extrasContent;
                                                                                        }
                                                                                    } else {
                                                                                        id = R.id.extrasCard;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        id = R.id.copyCommandsButton;
                                                                    }
                                                                } else {
                                                                    id = R.id.connectStatus;
                                                                }
                                                            }
                                                        } else {
                                                            id = R.id.connectError;
                                                        }
                                                    } else {
                                                        id = R.id.connectContent;
                                                    }
                                                } else {
                                                    id = R.id.connectCard;
                                                }
                                            }
                                        } else {
                                            id = R.id.connectBusy;
                                        }
                                    }
                                } else {
                                    id = R.id.computerPanel;
                                }
                            } else {
                                id = R.id.computerOption;
                            }
                        } else {
                            id = R.id.computerKeepGooglePhotos;
                        }
                    } else {
                        id = R.id.computerGuideButton;
                    }
                } else {
                    id = R.id.commands;
                }
            } else {
                id = R.id.checkActivationButton;
            }
        } else {
            id = R.id.browseFoldersButton;
        }
        // Reached only after a failed lookup. getResourceName turns the numeric id into its
        // package:type/name form, so the message names the missing view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failures.fail receives the message. On this path setContentView is never called and
        // binding stays null.
        Failures.fail("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Rechecks the open step on every return to the foreground, because the facts behind
     * isStepDone can change while the activity is paused. Example: openStep is 1 and activation
     * was selected elsewhere, so isStepDone(1) is now true and openStep becomes firstOpenStep(),
     * which is 2 if the connection is not done. An open step that is still unfinished stays open,
     * and 0 is left alone.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.openStep != 0 && isStepDone(this.openStep)) {
            this.openStep = firstOpenStep();
        }
        // Redraws even when openStep did not change, so done icons, summaries and extras status
        // reflect anything that changed outside the activity.
        refreshUi();
    }

    /**
     * Writes four keys that onCreate reads back under the same names: "open", "route", "chosen"
     * and "suggested". The step controller then adds its own. Renaming a key on only one side
     * makes that value come back missing after recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // getClass() on outState throws NullPointerException before anything is written if the
        // Bundle is null.
        outState.getClass();
        super.onSaveInstanceState(outState);
        outState.putInt("open", this.openStep);
        RouteChoice routeChoice = this.route;
        if (routeChoice != null) {
            // route is written only when one is chosen. The absent key is how onCreate learns that
            // route was null.
            outState.putString("route", routeChoice.name());
        }
        // Bundle keeps string lists only as ArrayList, so the set is copied. The copy keeps the
        // TreeSet's sorted order.
        ArrayList<String> arrayList = new ArrayList<>(this.chosenFolders);
        outState.putStringArrayList("chosen", arrayList);
        List list = this.suggestedFolders;
        // Skipped while suggestions are null, so a restored activity still treats them as not
        // loaded instead of as an empty list.
        if (list != null) {
            ArrayList<String> arrayList2 = new ArrayList<>(list);
            outState.putStringArrayList("suggested", arrayList2);
        }
        // The controller writes into the same Bundle after the four keys above.
        this.stepController.saveState(outState);
    }

    /**
     * Resolves a theme attribute such as R.attr.colorPrimary to a colour int through
     * ContextColors, using the root view. refreshUi and refreshFolderList call it for every tinted
     * element. It needs the binding, so a call before onCreate has stored binding fails instead of
     * returning a colour.
     */
    public final int resolveColor(int i) {
        OnboardingBinding onboardingBinding = this.binding;
        if (onboardingBinding != null) {
            return ContextColors.resolve((View) onboardingBinding.root, i);
        }
        Intrinsics.throwUninitialized("binding");
        throw null;
    }

    /**
     * Reads the holder on every call and casts the result. The cast requires the preferences
     * factory to produce an OnboardingPresenter, or a ClassCastException is thrown here.
     */
    public final OnboardingPresenter preferences() {
        return (OnboardingPresenter) this.preferencesHolder.getValue();
    }

    /**
     * Same pattern for the setup state: the holder's value cast to AppConstants, re-read on each
     * call.
     */
    public final AppConstants setupState() {
        return (AppConstants) this.setupStateHolder.getValue();
    }

    /**
     * Prepares one card header: the title string, the step number as text, and a StepClickListener
     * carrying that step on the header view. onCreate calls it once per card, and refreshUi later
     * decides whether the number or the done icon shows. Example: bindStep(foldersHeader,
     * step_folders_title, 3) shows "3" and gives the header a listener holding step 3.
     */
    public final void bindStep(StepHeaderBinding stepHeaderBinding, int i, int i2) {
        stepHeaderBinding.title.setText(i);
        // Formats with the default locale. The one-element copyOf array is just the varargs array
        // holding the boxed step number.
        stepHeaderBinding.number.setText(String.format("%d", Arrays.copyOf(new Object[]{Integer.valueOf(i2)}, 1)));
        StepClickListener stepClick = new StepClickListener(0);
        stepClick.activity = this;
        stepClick.step = i2;
        stepHeaderBinding.header.setOnClickListener(stepClick);
    }

    /**
     * Step rules: 1 is done when picker activation is selected; 2 when connected and no sign-in is
     * needed; 3 when settings.hasFolders() is true; 4 when the "onboarding_done" preference is
     * true, false if unset. Any other number, 0 included, is never done. This method stores
     * nothing, so each call reflects the state read at that moment.
     */
    public final boolean isStepDone(int i) {
        // The nested tests send 1 to the bottom return and 2 to the else-if, which returns true
        // only when both sign-in checks pass. 3 and 4 return from inside, and every other value,
        // such as 0 or 5, reaches return false.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    return setupState().settings.hasFolders();
                }
                if (i == 4) {
                    return preferences().preferences.getBoolean("onboarding_done", false);
                }
            } else if (setupState().isSignedIn() && !setupState().accounts.needsSignIn()) {
                return true;
            }
            return false;
        }
        return ConnectionUtils.pickerActivation(this).selected;
    }

    /**
     * Scans steps 1 to 4 in order and returns the first one isStepDone reports unfinished. When
     * all four are done it returns 4, not 0, so a finished flow reopens the extras card. Example:
     * 1 done, 2 not, 3 done gives 2, because a later finished step never lets the scan pass an
     * earlier unfinished one.
     */
    public final int firstOpenStep() {
        // IntRange(1, 4) includes both ends, so these are exactly the four step numbers.
        Iterable steps = new IntRange(1, 4);
        Iterator it = steps.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object step = it.next();
            int stepNumber = ((Number) step).intValue();
            if (!isStepDone(stepNumber)) {
                return ((Number) step).intValue();
            }
        }
        // Reached only when every step is done.
        return 4;
    }

    /**
     * Redraws the whole screen from current state, reading fields and helpers without storing
     * anything. It collects each step's done flag once and counts them for the progress bar and
     * label. It builds one summary string per step, styles each card by whether it is open and
     * whether it is done, and then refreshes the route panels, switches, Shizuku labels, folder
     * list and extras rows.
     */
    public final void refreshUi() {
        IntProgression steps = new IntRange(1, 4);
        // doneSteps.get(i) holds the flag for step i + 1. The card loop below relies on this
        // offset, and so does the summaries list.
        ArrayList doneSteps = new ArrayList(ListUtils.collectionSizeOrDefault(steps));
        Iterator it = steps.iterator();
        while (true) {
            IntProgressionIterator stepIterator = (IntProgressionIterator) it;
            if (!stepIterator.hasNext()) {
                break;
            } else {
                doneSteps.add(Boolean.valueOf(isStepDone(stepIterator.nextInt())));
            }
        }
        // Counts the true entries. Example: [true, true, false, false] gives 2, which feeds both
        // the bar and the label. The overflow guard can trip only if the count wraps past
        // Integer.MAX_VALUE.
        int doneCount;
        if (!doneSteps.isEmpty()) {
            doneCount = 0;
            int size = doneSteps.size();
            int position = 0;
            while (position < size) {
                Object element = doneSteps.get(position);
                position++;
                if (((Boolean) element).booleanValue() && ++doneCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        } else {
            doneCount = 0;
        }
        OnboardingBinding onboardingBinding = this.binding;
        if (onboardingBinding == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // setProgressCompat with animate true moves the bar to the new count. The bar's maximum is
        // not set here.
        onboardingBinding.progress.setProgressCompat(doneCount, true);
        OnboardingBinding onboardingBinding2 = this.binding;
        if (onboardingBinding2 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // The label is the onboarding_progress string with the done count formatted in.
        onboardingBinding2.progressLabel.setText(getString(R.string.onboarding_progress, Integer.valueOf(doneCount)));
        // Read once per refresh and reused near the end for the selectInPickerButton visibility.
        PickerActivation activation = ConnectionUtils.pickerActivation(this);
        Account account = setupState().accounts.current();
        // Step 1's summary is one of two fixed strings, chosen by keepGooglePhotos().
        String string = getString(preferences().keepGooglePhotos() ? R.string.step_picker_summary_kept : R.string.step_picker_summary);
        String servername = null;
        // Step 2's summary needs a current account. Without one, servername stays null and becomes
        // "" below, which keeps that summary hidden.
        if (account != null) {
            String str2 = account.serverUrl;
            String str3 = account.userName;
            // Uri.parse does not reject input, and a string with no scheme or authority, such as a
            // bare word, gives a null host. In that case the whole serverUrl is shown in place of
            // the host, together with the account's user name.
            Uri uri = Uri.parse(str2);
            // getClass() throws NullPointerException if parse ever returned null, before getHost
            // is called.
            uri.getClass();
            String host = uri.getHost();
            servername = getString(R.string.step_connect_summary, str3, host != null ? host : str2);
        }
        // summaries.get(i) belongs to step i + 1. The entries are the step 1 text, the server text
        // or "", the current folders joined with ", " (for example [DCIM, Camera] becomes "DCIM,
        // Camera" and an empty list becomes ""), and the fixed extras text.
        List summaries = ArrayUtils.asList(new String[]{string, servername == null ? "" : servername, ListUtils.joinToString(this.setupState().settings.folders(), ", ", null, null, null, 62), getString(R.string.step_extras_summary)});
        OnboardingBinding onboardingBinding3 = this.binding;
        if (onboardingBinding3 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // Each Triple groups one card with its header and content panel, in step order 1 to 4.
        // Index i therefore maps to step i + 1, just as it does in doneSteps and summaries.
        Triple[] cardRowArr = new Triple[4];
        MaterialCardView materialCardView = onboardingBinding3.pickerCard;
        StepHeaderBinding stepHeaderBinding = onboardingBinding3.pickerHeader;
        LinearLayout linearLayout = onboardingBinding3.pickerContent;
        cardRowArr[0] = new Triple(materialCardView, stepHeaderBinding, linearLayout);
        MaterialCardView materialCardView2 = onboardingBinding3.connectCard;
        StepHeaderBinding stepHeaderBinding2 = onboardingBinding3.connectHeader;
        LinearLayout linearLayout2 = onboardingBinding3.connectContent;
        cardRowArr[1] = new Triple(materialCardView2, stepHeaderBinding2, linearLayout2);
        MaterialCardView materialCardView3 = onboardingBinding3.foldersCard;
        StepHeaderBinding stepHeaderBinding3 = onboardingBinding3.foldersHeader;
        LinearLayout linearLayout3 = onboardingBinding3.foldersContent;
        cardRowArr[2] = new Triple(materialCardView3, stepHeaderBinding3, linearLayout3);
        MaterialCardView materialCardView4 = onboardingBinding3.extrasCard;
        StepHeaderBinding stepHeaderBinding4 = onboardingBinding3.extrasHeader;
        LinearLayout linearLayout4 = onboardingBinding3.extrasContent;
        cardRowArr[3] = new Triple(materialCardView4, stepHeaderBinding4, linearLayout4);
        Iterator iterator3 = ArrayUtils.asList(cardRowArr).iterator();
        int index = 0;
        while (iterator3.hasNext()) {
            Object cardRow = iterator3.next();
            // step is index + 1. It is compared with openStep below and then becomes the next
            // index.
            int step = index + 1;
            if (index < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            Triple cardRow2 = (Triple) cardRow;
            MaterialCardView materialCardView5 = (MaterialCardView) cardRow2.getFirst();
            StepHeaderBinding stepHeaderBinding5 = (StepHeaderBinding) cardRow2.getSecond();
            View linearLayout5 = (LinearLayout) cardRow2.getThird();
            // current means this card is the open one, and booleanValue means its step is done.
            // Those two flags drive every visual choice below.
            boolean current = this.openStep == step;
            boolean booleanValue = ((Boolean) doneSteps.get(index)).booleanValue();
            String summaryText = (String) summaries.get(index);
            // notLast is false only for step 4, which keeps the extras header hidden.
            boolean notLast = step < 4;
            // Only the open card gets a stroke, sized by step_open_stroke. The colour is set on
            // every card but shows only where the width is not zero.
            materialCardView5.setStrokeWidth(current ? getResources().getDimensionPixelSize(R.dimen.step_open_stroke) : 0);
            materialCardView5.setStrokeColor(resolveColor(R.attr.colorPrimary));
            // Cards that are neither open nor done are dimmed to 70 percent opacity, and open or
            // finished cards stay fully opaque.
            materialCardView5.setAlpha(current || booleanValue ? 1.0F : 0.7F);
            ImageView checkView = stepHeaderBinding5.doneIcon;
            TextView summaryView = stepHeaderBinding5.summary;
            TextView numberView = stepHeaderBinding5.number;
            // A done step shows the check icon and hides its number; an unfinished step does the
            // reverse, so exactly one of the two is visible.
            checkView.setVisibility(booleanValue ? 0 : 8);
            numberView.setVisibility(booleanValue ? 8 : 0);
            // Colour roles go by priority. Done wins over open, so an open finished step still
            // gets colorPrimary with colorOnPrimary. An open unfinished step gets the
            // primary-container pair, and anything else the surface pair. Example: step 3 open and
            // not done puts colorPrimaryContainer behind the number.
            Pair pair = booleanValue ? new Pair(Integer.valueOf(R.attr.colorPrimary), Integer.valueOf(R.attr.colorOnPrimary)) : current ? new Pair(Integer.valueOf(R.attr.colorPrimaryContainer), Integer.valueOf(R.attr.colorOnPrimaryContainer)) : new Pair(Integer.valueOf(R.attr.colorSurfaceContainerHighest), Integer.valueOf(R.attr.colorOnSurfaceVariant));
            int backgroundRole = ((Number) pair.getFirst()).intValue();
            int contentRole = ((Number) pair.getSecond()).intValue();
            // Both roles are resolved against the theme through resolveColor. The background gets
            // a tint list, and the number gets a text colour.
            stepHeaderBinding5.background.setBackgroundTintList(ColorStateList.valueOf(resolveColor(backgroundRole)));
            numberView.setTextColor(resolveColor(contentRole));
            summaryView.setText(summaryText);
            // The summary shows only on a closed, finished card whose text is not empty. Example:
            // step 2 done and closed with no current account leaves the summary hidden, because
            // its text is "".
            summaryView.setVisibility((current || !booleanValue || summaryText.length() <= 0) ? 8 : 0);
            // The header view, which carries bindStep's click listener, is visible only when the
            // card is closed, done and not step 4. Example: openStep 3 with steps 1 and 2 done
            // shows the headers of cards 1 and 2 and hides those of 3 and 4.
            stepHeaderBinding5.header.setVisibility(!current && booleanValue && notLast ? 0 : 8);
            // Content shows only for the open step, so an openStep of 0 hides all four panels.
            linearLayout5.setVisibility(this.openStep == step ? 0 : 8);
            index = step;
        }
        OnboardingBinding onboardingBinding4 = this.binding;
        if (onboardingBinding4 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // routeChoice stays visible until a route is picked. The two panels below compare route
        // with different constants, so at most one of them shows.
        onboardingBinding4.routeChoice.setVisibility(this.route == null ? 0 : 8);
        OnboardingBinding onboardingBinding5 = this.binding;
        if (onboardingBinding5 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        onboardingBinding5.shizukuPanel.setVisibility(this.route == RouteChoice.SHIZUKU ? 0 : 8);
        OnboardingBinding onboardingBinding6 = this.binding;
        if (onboardingBinding6 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        onboardingBinding6.computerPanel.setVisibility(this.route == RouteChoice.COMPUTER ? 0 : 8);
        OnboardingBinding onboardingBinding7 = this.binding;
        if (onboardingBinding7 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // Both switches are set from the same preference read on every refresh, so the two route
        // panels always agree.
        onboardingBinding7.shizukuKeepGooglePhotos.setChecked(preferences().keepGooglePhotos());
        OnboardingBinding onboardingBinding8 = this.binding;
        if (onboardingBinding8 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        onboardingBinding8.computerKeepGooglePhotos.setChecked(preferences().keepGooglePhotos());
        OnboardingBinding onboardingBinding9 = this.binding;
        if (onboardingBinding9 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // The commands text is whatever BooleanText.of returns for the current preference value.
        onboardingBinding9.commands.setText(BooleanText.of(preferences().keepGooglePhotos()));
        OnboardingBinding onboardingBinding10 = this.binding;
        if (onboardingBinding10 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // A null statusMessage is passed to setText and the view is then hidden, so clearing the
        // field removes the message on the next refresh.
        onboardingBinding10.computerStatus.setText(this.statusMessage);
        OnboardingBinding onboardingBinding11 = this.binding;
        if (onboardingBinding11 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        onboardingBinding11.computerStatus.setVisibility(this.statusMessage == null ? 8 : 0);
        OnboardingBinding onboardingBinding12 = this.binding;
        if (onboardingBinding12 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // The button shows only when a route is chosen, activation is allowed and it is not yet
        // selected. Once it is selected, step 1 counts as done and the button hides.
        onboardingBinding12.selectInPickerButton.setVisibility(this.route != null && activation.allowed && !activation.selected ? 0 : 8);
        // Passes the controller's current state to updateShizukuLabels, which maps it to button
        // and status text.
        updateShizukuLabels(this.shizukuController.state);
        // refreshFolderList changes nothing unless step 3 is open.
        refreshFolderList();
        OnboardingBinding onboardingBinding13 = this.binding;
        if (onboardingBinding13 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // Each extras row gets its title, detail and current on/off status. The local row uses
        // isLocalOriginalsEnabled().
        SettingRow.bind(onboardingBinding13.extraLocal, R.string.extra_local_title, R.string.extra_local_detail, setupState().isLocalOriginalsEnabled());
        OnboardingBinding onboardingBinding14 = this.binding;
        if (onboardingBinding14 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // The notifications row reads the POST_NOTIFICATIONS grant; checkSelfPermission returns 0,
        // PackageManager.PERMISSION_GRANTED, when it is granted.
        SettingRow.bind(onboardingBinding14.extraNotifications, R.string.extra_notifications_title, R.string.extra_notifications_detail, checkSelfPermission("android.permission.POST_NOTIFICATIONS") == 0);
        OnboardingBinding onboardingBinding15 = this.binding;
        if (onboardingBinding15 == null) {
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        // The keyboard row's status comes from ImeChecks.isKeyboardEnabled for this context.
        SettingRow.bind(onboardingBinding15.extraKeyboard, R.string.extra_keyboard_title, R.string.extra_keyboard_detail, ImeChecks.isKeyboardEnabled(this));
    }

    /**
     * Draws step 3's folder list, and only while step 3 is open; for any other openStep it returns
     * without touching views. Before suggestions arrive it shows the progress bar, disables the
     * use button and launches a coroutine at most once. After they arrive it hides the bar,
     * rebuilds one row per folder, and sets the button's enabled state and text from the chosen
     * count.
     */
    public final void refreshFolderList() {
        String labelText;
        if (this.openStep == 3) {
            List list = this.suggestedFolders;
            OnboardingBinding onboardingBinding = this.binding;
            // Any non-null list counts as loaded here, even an empty one.
            if (list != null) {
                if (onboardingBinding == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                onboardingBinding.foldersProgress.setVisibility(8);
                List suggested = this.suggestedFolders;
                List empty = EmptyLists.INSTANCE;
                // Falls back to EmptyLists.INSTANCE if the field reads null, so the merge below
                // always has a list.
                List baseFolders = suggested == null ? empty : suggested;
                // selected is the live chosenFolders set. Each row's tick, the button state and
                // the button text all read it.
                TreeSet selected = this.chosenFolders;
                // Suggested folders plus the chosen ones, each listed once
                List shownFolders = ListUtils.toList(ListUtils.distinct(ListUtils.plus(baseFolders, selected)));
                OnboardingBinding onboardingBinding2 = this.binding;
                if (onboardingBinding2 == null) {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                // Removes the old rows first, so each call rebuilds the list instead of appending
                // duplicate rows.
                onboardingBinding2.folderList.removeAllViews();
                // Example: suggestions [DCIM, Pictures] and chosen {Movies, Pictures} give rows
                // for DCIM, Pictures and Movies. DCIM and Pictures get the suggested badge, and
                // Pictures and Movies start ticked.
                for (String label : (List<String>) shownFolders) {
                    OnboardingBinding onboardingBinding3 = this.binding;
                    if (onboardingBinding3 == null) {
                        Intrinsics.throwUninitialized("binding");
                        throw null;
                    }
                    ViewGroup folderList = onboardingBinding3.folderList;
                    List suggestedList = this.suggestedFolders;
                    if (suggestedList == null) {
                        suggestedList = empty;
                    }
                    // The badge follows the suggestion list and the tick follows chosenFolders, so
                    // a chosen folder that was never suggested shows ticked with no badge.
                    boolean wasSuggested = suggestedList.contains(label);
                    LinearLayout linearLayout = new LinearLayout(this);
                    // Horizontal row (orientation 0 is LinearLayout.HORIZONTAL), centred
                    // vertically (gravity 16 is Gravity.CENTER_VERTICAL), and at least
                    // row_min_height tall.
                    linearLayout.setOrientation(0);
                    linearLayout.setGravity(16);
                    linearLayout.setMinimumHeight(linearLayout.getResources().getDimensionPixelSize(R.dimen.row_min_height));
                    MaterialCheckBox check = new MaterialCheckBox(this);
                    check.setText(label);
                    // The initial tick comes from chosenFolders. The listener is attached
                    // afterwards, so this setChecked call cannot reach it.
                    check.setChecked(selected.contains(label));
                    // Each checkbox gets its own CheckChangeListener holding the folder label, so
                    // the callback knows which folder it belongs to without reading the box text.
                    CheckChangeListener checkListener = new CheckChangeListener(1);
                    checkListener.activity = this;
                    checkListener.folder = label;
                    check.setOnCheckedChangeListener(checkListener);
                    // Width 0 with weight 1 lets the checkbox fill whatever space the badge
                    // leaves. The -2 height is LayoutParams.WRAP_CONTENT.
                    linearLayout.addView(check, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    if (wasSuggested) {
                        // The badge is a pill-shaped TextView tinted with the secondary-container
                        // colours and padded by the badge dimensions, using the same values on
                        // left and right and on top and bottom.
                        TextView badge = new TextView(this);
                        badge.setText(R.string.suggested_badge);
                        badge.setTextAppearance(R.style.TextAppearance_Material3_LabelMedium);
                        badge.setTextColor(resolveColor(R.attr.colorOnSecondaryContainer));
                        badge.setBackgroundResource(R.drawable.bg_pill);
                        badge.setBackgroundTintList(ColorStateList.valueOf(resolveColor(R.attr.colorSecondaryContainer)));
                        int horizontal = badge.getResources().getDimensionPixelSize(R.dimen.badge_padding_horizontal);
                        int padVertical = badge.getResources().getDimensionPixelSize(R.dimen.badge_padding_vertical);
                        badge.setPadding(horizontal, padVertical, horizontal, padVertical);
                        linearLayout.addView(badge);
                    }
                    folderList.addView(linearLayout);
                }
                OnboardingBinding onboardingBinding4 = this.binding;
                if (onboardingBinding4 != null) {
                    // The button is enabled only when at least one folder is chosen.
                    onboardingBinding4.useFoldersButton.setEnabled(!selected.isEmpty());
                    OnboardingBinding onboardingBinding5 = this.binding;
                    if (onboardingBinding5 != null) {
                        Button useFoldersButton = onboardingBinding5.useFoldersButton;
                        if (selected.isEmpty()) {
                            labelText = getString(R.string.folders_none_selected);
                        } else {
                            // getQuantityString picks the plural form for the count and formats
                            // the count into it. Example: 2 chosen folders selects the form the
                            // locale uses for 2, with 2 inserted.
                            labelText = getResources().getQuantityString(R.plurals.use_folders, selected.size(), Integer.valueOf(selected.size()));
                        }
                        useFoldersButton.setText(labelText);
                        return;
                    }
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
                Intrinsics.throwUninitialized("binding");
                throw null;
            } else if (onboardingBinding != null) {
                // Not-loaded state: the progress bar is visible and the use button is disabled
                // until suggestedFolders becomes non-null.
                onboardingBinding.foldersProgress.setVisibility(0);
                OnboardingBinding onboardingBinding6 = this.binding;
                if (onboardingBinding6 != null) {
                    onboardingBinding6.useFoldersButton.setEnabled(false);
                    // The flag prevents repeat launches when refreshUi runs again before the list
                    // arrives.
                    if (!this.coroutineStarted) {
                        this.coroutineStarted = true;
                        // Launched through CoroutineUtils.launch on the scope that
                        // Intrinsics.lifecycleScope returns for this activity, with a
                        // DispatchSuspendLambda holding this activity. The loaded branch above
                        // takes over on the first refreshFolderList call after suggestedFolders
                        // becomes non-null.
                        CoroutineUtils.launch(Intrinsics.lifecycleScope(this), null, null, new DispatchSuspendLambda(this, null, 3), 3);
                    }
                } else {
                    Intrinsics.throwUninitialized("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitialized("binding");
                throw null;
            }
        }
    }

    /**
     * Sets the Shizuku button's enabled state and label and the status text from a ShizukuState.
     * It returns quietly if binding is null at entry, so a call before onCreate has stored the
     * views does nothing. Both switches go by ordinal, which ties every label to the declaration
     * order of ShizukuState's constants: reordering them changes which text each state gets.
     */
    public final void updateShizukuLabels(ShizukuState shizukuState) {
        OnboardingBinding onboardingBinding = this.binding;
        if (onboardingBinding == null) {
            return;
        }
        // The button is disabled only in the ACTIVATING state; every other state leaves it
        // enabled.
        onboardingBinding.shizukuButton.setEnabled(shizukuState != ShizukuState.ACTIVATING);
        OnboardingBinding onboardingBinding2 = this.binding;
        if (onboardingBinding2 != null) {
            TextView button = onboardingBinding2.shizukuButton;
            int resId;
            // Ordinals 0, 1 and 3 share open_shizuku, ordinal 2 gets grant_shizuku_access, and 4
            // and 5 get turn_on_with_shizuku. Example: a state with ordinal 3 shows open_shizuku
            // on the button and shizuku_permission_denied as the status.
            switch (shizukuState.ordinal()) {
                case 0:
                case 1:
                    resId = R.string.open_shizuku;
                    break;
                case 2:
                    resId = R.string.grant_shizuku_access;
                    break;
                case 3:
                    resId = R.string.open_shizuku;
                    break;
                case 4:
                case 5:
                    resId = R.string.turn_on_with_shizuku;
                    break;
                // Any ordinal above 5 goes to Errors.noWhenBranchMatched and then returns, leaving
                // both texts as they were.
                default:
                    Errors.noWhenBranchMatched();
                    return;
            }
            button.setText(resId);
            OnboardingBinding onboardingBinding3 = this.binding;
            if (onboardingBinding3 != null) {
                TextView textView = onboardingBinding3.shizukuStatus;
                int resId2;
                // One status string per ordinal from 0 to 5. Reaching this switch means the button
                // switch already matched, so the default here is reached only on the same unknown
                // ordinals.
                switch (shizukuState.ordinal()) {
                    case 0:
                        resId2 = R.string.shizuku_not_running;
                        break;
                    case 1:
                        resId2 = R.string.shizuku_unsupported;
                        break;
                    case 2:
                        resId2 = R.string.shizuku_permission_needed;
                        break;
                    case 3:
                        resId2 = R.string.shizuku_permission_denied;
                        break;
                    case 4:
                        resId2 = R.string.shizuku_ready;
                        break;
                    case 5:
                        resId2 = R.string.shizuku_activating;
                        break;
                    default:
                        Errors.noWhenBranchMatched();
                        return;
                }
                textView.setText(resId2);
                return;
            }
            Intrinsics.throwUninitialized("binding");
            throw null;
        }
        Intrinsics.throwUninitialized("binding");
        throw null;
    }
}
