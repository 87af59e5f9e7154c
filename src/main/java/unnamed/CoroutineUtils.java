/*
 * Static bridges from Java to Kotlin and AndroidX helpers: view lookup by id for bindings, Room's
 * blocking database calls, coroutine launch with Kotlin's default-argument bits, waiting for a
 * channel to close, and debug strings. Each method forwards its arguments unchanged. The two
 * exceptions are launch, which first applies the defaults mask, and requireViews, which checks
 * every lookup.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Coroutine starters, Room's blocking database access, view lookups for view bindings and a few
 * more helpers, reached from Java.
 */
public class CoroutineUtils {

    CoroutineUtils() {}

    /** The descendant of root (or root itself) with the given id, or null. */
    public static View findView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /** The views of root with these ids, in order; a missing one throws NullPointerException. */
    public static View[] requireViews(View root, int... ids) {
        View[] views = new View[ids.length];
        // The array matches ids index for index, so callers can pick views by position; the first
        // missing id stops the loop and throws.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // The resource name of the missing id goes into the message so a layout mismatch
                // can be traced; getResourceName itself throws if the id is not a resource.
                throw new NullPointerException("Missing required view with ID: "
                        + root.getResources().getResourceName(ids[i]));
            }
        }
        return views;
    }

    /**
     * This is the same lookup as findView and findChildView; all three return null when nothing
     * under root has the id.
     */
    public static View findViewOrNull(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static View findChildView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    /**
     * Runs block on a connection of db and waits for its result: a read connection when readOnly,
     * inside a transaction when inTransaction.
     */
    public static Object execute(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        // Blocks the calling thread until block has run and returns block's result; execute and
        // performBlocking behave the same.
        return DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }

    public static Object performBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        return DBUtil.performBlocking(db, readOnly, inTransaction, block);
    }

    /**
     * Starts block in scope. Bit 1 of defaults uses no extra context, bit 2 the default start
     * (dispatch at once).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block,
            int defaults) {
        // The bits follow Kotlin's default-argument mask: a set bit means the caller passed no
        // value, so the given argument is replaced. For example, defaults 3 gives launch(scope,
        // EmptyCoroutineContext, DEFAULT, block).
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaults & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        // Returns the new Job at once; block runs in scope's context combined with context.
        return BuildersKt.launch(scope, context, start, block);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        // Returns block's result, or COROUTINE_SUSPENDED if the switch suspends, in which case the
        // caller waits for continuation to be resumed.
        return BuildersKt.withContext(context, block, continuation);
    }

    /** Suspends until the channel of scope is closed, then calls onClose. */
    public static Object awaitClose(ProducerScope scope, Function0 onClose, Continuation continuation) {
        // Does not finish until the channel is closed or the producer is cancelled; onClose runs
        // in both cases.
        return ProduceKt.awaitClose(scope, onClose, continuation);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static String hexAddress(Object value) {
        return DebugStringsKt.getHexAddress(value);
    }

    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static String toDebugString(Continuation continuation) {
        return DebugStringsKt.toDebugString(continuation);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    /**
     * The undispatched coroutine above continuation that is to restore oldValue when it finishes,
     * or null when there is none.
     */
    public static kotlinx.coroutines.UndispatchedCoroutine attachUndispatched(Continuation continuation,
            CoroutineContext context, Object oldValue) {
        return kotlinx.coroutines.CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
    }
}
