package com.dalvidex.ncmediaprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The start: runs the app as Android would, with Robolectric as the host. It launches the manifest's launcher
 * activity, lets it settle, prints the visible view tree with its texts (also to target/launch/view-tree.txt) and,
 * where Robolectric's native graphics can draw (x86_64 with the pinned native runtime), writes target/launch/screen.png.
 * With -Dlaunch.setup=true it first sets the app up as a user would have: the Nextcloud stand-in serves its sample
 * (user alice, /Photos), the account and folder are saved, the library is synced and the picker has the app selected.
 * Not named *Test, so `mvn test` skips it; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {
    /** The same start with native graphics, so the screen can be written as a PNG. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Drawn extends LaunchApp {}

    public static void main(String[] args) {
        String arch = System.getProperty("os.arch");
        boolean canDraw = arch.equals("amd64") || arch.equals("x86_64");
        Result r = JUnitCore.runClasses(canDraw ? Drawn.class : LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        stubs.device.MediaStoreStandIn.register();
        Context ctx = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("launch.setup")) setUp(ctx);
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Activity shown = a;
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println(cls.getSimpleName() + " started " + next.getComponent().getClassName());
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            ShadowLooper.idleMainLooper();
        }
        View root = shown.getWindow().getDecorView();
        File dir = new File("target/launch");
        dir.mkdirs();
        StringWriter tree = new StringWriter();
        try (PrintWriter w = new PrintWriter(tree)) { dump(root, "", w); }
        System.out.println("Screen of " + shown.getClass().getName() + ":\n" + tree);
        try (PrintWriter w = new PrintWriter(new File(dir, "view-tree.txt"), "UTF-8")) { w.print(tree); }
        if (getClass() == Drawn.class) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream os = new FileOutputStream(new File(dir, "screen.png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("wrote " + new File(dir, "screen.png").getAbsolutePath());
        }
    }

    /** An account, a folder and a synced library from the Nextcloud stand-in, and the app selected in the picker. */
    private static void setUp(Context ctx) throws Exception {
        java.nio.file.Path data = java.nio.file.Files.createTempDirectory("nextcloud-data");
        stubs.nextcloud.NextcloudStandIn.createSample(data);
        stubs.nextcloud.NextcloudStandIn server = stubs.nextcloud.NextcloudStandIn.start(data, 0);
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(ctx, new androidx.work.Configuration.Builder()
                .setExecutor(new androidx.work.testing.SynchronousExecutor()).build());
        unnamed.AppConstants service = unnamed.AppConstants.Companion.getInstance(ctx);
        service.settings.setFolders(java.util.List.of("/Photos"));
        service.accounts.save(new unnamed.Account("alice", server.url(), "alice-password"));
        unnamed.AppConstants.requestSync(service, 2);
        androidx.work.WorkManager work = androidx.work.WorkManager.getInstance(ctx);
        java.util.UUID id = work.getWorkInfosForUniqueWork("library-sync").get().get(0).getId();
        androidx.work.testing.WorkManagerTestInitHelper.getTestDriver(ctx).setAllConstraintsMet(id);
        System.out.println("library sync against " + server.url() + ": " + work.getWorkInfoById(id).get().getState());
        stubs.device.CloudMediaStandIn.register();
        stubs.device.DeviceShell.run(unnamed.BooleanText.of(false));
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString(android.provider.MediaStore.EXTRA_CLOUD_PROVIDER, unnamed.PickerActivation.AUTHORITY);
        ctx.getContentResolver().call(android.provider.MediaStore.AUTHORITY, android.provider.MediaStore.SET_CLOUD_PROVIDER_CALL, null, extras);
        new unnamed.OnboardingPresenter(ctx).setCompleted(true);
    }

    private static void dump(View v, String indent, PrintWriter w) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = " #" + v.getId(); }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        w.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", w);
    }
}
