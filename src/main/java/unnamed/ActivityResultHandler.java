package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of an activity or permission request (registerForActivityResult).
 */
public interface ActivityResultHandler extends ActivityResultCallback<Object> {
    void handleResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        handleResult(result);
    }
}
