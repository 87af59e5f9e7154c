/*
 * Each tab pairs an icon and a label resource. entries exposes values() through an ArrayListView,
 * and the declaration order is the tab order.
 */
package unnamed;

import com.dalvidex.ncmediaprovider.R;

/**
 * The keyboard's tabs, in tab order. RECENT and ALL are photo streams (RecentSource,
 * AllPhotosSource); ALBUMS and PEOPLE list sets to open.
 */
public enum SourceMode {
    RECENT(R.drawable.ic_keyboard_recent, R.string.keyboard_tab_recent),
    ALBUMS(R.drawable.ic_keyboard_albums, R.string.keyboard_tab_albums),
    PEOPLE(R.drawable.ic_keyboard_people, R.string.keyboard_tab_people),
    ALL(R.drawable.ic_keyboard_all, R.string.keyboard_tab_all);

    /**
     * Filled in by the static block below, after the enum constants exist.
     */
    public static final ArrayListView entries = new ArrayListView();

    static {
        // values() returns a new array on each call; this one copy is kept for entries.
        entries.values = values();
    }

    public final int iconRes;
    public final int labelRes;

    SourceMode(int iconRes, int labelRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }
}
