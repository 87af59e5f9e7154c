/*
 * A RecyclerView adapter that lists folder paths for the picker activity. Binding a row reads the
 * activity's selectedFolders to set the check box, sends check changes back through choose, and
 * makes a tap on the name call open. items is replaced from outside, and refresh redraws every
 * row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.ui.FolderPickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of FolderPickerActivity: one per folder path in items, with a check box that chooses the
 * folder and its name, which opens it.
 */
public final class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Row> {
    public final FolderPickerActivity activity;
    public List<String> items = new ArrayList<>();

    public FolderAdapter(FolderPickerActivity activity) {
        this.activity = activity;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so call this after any change to items or to
     * the selection.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        String folder = items.get(position);
        // Clear the listener before setChecked. Otherwise a recycled row's old listener would
        // report the new state against the previous folder as if the user had chosen it.
        row.check.setOnCheckedChangeListener(null);
        row.check.setChecked(activity.selectedFolders.contains(folder));
        row.check.setOnCheckedChangeListener((button, checked) -> activity.choose(folder, checked));
        // Shows the last path segment: "/Photos/2020" gives "2020". A path with no slash shows in
        // full, and one that ends in a slash shows as empty.
        row.name.setText(folder.substring(folder.lastIndexOf('/') + 1));
        row.name.setOnClickListener(v -> activity.open(folder));
    }

    /**
     * Looks up the check box and the name view once for each inflated row.
     */
    public static final class Row extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView name;

        Row(View view) {
            super(view);
            check = view.findViewById(R.id.folderCheck);
            name = view.findViewById(R.id.folderName);
        }
    }
}
