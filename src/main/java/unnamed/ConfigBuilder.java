/*
 * Mutable settings object. Its constructor copies only supportMask from the snapshot, so every
 * other field starts as false or null until assigned.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/**
 * Settings made from a ConfigSnapshot (ConfigSnapshot.toBuilder), and copied back into a new
 * snapshot by ConfigSnapshot's constructor. supportMask lets tracks that exceed the capabilities
 * count as supported.
 */
public final class ConfigBuilder {
    public boolean showHidden;
    public boolean showThumbnails;
    public boolean sortAscending;
    public boolean recursive;
    public boolean followLinks;
    public boolean skipEmpty;
    public boolean notifyOnChange;
    public SparseArray bucketMap;
    public SparseBooleanArray checkedItems;
    public boolean supportMask;

    public ConfigBuilder(ConfigSnapshot snapshot) {
        this.supportMask = snapshot.supportMask;
    }
}
