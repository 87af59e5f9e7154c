/*
 * Holds only a TextView as its item view and keeps no other state.
 */
package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A month header of the keyboard's photo grid (item_keyboard_month). */
public final class MonthViewHolder extends RecyclerView.ViewHolder {
    public MonthViewHolder(TextView view) {
        super(view);
    }
}
