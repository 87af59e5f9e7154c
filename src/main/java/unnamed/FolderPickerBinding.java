/*
 * Inflates the folder picker layout and collects its views. inflate looks up seven views by id
 * through CoroutineUtils.requireViews, then passes the array to the constructor, which casts each
 * slot to its widget type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvidex.ncmediaprovider.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * The views of activity_folder_picker: the status line, progress, error with retry, the empty note,
 * the folder list and the confirm button.
 */
public final class FolderPickerBinding {
    public final LinearLayout root;
    public final TextView statusText;
    public final LinearProgressIndicator progressIndicator;
    public final TextView errorText;
    public final MaterialButton retryButton;
    public final TextView emptyView;
    public final RecyclerView folderList;
    public final Button useFoldersButton;

    /**
     * views is read by position, from slot 0 (the status text) to slot 6 (the confirm button), in
     * the same order as the ids in inflate.
     */
    private FolderPickerBinding(LinearLayout root, View[] views) {
        this.root = root;
        this.statusText = (TextView) views[0];
        this.progressIndicator = (LinearProgressIndicator) views[1];
        this.errorText = (TextView) views[2];
        this.retryButton = (MaterialButton) views[3];
        this.emptyView = (TextView) views[4];
        this.folderList = (RecyclerView) views[5];
        this.useFoldersButton = (Button) views[6];
    }

    public static FolderPickerBinding inflate(LayoutInflater inflater) {
        // There is no parent view, so the layout params of the XML root are not applied until the
        // view is attached somewhere.
        View root = inflater.inflate(R.layout.activity_folder_picker, null, false);
        // Any id added, removed or moved here must be matched in the constructor's indexes, or the
        // casts there throw ClassCastException.
        int[] ids = {R.id.statusText, R.id.progressIndicator, R.id.errorText, R.id.retryButton, R.id.emptyView,
                R.id.folderList, R.id.useFoldersButton};
        View[] views = CoroutineUtils.requireViews(root, ids);
        // The root of the layout must be a LinearLayout.
        return new FolderPickerBinding((LinearLayout) root, views);
    }
}
