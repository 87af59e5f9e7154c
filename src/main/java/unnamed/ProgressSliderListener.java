/*
 * Turns a user's move of the storage slider into a storage limit. The rounded slider value picks
 * the first preset whose share of total storage lies within 14 of it, or failing that a custom
 * limit on a logarithmic scale. It then refreshes the screen's views and, unless the user is still
 * touching, schedules saveRunnable 800 ms later, restarting that wait on every change.
 */
package unnamed;

import android.os.Handler;

import com.google.android.material.slider.Slider;
import com.dalvidex.ncmediaprovider.ui.StorageActivity;

import java.util.Iterator;
import java.util.List;

public final class ProgressSliderListener implements Slider.OnChangeListener {
    public StorageActivity activity;

    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        Slider slider = (Slider) source;
        StorageActivity storageActivity = this.activity;
        int state = StorageActivity.INITIAL_STATE;
        // Changes made by code rather than by the user are ignored, and a NaN value from the user
        // reaches throwArgumentError.
        if (fromUser) {
            if (!Float.isNaN(value)) {
                int round = Math.round(value);
                SaveRunnable saveRunnable = storageActivity.saveRunnable;
                Handler handler = storageActivity.handler;
                StorageInfo storageInfo = storageActivity.storageInfo;
                if (storageInfo != null) {
                    Iterator it = StoragePresets.PRESETS.iterator();
                    Integer preset;
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            int intValue = ((Number) next).intValue();
                            long presetBytes = storageInfo.multiplierFor(intValue) * storageInfo.unitSize;
                            long totalBytes = storageInfo.totalBytes;
                            // A preset larger than totalBytes is skipped; the first one in PRESETS
                            // order whose percentOf value is within 14 of the rounded slider value
                            // is taken.
                            if (presetBytes <= totalBytes && Math.abs(StoragePresets.percentOf(presetBytes, totalBytes) - round) <= 14) {
                                preset = (Integer) next;
                                break;
                            }
                        } else {
                            preset = null;
                            break;
                        }
                    }
                    if (preset != null) {
                        storageActivity.selectedPreset = preset;
                        storageActivity.customLimit = 0L;
                    } else {
                        storageActivity.selectedPreset = 0;
                        List list = StoragePresets.PRESETS;
                        long limit = storageInfo.totalBytes;
                        // Custom limits run from min(26214400, total) up to total bytes; if total
                        // is no larger than that floor, the limit is simply the total.
                        long min = Math.min(26214400L, limit);
                        if (limit <= min) {
                            limit = min;
                        } else {
                            double d = min;
                            // Geometric interpolation: limit = min × (total / min)^(r / 1000),
                            // with r the coerced slider value. For total = 100 × min and r = 500
                            // the limit is 10 × min, which is then clamped to [min, total].
                            limit = ThemeUtils.coerceIn((long) (Math.exp(Math.log(limit / d) * ThemeUtils.coerceToRange(round, 1000) / 1000.0d) * d), min, limit);
                        }
                        storageActivity.customLimit = limit;
                    }
                    storageActivity.updateViews();
                    // Any pending save is cancelled first, and a new one is posted only when
                    // isTouching is false, so saving waits until 800 ms after the last change made
                    // without touching.
                    handler.removeCallbacks(saveRunnable);
                    if (!storageActivity.isTouching) {
                        handler.postDelayed(saveRunnable, 800L);
                        return;
                    }
                    return;
                }
                return;
            }
            DispatchTask.throwArgumentError("Cannot round NaN value.");
        }
    }
}
