package unnamed;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.Set;

/** The constraints of a work spec, as the workspec columns give them. */
public final class vl {
    public final Constraints constraints;

    public vl(NetworkRequestCompat networkRequest, NetworkType networkType, boolean requiresCharging,
            boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long contentTriggerUpdateDelay, long contentTriggerMaxDelay, Set contentUriTriggers) {
        this.constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle,
                requiresBatteryNotLow, requiresStorageNotLow, contentTriggerUpdateDelay, contentTriggerMaxDelay,
                contentUriTriggers);
    }
}
