package stubs.device;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.CloudMediaProviderContract;
import android.provider.DeviceConfig;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's media provider as the photo picker's cloud media settings, on top of the media store
 * stand-in: the cloud-provider calls behind MediaStore.isSupportedCloudMediaProviderAuthority and
 * isCurrentCloudMediaProviderAuthority, and the calls that select a provider (the picker's settings screen,
 * PickerSettingsActivity, and the shell). A provider is supported while the cloud media feature is on and its app is
 * on the allowed list, as the device_config flags of namespace storage_native_boot say; like the platform, the media
 * provider reads those flags when the phone starts ({@link #boot}), so a change takes a restart. Robolectric answers
 * the two MediaStore checks from its ShadowMediaStore, so the stand-in keeps that up to date with what it computes.
 */
public class CloudMediaStandIn extends MediaStoreStandIn {
    public static final String NAMESPACE = "storage_native_boot";
    public static final String MANAGE_CLOUD_MEDIA_PROVIDERS = "com.android.providers.media.permission.MANAGE_CLOUD_MEDIA_PROVIDERS";

    /** The running media provider, the one that DeviceShell restarts. */
    public static CloudMediaStandIn running;

    boolean featureEnabled;
    List<String> allowedPackages;
    String cloudProvider;

    /** Registers the stand-in as the provider of the media authority and starts it, as the phone does. */
    public static CloudMediaStandIn register() {
        return Robolectric.setupContentProvider(CloudMediaStandIn.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        running = this;
        boot();
        return super.onCreate();
    }

    /** The phone starts: the flags are read again, and a selected provider that is no longer allowed is dropped. */
    public void boot() {
        featureEnabled = Boolean.parseBoolean(DeviceConfig.getString(NAMESPACE, "cloud_media_feature_enabled", "false"));
        allowedPackages = Arrays.asList(DeviceConfig.getString(NAMESPACE, "allowed_cloud_providers", "").split(","));
        List<String> supported = new ArrayList<>();
        for (ResolveInfo app : getContext().getPackageManager().queryIntentContentProviders(
                new Intent(CloudMediaProviderContract.PROVIDER_INTERFACE), 0)) {
            if (isSupported(app.providerInfo.authority)) supported.add(app.providerInfo.authority);
        }
        ShadowMediaStore.clearSupportedCloudMediaProviderAuthorities();
        ShadowMediaStore.addSupportedCloudMediaProviderAuthorities(supported);
        select(cloudProvider != null && isSupported(cloudProvider) ? cloudProvider : null);
    }

    /** Makes authority the picker's cloud media provider; null for none. */
    void select(String authority) {
        cloudProvider = authority;
        ShadowMediaStore.setCurrentCloudMediaProviderAuthority(authority != null ? authority : "");
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        switch (method) {
            case MediaStore.IS_SUPPORTED_CLOUD_PROVIDER_CALL:
                result.putBoolean(MediaStore.EXTRA_CLOUD_PROVIDER_RESULT, isSupported(arg));
                return result;
            case MediaStore.IS_CURRENT_CLOUD_PROVIDER_CALL:
                result.putBoolean(MediaStore.EXTRA_CLOUD_PROVIDER_RESULT, isSupported(arg) && arg.equals(cloudProvider));
                return result;
            case MediaStore.SET_CLOUD_PROVIDER_CALL: {
                String authority = extras.getString(MediaStore.EXTRA_CLOUD_PROVIDER);
                boolean set = authority == null || isSupported(authority);
                if (set) select(authority);
                result.putBoolean(MediaStore.SET_CLOUD_PROVIDER_RESULT, set);
                return result;
            }
            case MediaStore.GET_CLOUD_PROVIDER_CALL:
                result.putString(MediaStore.GET_CLOUD_PROVIDER_RESULT, cloudProvider);
                return result;
            // Any other method reaches ContentProvider.call through the superclass and gives null,
            // whereas the platform's media provider also answers other calls, such as the one
            // behind MediaStore.getVersion.
            default:
                return super.call(method, arg, extras);
        }
    }

    /** A cloud media provider: the authority's provider is guarded by the picker's permission and its app is allowed. */
    public boolean isSupported(String authority) {
        ProviderInfo info = getContext().getPackageManager().resolveContentProvider(authority, 0);
        return featureEnabled && info != null && MANAGE_CLOUD_MEDIA_PROVIDERS.equals(info.readPermission)
                && allowedPackages.contains(info.packageName);
    }
}
