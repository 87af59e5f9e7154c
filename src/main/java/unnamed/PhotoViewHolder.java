/*
 * Holds one cell of the keyboard's photo grid together with its view pair and the keyboard
 * service, so a bound cell can reach the service it acts on.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

/** A cell of the keyboard's photo grid (item_keyboard_photo). */
public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final PhotoKeyboardService service;
    public final ViewPair binding;

    public PhotoViewHolder(PhotoKeyboardService service, ViewPair binding) {
        // The pair's root view becomes the holder's itemView, the view RecyclerView lays out and
        // recycles.
        super(binding.root);
        this.service = service;
        this.binding = binding;
    }
}
