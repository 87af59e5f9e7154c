package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.Locale;

import kotlin.text.CharsKt;

/** Checks and shortcuts around the app's photo keyboard (input method). */
public final class ImeChecks {

    private ImeChecks() {}

    /** Whether the user has turned on this app's keyboard in the system's keyboard list. */
    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void showInputMethodPicker(Activity activity) {
        activity.getSystemService(InputMethodManager.class).showInputMethodPicker();
    }

    public static void openKeyboardSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
    }

    /** c in title case for locale; may be more than one character. */
    public static String titleCase(char c, Locale locale) {
        return CharsKt.titlecase(c, locale);
    }

    /** The index of the result column called name in statement, or -1. */
    public static int findColumn(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndex(statement, name);
    }
}
