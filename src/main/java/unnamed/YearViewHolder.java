/*
 * Passes the binding's root to RecyclerView.ViewHolder as the item view. root must therefore be
 * set before construction, because RecyclerView rejects a null item view.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/** A cell of the keyboard's year strip (item_keyboard_year). */
public final class YearViewHolder extends RecyclerView.ViewHolder {
    public final PhotoKeyboardService service;
    public final ViewPair binding;

    public YearViewHolder(PhotoKeyboardService service, ViewPair binding) {
        super(binding.root);
        this.service = service;
        this.binding = binding;
    }
}
