/*
 * Checks the two screens that home only opens: that the memories switch saves its setting, and
 * that the other-apps list keeps only the installed launchable apps asking for photo access.
 */
package com.dalvidex.ncmediaprovider.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppConstants;

/** The two screens only home names. */
@RunWith(RobolectricTestRunner.class)
public class MemoriesAndOtherAppsTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theMemoriesSwitchTurnsItsUseOff() {
        MemoriesActivity memories = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        // One click on the switch must leave `memoriesEnabled` false in the shared settings.
        memories.<com.google.android.material.materialswitch.MaterialSwitch>requireViewById(
                com.dalvidex.ncmediaprovider.R.id.memoriesSwitch).performClick();
        assertFalse(AppConstants.Companion.getInstance(context).settings.memoriesEnabled());
    }

    @Test
    public void otherAppsListsTheAppsThatAskForPhotos() {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Both apps get a launcher activity and differ only in the permission they request, so the
        // list must choose by permission.
        install(pm, "org.example.chat", Manifest.permission.READ_MEDIA_IMAGES);
        install(pm, "org.example.clock", Manifest.permission.INTERNET);
        OtherAppsActivity apps = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
        assertEquals(java.util.List.of("org.example.chat"), apps.pickerApps());
    }

    /**
     * Installs a package requesting one permission, with a MAIN/LAUNCHER activity named
     * `<package>.Main` so that it counts as a launchable app.
     */
    static void install(ShadowPackageManager pm, String name, String permission) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.requestedPermissions = new String[] {permission};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        pm.installPackage(info);
        ComponentName main = new ComponentName(name, name + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}
