/*
 * A dialog click listener that runs action for any button and ignores both of its arguments.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Kind 0: the confirm button of the "change folders" dialog; runs the folder change.
 */
public final class FolderDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public OnboardingAction action;

    public FolderDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // action must be assigned before the dialog can be clicked.
        action.execute();
    }
}
