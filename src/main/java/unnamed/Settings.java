package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings in one preferences file, the chosen folders among them.
 */
public final class Settings {
    public final SharedPreferences prefs;

    public Settings(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final boolean hasFolders() {
        return false;
    }

    public final List<String> folders() {
        return new ArrayList<>();
    }
}
