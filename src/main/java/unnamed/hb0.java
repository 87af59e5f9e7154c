package unnamed;

import androidx.work.NetworkType;
import androidx.work.impl.model.WorkTypeConverters;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.Set;

/** WorkManager's column converters (WorkTypeConverters) under short names. */
public final class hb0 {
    private hb0() {
    }

    public static zo1 M(int value) {
        return new zo1(WorkTypeConverters.intToState(value));
    }

    public static vn v(byte[] bytes) {
        return new vn(androidx.work.Data.fromByteArray(bytes));
    }

    public static nb J(int value) {
        return new nb(WorkTypeConverters.intToBackoffPolicy(value));
    }

    public static du0 L(int value) {
        return new du0(WorkTypeConverters.intToOutOfQuotaPolicy(value));
    }

    public static NetworkType K(int value) {
        return WorkTypeConverters.intToNetworkType(value);
    }

    public static NetworkRequestCompat u0(byte[] bytes) {
        return WorkTypeConverters.toNetworkRequest$work_runtime(bytes);
    }

    public static Set h(byte[] bytes) {
        return WorkTypeConverters.byteArrayToSetOfTriggers(bytes);
    }
}
