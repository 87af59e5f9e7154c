package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.DeviceConfig;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Shizuku user service: Shizuku runs it in a process of its own with the shell's rights, where it
 * changes the photo picker's settings as the adb commands of BooleanText do (the device_config flags of
 * the media provider) and then asks the media provider to select the app. Its one call
 * (ShizukuBinding.activate) answers "cleared" when turning off, "restart" when the media provider
 * does not allow the app until the phone restarts, "selected" when the app became the picker's cloud
 * source, or "saved" when the user still has to select it in the picker's settings.
 */
public class ActivationService extends Binder {
    public static final String DESCRIPTOR = "com.dalvidex.ncmediaprovider.ActivationService";
    public static final int TRANSACTION_ACTIVATE = FIRST_CALL_TRANSACTION;

    private final Context context;

    public ActivationService(Context context) {
        this.context = context;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_ACTIVATE) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String providers = data.readString();
        boolean clear = data.readInt() != 0;
        String result = clear ? clear() : activate(providers);
        reply.writeNoException();
        reply.writeString(result);
        return true;
    }

    /** Allows the given packages (comma-separated) as cloud media providers and selects this app. */
    public final String activate(String providers) {
        DeviceConfig.setProperty(BooleanText.NAMESPACE, BooleanText.KEY_FEATURE_ENABLED, "true", false);
        DeviceConfig.setProperty(BooleanText.NAMESPACE, BooleanText.KEY_ALLOWED_PROVIDERS, providers, false);
        ContentResolver resolver = context.getContentResolver();
        if (!MediaStore.isSupportedCloudMediaProviderAuthority(resolver, PickerActivation.AUTHORITY)) {
            return "restart";
        }
        Bundle extras = new Bundle();
        extras.putString(MediaStore.EXTRA_CLOUD_PROVIDER, PickerActivation.AUTHORITY);
        resolver.call(MediaStore.AUTHORITY, MediaStore.SET_CLOUD_PROVIDER_CALL, null, extras);
        return MediaStore.isCurrentCloudMediaProviderAuthority(resolver, PickerActivation.AUTHORITY) ? "selected" : "saved";
    }

    /** Takes this app off the allowed cloud media providers and leaves the others. */
    public final String clear() {
        String allowed = DeviceConfig.getString(BooleanText.NAMESPACE, BooleanText.KEY_ALLOWED_PROVIDERS, "");
        List<String> kept = new ArrayList<>(Arrays.asList(allowed.split(",")));
        kept.remove(BooleanText.PACKAGE);
        kept.remove("");
        DeviceConfig.setProperty(BooleanText.NAMESPACE, BooleanText.KEY_ALLOWED_PROVIDERS, String.join(",", kept), false);
        return "cleared";
    }
}
