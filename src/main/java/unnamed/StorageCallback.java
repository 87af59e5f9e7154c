/*
 * Adapts a StorageActivity to a one-argument callback whose meaning depends on type. Type 0 turns
 * a Long byte count into a short size string with Formatter.formatShortFileSize for the activity;
 * any other type takes a Boolean and, only when it is true, unchecks the toggle switch, then calls
 * refreshStorage and updateViews.
 */
package unnamed;

import android.text.format.Formatter;

import com.dalvidex.ncmediaprovider.ui.StorageActivity;
import kotlin.Unit;

public final class StorageCallback implements Dispatcher {
    public final int type;
    public StorageActivity activity;

    public StorageCallback(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return invoke(((Long) obj).longValue());
            default:
                return invoke(((Boolean) obj).booleanValue());
        }
    }

    private String invoke(long j) {
        int i = StorageActivity.initFlag;
        return Formatter.formatShortFileSize(this.activity, j);
    }

    private Unit invoke(boolean z) {
        int i = StorageActivity.initFlag;
        if (z) {
            StorageActivity storageActivity = this.activity;
            // ignoreCheckChange is raised only while setChecked(false) runs.
            storageActivity.ignoreCheckChange = true;
            ActivityStorageBinding activityStorageBinding = storageActivity.binding;
            if (activityStorageBinding != null) {
                activityStorageBinding.toggleSwitch.setChecked(false);
                storageActivity.ignoreCheckChange = false;
                storageActivity.refreshStorage();
                storageActivity.updateViews();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
