/*
 * Static helpers that forward to Material, AndroidX and Kotlin library calls: colour lookups from
 * a view or from a resolved theme attribute, the last element of a list, and the last inserted row
 * id of a SQLite connection.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;

import com.google.android.material.color.MaterialColors;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Theme colour lookups, and a few list and database helpers. */
public final class ContextColors {

    private ContextColors() {}

    /** The colour that the theme attribute attr resolves to in view's context. */
    public static int resolve(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** The colour of a resolved theme attribute: its colour resource, else its literal value. */
    public static int resolveColor(Context context, TypedValue value) {
        // A resource id of 0 means the attribute held a literal colour rather than a reference, so
        // data is the colour itself.
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    /**
     * Throws NoSuchElementException when list is empty, as Kotlin's last does.
     */
    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    /** The row id of the last row connection inserted. */
    public static long release(SQLiteConnection connection) {
        // The row id comes from the connection itself, so it must be read on the same connection
        // that ran the insert.
        return SQLiteConnectionUtil.getLastInsertedRowId(connection);
    }
}
