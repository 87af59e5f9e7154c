/*
 * Static pass-throughs to Kotlin's runtime and lifecycle helpers, so Java code gets the same
 * checks and scope that Kotlin code gets.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Kotlin's runtime checks (equality, uninitialized lateinit properties) and the lifecycle scope of
 * an owner, reached from Java.
 */
public class Intrinsics {

    /**
     * Package-private, so only this package can make instances; every member is static.
     */
    Intrinsics() {}

    /**
     * Two nulls are equal; otherwise first.equals(second) decides, so a null first argument does
     * not throw.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Throws for a lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Makes the same call as throwUninitialized; both throw an
     * UninitializedPropertyAccessException naming the property.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String message) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedProperty(message);
    }

    /** The scope whose coroutines are cancelled when owner is destroyed. */
    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
