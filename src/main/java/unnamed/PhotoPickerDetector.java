/*
 * Tells whether the activity resolved for the PICK_IMAGES intent comes from one of two known photo
 * picker packages, and caches the answer in a volatile static so later calls skip the package
 * manager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.Set;
import kotlin.Result;

public abstract class PhotoPickerDetector {
    /**
     * Null until a first call finishes; with no lock, concurrent first calls may each query and
     * store a result.
     */
    public static volatile Boolean cachedResult;
    public static final Set photoPickerPackages = ArrayUtils.asSet(new String[]{"com.google.android.photopicker", "com.android.photopicker"});

    public static boolean isPhotoPickerAvailable(Context context) {
        Object contains;
        context.getClass();
        Boolean bool = cachedResult;
        if (bool != null) {
            return bool.booleanValue();
        }
        try {
            Set set = photoPickerPackages;
            ResolveInfo resolveActivity = context.getPackageManager()
                    .resolveActivity(new Intent("android.provider.action.PICK_IMAGES"), 0);
            ActivityInfo activityInfo;
            String packageName;
            if (resolveActivity != null && (activityInfo = resolveActivity.activityInfo) != null) {
                packageName = activityInfo.packageName;
            } else {
                packageName = null;
            }
            contains = ListUtils.contains(set, packageName);
        } catch (Throwable th) {
            contains = ConnectionUtils.toFailure(th);
        }
        // A failure maps to FALSE, so any error during lookup is cached as false.
        return cachedResult = (Boolean) (contains instanceof Result.Failure ? Boolean.FALSE : contains);
    }
}
