/*
 * Switches the photo keyboard's source when the user picks a tab: it reads the tab's tag as the
 * new mode, drops any opened album or person, and reloads the grid, while unselecting or
 * reselecting a tab does nothing.
 */
package unnamed;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;
import com.google.android.material.tabs.TabLayout;

/** A tab tap switches the keyboard to that tab's SourceMode and closes any opened album or person. */
public final class PhotoTabListener implements TabLayout.OnTabSelectedListener {
    public PhotoKeyboardService service;

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tag must hold a SourceMode, since the cast throws for any other object; a tab
        // without a tag sets mode to null.
        service.mode = (SourceMode) tab.getTag();
        // Cleared before the reload so the new tab opens at its top level instead of inside the
        // previous tab's set.
        service.selectedSet = null;
        service.reloadContent();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
