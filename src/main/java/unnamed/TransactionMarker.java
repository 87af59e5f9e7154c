/*
 * Re-exports Room's TransactionElement key, so Java code can look that element up in a
 * CoroutineContext; the private constructor blocks instances.
 */
package unnamed;

import androidx.room.TransactionElement;

import kotlin.coroutines.CoroutineContext;

/** The key of the element that marks a coroutine context as inside a Room transaction. */
public final class TransactionMarker {
    public static final CoroutineContext.Key KEY = TransactionElement.Key;

    private TransactionMarker() {}
}
