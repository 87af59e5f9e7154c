package stubs.device;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.CloudMediaProviderContract;
import android.provider.MediaStore;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Stand-in for the photo picker's settings screen (MediaStore.ACTION_PICK_IMAGES_SETTINGS), where the user chooses the
 * picker's cloud media app: one choice "None" and one per installed cloud media app that the media provider supports,
 * labelled with the app's name; choosing one selects it through the media provider.
 */
public class PickerSettingsActivity extends Activity {
    public RadioGroup choices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choices = new RadioGroup(this);
        addChoice("None", null);
        for (ResolveInfo app : getPackageManager().queryIntentContentProviders(
                new Intent(CloudMediaProviderContract.PROVIDER_INTERFACE), 0)) {
            ProviderInfo provider = app.providerInfo;
            if (CloudMediaStandIn.running.isSupported(provider.authority)) {
                addChoice(provider.applicationInfo.loadLabel(getPackageManager()), provider.authority);
            }
        }
        setContentView(choices);
    }

    private void addChoice(CharSequence label, String authority) {
        RadioButton button = new RadioButton(this);
        button.setText(label);
        Bundle current = getContentResolver().call(MediaStore.AUTHORITY, MediaStore.GET_CLOUD_PROVIDER_CALL, null, null);
        button.setChecked(java.util.Objects.equals(authority, current.getString(MediaStore.GET_CLOUD_PROVIDER_RESULT)));
        button.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            extras.putString(MediaStore.EXTRA_CLOUD_PROVIDER, authority);
            getContentResolver().call(MediaStore.AUTHORITY, MediaStore.SET_CLOUD_PROVIDER_CALL, null, extras);
        });
        choices.addView(button);
    }
}
