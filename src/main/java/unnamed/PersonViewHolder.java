/*
 * Holds the binding of one person row, whose container serves as the item view, and the keyboard
 * service it was created for.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/** A row of the keyboard's person list (item_keyboard_person). */
public final class PersonViewHolder extends RecyclerView.ViewHolder {
    public final PhotoKeyboardService service;
    public final ListItemHolder binding;

    public PersonViewHolder(PhotoKeyboardService service, ListItemHolder binding) {
        super(binding.container);
        this.service = service;
        this.binding = binding;
    }
}
