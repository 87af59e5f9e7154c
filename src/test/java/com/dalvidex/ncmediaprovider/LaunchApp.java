/*
 * A JUnit test class that also serves as a program. main runs its one test through JUnitCore, and
 * launch drives the app in Robolectric, optionally after the static helpers have prepared the
 * account, the sync and the picker. signedIn, sync, selectPicker, setUp and await are public and
 * static so other tests reuse the same prepared state. Drawn only changes the graphics mode, and
 * launch checks its own runtime class to decide whether to draw.
 */
package com.dalvidex.ncmediaprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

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
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import stubs.device.CloudMediaStandIn;
import stubs.device.DeviceShell;
import stubs.nextcloud.NextcloudStandIn;
import unnamed.Account;
import unnamed.AppConstants;
import unnamed.BooleanText;
import unnamed.OnboardingPresenter;
import unnamed.PickerActivation;

import static org.junit.Assert.assertEquals;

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
        // JVMs spell the x86-64 architecture either amd64 or x86_64, so both names are checked;
        // any other host runs the plain class and never writes the PNG.
        boolean canDraw = arch.equals("amd64") || arch.equals("x86_64");
        Result r = JUnitCore.runClasses(canDraw ? Drawn.class : LaunchApp.class);
        // Every failure is printed as a stack trace, and the exit status is 1 on any failure and 0
        // otherwise, so a script can test the outcome.
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // MediaStoreStandIn is registered before setup and before any activity, so the app's
        // earliest media queries already reach it.
        stubs.device.MediaStoreStandIn.register();
        Context ctx = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("launch.setup")) setUp(ctx, Files.createTempDirectory("nextcloud-data"));
        // The launcher activity comes from the package manager rather than being hard-coded.
        // Without a launcher entry this intent is null and the next line throws.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and visible, and idling the main
        // looper then runs whatever those steps posted.
        Activity a = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Activity shown = a;
        // Only one hop is followed: if the launcher activity started another activity, that one is
        // built, settled and dumped instead.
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
        // getClass returns the runtime class of the test instance, so only a Drawn run draws the
        // screen.
        if (getClass() == Drawn.class) {
            // createBitmap needs a positive width and height, so the decor view must already have
            // been laid out by setup.
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream os = new FileOutputStream(new File(dir, "screen.png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("wrote " + new File(dir, "screen.png").getAbsolutePath());
        }
    }

    /** The Nextcloud stand-in serving its sample from data, and its account and folder saved (test WorkManager). */
    public static NextcloudStandIn signedIn(Context ctx, Path data) throws Exception {
        NextcloudStandIn.createSample(data);
        NextcloudStandIn server = NextcloudStandIn.start(data, 0);
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        AppConstants service = AppConstants.Companion.getInstance(ctx);
        service.settings.setFolders(List.of("/Photos"));
        service.accounts.save(new Account("alice", server.url(), "alice-password"));
        return server;
    }

    /** Runs the queued library sync (the network constraint met) and returns how it ended. */
    public static WorkInfo.State sync(AppConstants service) throws Exception {
        AppConstants.requestSync(service, 2);
        WorkManager work = WorkManager.getInstance(service.context);
        // Takes the first entry of the unique work named library-sync; requestSync must have
        // enqueued it, or get(0) throws.
        UUID id = work.getWorkInfosForUniqueWork("library-sync").get().get(0).getId();
        // Marking the constraints met lets the test driver run the queued work, and the
        // synchronous executor finishes it before this call returns.
        WorkManagerTestInitHelper.getTestDriver(service.context).setAllConstraintsMet(id);
        return work.getWorkInfoById(id).get().getState();
    }

    /** Selects authority (or none) as the picker's cloud media app. */
    public static void selectPicker(Context ctx, String authority) {
        Bundle extras = new Bundle();
        extras.putString(MediaStore.EXTRA_CLOUD_PROVIDER, authority);
        ctx.getContentResolver().call(MediaStore.AUTHORITY, MediaStore.SET_CLOUD_PROVIDER_CALL, null, extras);
    }

    /** Signed in, the library synced, the picker with the app selected and onboarding done. */
    public static NextcloudStandIn setUp(Context ctx, Path data) throws Exception {
        NextcloudStandIn server = signedIn(ctx, data);
        // The sync must succeed before the picker is pointed at the app, and this assertion stops
        // the launch otherwise.
        assertEquals(WorkInfo.State.SUCCEEDED, sync(AppConstants.Companion.getInstance(ctx)));
        CloudMediaStandIn.register();
        DeviceShell.run(BooleanText.of(false));
        selectPicker(ctx, PickerActivation.AUTHORITY);
        new OnboardingPresenter(ctx).setCompleted(true);
        return server;
    }

    /** Idles the main looper (advancing its clock) until the value is there (not null, not false). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Each of the at most 500 rounds advances the looper clock by 100 ms and sleeps 5 ms of
        // real time for background threads. That adds up to at most 50 s of looper time before the
        // AssertionError.
        for (int i = 0; i < 500; i++) {
            T v = value.get();
            // A Boolean false counts as not there yet, so a supplier may simply return a
            // condition.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    private static void dump(View v, String indent, PrintWriter w) {
        // Views that are not VISIBLE, whether INVISIBLE or GONE, are skipped together with their
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() != View.NO_ID) {
            // An id without a resource entry, such as a generated one, makes the lookup throw, so
            // the number is printed instead.
            try { id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { id = " #" + v.getId(); }
        }
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        w.println(indent + v.getClass().getSimpleName() + id + text);
        // Each level of depth adds two spaces, so a child's line is indented two spaces beyond its
        // parent's.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", w);
    }
}
