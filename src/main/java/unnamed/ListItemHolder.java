/*
 * Plain holder for one list row's views: a shaped image, a container, a count text and a name
 * text.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ListItemHolder {
    public ShapeableImageView imageView;
    public LinearLayout container;
    public TextView countView;
    public TextView nameView;
}
