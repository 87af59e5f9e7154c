/*
 * One listener class serves three keyboard buttons and picks its branch by kind. Each branch calls
 * back into the PhotoKeyboardService it holds.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/**
 * The keyboard's buttons. Kind 0 backButton: back to the previous keyboard. Kind 1 actionButton:
 * opens the app while it is not ready, otherwise back to the previous keyboard. Kind 2 setBack:
 * closes the opened album or person.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public PhotoKeyboardService service;

    public ClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                service.switchToPreviousInputMethod();
                return;
            case 1:
                if (!service.getConstants().isReady()) {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity; in that case nothing opens.
                    final Intent intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
                    if (intent != null) {
                        // NEW_TASK is required when starting an activity from a service context,
                        // which has no task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.startActivity(intent);
                    }
                    return;
                }
                service.switchToPreviousInputMethod();
                return;
            default:
                // Any kind other than 0 or 1 lands here. Clearing selectedSet and then reloading
                // redraws the content with no set opened.
                service.selectedSet = null;
                service.reloadContent();
        }
    }
}
