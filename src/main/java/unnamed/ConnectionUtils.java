/*
 * Static bridge from Java to Kotlin's Result encoding and list builders, plus a query of the
 * picker's cloud media provider state. failure and toFailure call straight through to
 * createFailure, and checkResult makes the same call as throwOnFailure.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.MediaStore;

import java.io.Serializable;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

/**
 * Kotlin's result values (a failed result is a Result.Failure holding the exception) and list
 * builders, reached from Java.
 */
public final class ConnectionUtils {

    private ConnectionUtils() {}

    /** The failed result that carries exception. */
    public static Serializable createFailure(Throwable exception) {
        // The failure wrapper comes back typed as Serializable. A success is the bare value, so
        // throwOnFailure tells the two apart by type.
        return (Serializable) ResultKt.createFailure(exception);
    }

    public static Serializable failure(Throwable exception) {
        return createFailure(exception);
    }

    public static Serializable toFailure(Throwable exception) {
        return createFailure(exception);
    }

    /** Throws the exception of a failed result; does nothing for a successful one. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void checkResult(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static List listOf(Object element) {
        // The returned list holds exactly this one element and is read-only.
        return CollectionsKt.listOf(element);
    }

    /** A new list to fill and then hand to build, which makes it read-only. */
    public static List newList() {
        // The builder stays mutable until build; after that it rejects changes.
        return CollectionsKt.createListBuilder();
    }

    public static List build(List builder) {
        return CollectionsKt.build(builder);
    }

    /**
     * Whether the photo picker allows the app's cloud media provider and whether it is the selected
     * one; both false where the media provider does not answer.
     */
    public static PickerActivation pickerActivation(Context context) {
        PickerActivation activation = new PickerActivation();
        // Both queries share one try block. If the second throws, allowed is also reset to false,
        // even though the first query succeeded.
        try {
            ContentResolver resolver = context.getContentResolver();
            activation.allowed = MediaStore.isSupportedCloudMediaProviderAuthority(resolver, PickerActivation.AUTHORITY);
            activation.selected = MediaStore.isCurrentCloudMediaProviderAuthority(resolver, PickerActivation.AUTHORITY);
        } catch (RuntimeException e) {
            activation.allowed = false;
            activation.selected = false;
        }
        return activation;
    }
}
