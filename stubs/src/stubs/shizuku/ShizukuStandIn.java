/*
 * Imitates the Shizuku server inside the app's own process. start posts the binder to the app's
 * provider, attachApplication replies with a fixed shell identity and the current grant, answer
 * completes the single pending permission request, and user services are built by reflection and
 * cached by class name.
 */
package stubs.shizuku;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;

import moe.shizuku.api.BinderContainer;
import moe.shizuku.server.IRemoteProcess;
import moe.shizuku.server.IShizukuApplication;
import moe.shizuku.server.IShizukuService;
import moe.shizuku.server.IShizukuServiceConnection;
import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuApiConstants;
import rikka.shizuku.ShizukuProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Shizuku, the app that runs a server with the shell's rights and lends it to other apps: its binder
 * service (IShizukuService) as the Shizuku server serves it. {@link #start} hands the binder to the app's
 * ShizukuProvider as the Shizuku app does; the app then attaches, asks for permission ({@link #answer} is the user's
 * choice in Shizuku's dialog) and binds user services, which the stand-in creates in this process (the real server
 * starts them in a shell process) and connects.
 */
public class ShizukuStandIn extends IShizukuService.Stub {
    /** The server version of Shizuku 13. */
    public static final int VERSION = 13;

    private final Context context;
    private IShizukuApplication application;
    private boolean granted;
    private boolean deniedForGood;
    /** The request code of the permission request waiting for the user's answer, or -1. */
    public int pendingRequest = -1;
    private final Map<String, IBinder> userServices = new HashMap<>();

    public ShizukuStandIn(Context context) {
        this.context = context;
    }

    /** Starts the server and sends its binder to the app, as the Shizuku app does on start. */
    public static ShizukuStandIn start(Context context) {
        ShizukuStandIn server = new ShizukuStandIn(context);
        Bundle extras = new Bundle();
        extras.putParcelable("moe.shizuku.privileged.api.intent.extra.BINDER", new BinderContainer(server));
        context.getContentResolver().call(Uri.parse("content://" + context.getPackageName() + ".shizuku"),
                ShizukuProvider.METHOD_SEND_BINDER, null, extras);
        return server;
    }

    /** Stops the server: the app loses the binder. */
    public void stop() {
        Shizuku.onBinderReceived(null, context.getPackageName());
    }

    /** The user's answer in Shizuku's permission dialog; a refusal is for good, as with "deny and don't ask". */
    public void answer(boolean allow) throws RemoteException {
        granted = allow;
        deniedForGood = !allow;
        Bundle reply = new Bundle();
        reply.putBoolean(ShizukuApiConstants.REQUEST_PERMISSION_REPLY_ALLOWED, allow);
        int code = pendingRequest;
        pendingRequest = -1;
        application.dispatchRequestPermissionResult(code, reply);
    }

    @Override
    public void attachApplication(IShizukuApplication application, Bundle args) throws RemoteException {
        this.application = application;
        Bundle reply = new Bundle();
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_UID, Process.SHELL_UID);
        reply.putInt(ShizukuApiConstants.BIND_APPLICATION_SERVER_VERSION, VERSION);
        reply.putString(ShizukuApiConstants.BIND_APPLICATION_SERVER_SECONTEXT, getSELinuxContext());
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_PERMISSION_GRANTED, granted);
        reply.putBoolean(ShizukuApiConstants.BIND_APPLICATION_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, deniedForGood);
        application.bindApplication(reply);
    }

    @Override
    public int getVersion() {
        return VERSION;
    }

    @Override
    public int getUid() {
        // Always the shell uid here; the real server reports root's uid when it was started with
        // root.
        return Process.SHELL_UID;
    }

    @Override
    public String getSELinuxContext() {
        return "u:r:shell:s0";
    }

    @Override
    public void requestPermission(int requestCode) {
        // Only records the code: no dialog appears, and a later request overwrites an unanswered
        // one until answer is called.
        pendingRequest = requestCode;
    }

    @Override
    public boolean checkSelfPermission() {
        return granted;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale() {
        return deniedForGood;
    }

    /** Creates the user service named by the arguments' component (once per component) and connects it. */
    @Override
    public int addUserService(IShizukuServiceConnection connection, Bundle args) throws RemoteException {
        if (!granted) throw new SecurityException("Shizuku permission not granted");
        ComponentName component = args.getParcelable(ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT);
        IBinder service = userServices.get(component.getClassName());
        if (service == null) {
            try {
                Class<?> type = Class.forName(component.getClassName());
                try {
                    service = (IBinder) type.getConstructor(Context.class).newInstance(context);
                } catch (NoSuchMethodException e) {
                    service = (IBinder) type.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't start user service " + component, e);
            }
            userServices.put(component.getClassName(), service);
        }
        connection.connected(service);
        return 0;
    }

    @Override
    public int removeUserService(IShizukuServiceConnection connection, Bundle args) {
        ComponentName component = args.getParcelable(ShizukuApiConstants.USER_SERVICE_ARG_COMPONENT);
        // Only drops the cached instance; the real server stops the service's process, while
        // nothing here destroys the service.
        if (args.getBoolean(ShizukuApiConstants.USER_SERVICE_ARG_REMOVE, false)) userServices.remove(component.getClassName());
        return 0;
    }

    @Override
    public int checkPermission(String permission) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public IRemoteProcess newProcess(String[] cmd, String[] env, String dir) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public String getSystemProperty(String name, String defaultValue) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public void setSystemProperty(String name, String value) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public void exit() {
        // Only clears the app's binder, whereas the real server's process ends.
        stop();
    }

    @Override
    public void attachUserService(IBinder binder, Bundle options) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public void dispatchPackageChanged(Intent intent) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public boolean isHidden(int uid) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public void dispatchPermissionConfirmationResult(int requestUid, int requestPid, int requestCode, Bundle data) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public int getFlagsForUid(int uid, int mask) {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public void updateFlagsForUid(int uid, int mask, int value) {
        throw new UnsupportedOperationException("not used by the app");
    }
}
