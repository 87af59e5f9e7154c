package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.work.WorkInfo;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The app's media service: one instance per process (AppConstants.Companion.getInstance), shared by
 * the picker provider, the keyboard and the screens. It holds the settings, the account, the library
 * database and the sync scheduling.
 */
public final class AppConstants {
    public static final ThumbnailLoader Companion = new ThumbnailLoader();

    public final Context context;
    public final Settings settings;
    public final AccountStore accounts;

    public AppConstants(Context context) {
        this.context = context;
        this.settings = new Settings(context.getSharedPreferences("settings", Context.MODE_PRIVATE));
        this.accounts = new AccountStore(context.getSharedPreferences("account", Context.MODE_PRIVATE));
    }

    /** Enqueues a library sync that is not a full one; the int is the default-arguments mask. */
    public static void requestSync(AppConstants service, int defaults) {
    }

    public final boolean isSignedIn() {
        return this.accounts.current() != null && !this.accounts.needsSignIn();
    }

    public final boolean isReady() {
        return isSignedIn() && this.settings.hasFolders();
    }

    public final boolean isConfigured() {
        return isReady();
    }

    public final String getCollectionId() {
        return "";
    }

    public final List getAlbums() {
        return new ArrayList();
    }

    public final Object getDeletedMedia(long sinceGeneration, String pageToken, int pageSize) {
        return null;
    }

    public final ParcelFileDescriptor openMedia(String id, CancellationSignal signal) throws FileNotFoundException {
        throw new FileNotFoundException(id);
    }

    public final AssetFileDescriptor openPreview(String id, Point size, boolean thumbnail, CancellationSignal signal,
            boolean flag) throws FileNotFoundException {
        throw new FileNotFoundException(id);
    }

    public final boolean isVideoPreviewEnabled() {
        return false;
    }

    public final void setPickerEnabled(boolean enabled) {
    }

    public final boolean isLocalOriginalsEnabled() {
        return false;
    }

    public final void setLocalOriginalsEnabled(boolean enabled) {
    }

    public final boolean isPermissionDenied() {
        return false;
    }

    public final int itemCount() {
        return 0;
    }

    public final long lastSyncCheck() {
        return 0L;
    }

    public final Flow<List<WorkInfo>> workInfos() {
        return FlowKt.emptyFlow();
    }

    public final Flow<Object> changes() {
        return FlowKt.emptyFlow();
    }
}
