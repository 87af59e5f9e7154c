package unnamed;

import android.content.ComponentName;

public final class SystemJobInfoConverter {
    public static final String TAG = Logger2.tagWithPrefix("SystemJobInfoConverter");
    public ComponentName componentName;
    public TabIndicatorInterpolator constraints;
    public boolean enabled;
}
