/*
 * Plain holder of the activity_onboarding views, with no logic; each field stays null until the
 * activity assigns it. The connect, folders, picker and extras steps share one shape: a
 * MaterialCardView, a content LinearLayout and a StepHeaderBinding.
 */
package unnamed;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of activity_onboarding, filled in by OnboardingActivity.onCreate after it has looked each
 * one up.
 */
public final class OnboardingBinding {
    /**
     * The scroll view is the root of the layout.
     */
    public NestedScrollView root;
    public Button browseFoldersButton;
    public Button checkActivationButton;
    public TextView commands;
    public Button computerGuideButton;
    public MaterialSwitch computerKeepGooglePhotos;
    public MaterialCardView computerOption;
    public LinearLayout computerPanel;
    public TextView computerStatus;
    public LinearLayout connectBusy;
    public Button connectButton;
    public MaterialCardView connectCard;
    public LinearLayout connectContent;
    public TextView connectError;
    public StepHeaderBinding connectHeader;
    public TextView connectStatus;
    public Button copyCommandsButton;
    /**
     * The three extra rows reuse one ExtraRowBinding layout, for keyboard, local and
     * notifications.
     */
    public ExtraRowBinding extraKeyboard;
    public ExtraRowBinding extraLocal;
    public ExtraRowBinding extraNotifications;
    public MaterialCardView extrasCard;
    public LinearLayout extrasContent;
    public StepHeaderBinding extrasHeader;
    public Button finishButton;
    public LinearLayout folderList;
    public MaterialCardView foldersCard;
    public LinearLayout foldersContent;
    public StepHeaderBinding foldersHeader;
    public LinearProgressIndicator foldersProgress;
    public Button guideButton;
    public TextView httpWarning;
    public MaterialCardView pickerCard;
    public LinearLayout pickerContent;
    public StepHeaderBinding pickerHeader;
    public LinearProgressIndicator progress;
    public TextView progressLabel;
    public Button reopenButton;
    public LinearLayout routeChoice;
    public Button selectInPickerButton;
    public Button sendCommandsButton;
    public TextInputEditText serverField;
    /**
     * The Shizuku and computer routes mirror each other: each has an option card, a panel, a
     * status line, a guide button and a keep-Google-Photos switch.
     */
    public Button shizukuButton;
    public Button shizukuGuideButton;
    public MaterialSwitch shizukuKeepGooglePhotos;
    public MaterialCardView shizukuOption;
    public LinearLayout shizukuPanel;
    public TextView shizukuStatus;
    public Button useComputerButton;
    public Button useFoldersButton;
    public Button useShizukuButton;
}
