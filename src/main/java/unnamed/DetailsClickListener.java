/*
 * Runs one of several actions on the details screen, chosen by the action number given at
 * construction, against the activity set in the activity field. The actions close the screen,
 * launch a suspend block, copy command text, request permissions, queue a library sync, open
 * keyboard or onboarding screens, or ask before turning the feature off. The listener holds no
 * state besides these two fields, so one instance can serve repeated clicks.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.data.LibrarySyncWorker;
import com.dalvidex.ncmediaprovider.ui.DetailsActivity;
import com.dalvidex.ncmediaprovider.ui.OnboardingActivity;

import java.lang.invoke.VarHandle;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public final class DetailsClickListener implements View.OnClickListener {
    public DetailsActivity activity;

    /**
     * Selects the onClick branch: 0 to 9 each have their own branch, and any other value falls
     * through to the turn-off confirmation dialog.
     */
    public final int action;

    public DetailsClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> activity.finish();
            // The block runs in the activity's lifecycle scope, so it is tied to the activity's
            // lifetime rather than to this listener.
            case 1 -> CoroutineUtils.launch(Intrinsics.lifecycleScope(activity), null, null,
                        new DetailsSuspendBlock(activity, null, 3), 3);
            case 2 -> {
                var binding = activity.binding;
                // An uninitialized binding is reported through the Kotlin intrinsic before any
                // clipboard access, so a click that arrives before the view is bound never copies
                // empty text.
                if (binding == null) {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
                var text = (CharSequence) binding.commandsView.getText();
                var manager = activity.getSystemService(ClipboardManager.class);
                // The clip label is the app name and the payload is the command view's current
                // text, read at click time, so later edits to that view are what get copied.
                var clip = ClipData.newPlainText(activity.getString(R.string.app_name), text);
                manager.setPrimaryClip(clip);
                Toast.makeText(activity, R.string.commands_copied, Toast.LENGTH_SHORT).show();
            }
            // Same as case 2 but copies the extra commands view instead of the main one.
            case 3 -> {
                var binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedProperty("binding");
                    throw null;
                }
                var text = (CharSequence) binding.extraCommandsView.getText();
                var manager = activity.getSystemService(ClipboardManager.class);
                var clip = ClipData.newPlainText(activity.getString(R.string.app_name), text);
                manager.setPrimaryClip(clip);
                Toast.makeText(activity, R.string.commands_copied, Toast.LENGTH_SHORT).show();
            }
            case 4 -> activity.permissionLauncher.launch("android.permission.ACCESS_LOCAL_NETWORK");
            case 5 -> {
                // queue a full library sync when syncing is set up
                var scheduler = activity.syncScheduler();
                // When the scheduler reports syncing as off, the click does nothing and no request
                // is built.
                if (scheduler.isEnabled()) {
                    OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(LibrarySyncWorker.class)
                            .setConstraints(SyncScheduler.SYNC_CONSTRAINTS);
                    builder.addTag("library-sync-job");
                    BackoffPolicy backoff = BackoffPolicy.EXPONENTIAL;
                    // Retries back off exponentially from WorkManager's default initial delay,
                    // counted in milliseconds.
                    OneTimeWorkRequest.Builder request = builder.setBackoffCriteria(backoff, WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS);
                    OutOfQuotaPolicy quotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
                    // Asks for expedited execution, and if the app is out of expedited quota the
                    // request still runs as ordinary work instead of failing.
                    request.setExpedited(quotaPolicy);
                    Pair[] pairs = new Pair[1];
                    // The worker receives a single input flag, full set to true, which separates
                    // this manual request from other sync requests that lack it.
                    pairs[0] = new Pair("full", Boolean.TRUE);
                    Data.Builder dataBuilder = new Data.Builder();
                    Pair pair = pairs[0];
                    String key = (String) pair.getFirst();
                    dataBuilder.put(key, pair.getSecond());
                    Data input = dataBuilder.build();
                    request.setInputData(input);
                    OneTimeWorkRequest work = request.build();
                    Context context = scheduler.context;
                    // The unique name library-sync with APPEND_OR_REPLACE chains this request
                    // after any sync already queued under that name, so two quick clicks do not
                    // run side by side.
                    WorkManager.getInstance(context)
                            .enqueueUniqueWork("library-sync", ExistingWorkPolicy.APPEND_OR_REPLACE, work);
                }
            }
            case 6 -> ImeChecks.showInputMethodPicker(activity);
            case 7 -> ImeChecks.openKeyboardSettings(activity);
            case 8 -> {
                var intent = new Intent(activity, OnboardingActivity.class);
                activity.startActivity(intent);
            }
            case 9 -> activity.shizukuController.requestPermission(false);
            // The confirm button gets a dialog listener with action 1 that acts on this activity,
            // and cancel just closes the dialog.
            default -> {
                var dialog = new MaterialAlertDialogBuilder(activity);
                dialog.setTitle(R.string.turn_off_title);
                dialog.setMessage(R.string.turn_off_message);
                dialog.setNegativeButton(android.R.string.cancel, null);
                var listener = new DetailsDialogListener(1);
                listener.activity = activity;
                // The store-store fence keeps the write of listener.activity ahead of the later
                // stores that hand the listener to the dialog, so the listener is never seen
                // without its activity.
                VarHandle.storeStoreFence();
                dialog.setPositiveButton(R.string.turn_off_confirm, listener);
                dialog.show();
            }
        }
    }
}
