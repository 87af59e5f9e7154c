package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/** A row of the keyboard's album list (item_keyboard_album). */
public final class AlbumViewHolder extends RecyclerView.ViewHolder {
    public final PhotoKeyboardService service;
    public final ListItemHolder binding;

    public AlbumViewHolder(PhotoKeyboardService service, ListItemHolder binding) {
        super(binding.container);
        this.service = service;
        this.binding = binding;
    }
}
