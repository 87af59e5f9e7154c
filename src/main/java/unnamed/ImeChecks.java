/*
 * Static helpers for the keyboard screens, plus a few library wrappers. isKeyboardEnabled checks
 * whether any enabled input method comes from this app's package. The other methods open system
 * pickers, settings or a browser, or forward to Kotlin, OkHttp and Room utilities.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Locale;

import kotlin.text.CharsKt;
import okhttp3.Headers;

/** Checks and shortcuts around the app's photo keyboard (input method). */
public final class ImeChecks {

    private ImeChecks() {}

    /** Whether the user has turned on this app's keyboard in the system's keyboard list. */
    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        // The match is by package only, so any input method in this app's package counts as
        // enabled.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void showInputMethodPicker(Activity activity) {
        // This only shows the system chooser; the user picks in system UI and nothing is returned.
        activity.getSystemService(InputMethodManager.class).showInputMethodPicker();
    }

    public static void openKeyboardSettings(Activity activity) {
        // Opens the system screen where keyboards are turned on. startActivity throws
        // ActivityNotFoundException when no activity handles the intent.
        activity.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    /** Opens url in the browser. */
    public static void openUrl(Activity activity, String url) {
        // url is parsed as given; if no app can view it, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** c in title case for locale; may be more than one character. */
    public static String titleCase(char c, Locale locale) {
        // The result is a String because some characters title-case to more than one: the German ß
        // becomes "Ss".
        return CharsKt.titlecase(c, locale);
    }

    /** The headers collected so far in builder. */
    public static Headers toHeaders(Headers.Builder builder) {
        return builder.build();
    }

    public static Headers toHeaders(HeadersBuilder builder) {
        // Builds from the wrapped builder, so each call returns a new Headers holding everything
        // added so far.
        return builder.builder.build();
    }

    /** The index of the result column called name in statement, or -1. */
    public static int findColumn(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }
}
