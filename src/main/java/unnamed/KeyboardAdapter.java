/*
 * Feeds one of four lists held by the photo keyboard service into a RecyclerView, the list being
 * chosen once by the mode given to the constructor. getItemCount and onBindViewHolder read the
 * same list for that mode, so changes to it need the usual RecyclerView notifications. In photo
 * mode getItemViewType separates month headers (0) from photos (1), and onCreateViewHolder uses
 * that value to pick the layout; the other modes use one layout each. Binding sets texts,
 * accessibility descriptions and click listeners carrying the service and the bound item, and
 * starts thumbnail loads through the service.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalvidex.ncmediaprovider.R;
import com.dalvidex.ncmediaprovider.keyboard.PhotoKeyboardService;

import java.lang.invoke.VarHandle;
import java.text.NumberFormat;

public final class KeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the lists shown here and is handed on to each view holder and click listener.
     */
    public final PhotoKeyboardService service;
    // 0: albums, 1: people, 2: photos with month headers, otherwise years
    public final int viewType;

    public KeyboardAdapter(PhotoKeyboardService photoKeyboardService, int i) {
        super();
        viewType = i;
        service = photoKeyboardService;
    }

    /**
     * Any mode other than 0, 1 or 2 counts years, matching the default branches of binding and
     * holder creation.
     */
    @Override
    public final int getItemCount() {
        int i = this.viewType;
        final PhotoKeyboardService keyboardService = this.service;
        switch (i) {
            case 0:
                return keyboardService.albums.size();
            case 1:
                return keyboardService.sets.size();
            case 2:
                return keyboardService.items.size();
        }
        return keyboardService.years.size();
    }

    /**
     * Only photo mode has two item types, 0 for a DateHeaderItem and 1 for anything else; other
     * modes return the RecyclerView default of 0, which onCreateViewHolder ignores outside photo
     * mode.
     */
    @Override
    public int getItemViewType(int position) {
        switch (viewType) {
            case 2:
                return !(service.items.get(position) instanceof DateHeaderItem) ? 1 : 0;
        }
        return super.getItemViewType(position);
    }

    /**
     * Each branch casts the holder to the class onCreateViewHolder makes for the same mode, so the
     * two switches must stay in step.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0: {
                PickerAlbum pickerAlbum = (PickerAlbum)service.albums.get(position);
                pickerAlbum.getClass();
                ListItemHolder itemHolder = ((AlbumViewHolder)holder).binding;
                itemHolder.nameView.setText(pickerAlbum.name);
                // countView shows the locale-formatted count and nameView the name; 1234 shows
                // as "1,234" in an English locale.
                itemHolder.countView.setText(NumberFormat.getIntegerInstance().format(pickerAlbum.count));
                View container = itemHolder.container;
                String description = pickerAlbum.name + ", " + ((AlbumViewHolder)holder).service.photoCountText(pickerAlbum.count);
                container.setContentDescription(description);
                // The listener is built with 1 and given the service and album; the fence orders
                // these field writes before the listener is handed to the view.
                ItemClickListener clickListener = new ItemClickListener(1);
                clickListener.service = ((AlbumViewHolder)holder).service;
                clickListener.item = pickerAlbum;
                VarHandle.storeStoreFence();
                container.setOnClickListener(clickListener);
                ((AlbumViewHolder)holder).service.loadThumbnail(pickerAlbum.coverId, itemHolder.imageView, container);
                return;
            }
            case 1: {
                // People come from the service's sets list, the same list getItemCount reads in
                // this mode.
                Person person = (Person)service.sets.get(position);
                person.getClass();
                ListItemHolder itemHolder = ((PersonViewHolder)holder).binding;
                itemHolder.nameView.setText(person.displayName);
                itemHolder.countView.setText(NumberFormat.getIntegerInstance().format(person.mediaCount));
                View container = itemHolder.container;
                String name = person.displayName;
                PhotoKeyboardService keyboardService = ((PersonViewHolder)holder).service;
                // People without a name get a placeholder label
                if (name.length() == 0) {
                    name = keyboardService.getString(R.string.keyboard_unnamed);
                    name.getClass();
                }
                String countText = keyboardService.photoCountText(person.mediaCount);
                // The description uses the placeholder for an unnamed person, while nameView above
                // still shows the empty name.
                container.setContentDescription(name + ", " + countText);
                ItemClickListener clickListener = new ItemClickListener(2);
                clickListener.service = ((PersonViewHolder)holder).service;
                clickListener.item = person;
                VarHandle.storeStoreFence();
                container.setOnClickListener(clickListener);
                ((PersonViewHolder)holder).service.loadThumbnail(person.coverId, itemHolder.imageView, container);
                return;
            }
            case 2: {
                Object item = service.items.get(position);
                // getClass throws on a null entry before the cast is attempted.
                item.getClass();
                GridItem gridItem = (GridItem)item;
                // A header only sets its label on the TextView root; if itemView is null, the
                // problem is reported and binding is skipped.
                if(gridItem instanceof DateHeaderItem) {
                    View rootView = holder.itemView;
                    if(rootView != null) {
                        ((TextView)rootView).setText(((DateHeaderItem)gridItem).label);
                        return;
                    }
                    ErrorReporter.report("rootView");
                    return;
                }
                // An item that is neither header nor photo goes to the no-match handler and
                // nothing is bound.
                if(!(gridItem instanceof PhotoItem)) {
                    Errors.noMatchingBranch();
                    return;
                }
                MediaItemRef mediaItemRef = ((PhotoItem)gridItem).item;
                ViewPair binding = ((PhotoViewHolder)holder).binding;
                FrameLayout frameLayout = (FrameLayout)binding.root;
                // The file name is the only accessibility text a photo tile gets.
                frameLayout.setContentDescription(mediaItemRef.fileName);
                ItemClickListener clickListener = new ItemClickListener(3);
                clickListener.service = ((PhotoViewHolder)holder).service;
                clickListener.item = mediaItemRef;
                VarHandle.storeStoreFence();
                frameLayout.setOnClickListener(clickListener);
                ((PhotoViewHolder)holder).service.loadThumbnail(mediaItemRef.id, (ImageView)binding.child, frameLayout);
                return;
            }
            default: {
                // Years are stored as boxed numbers; intValue unboxes each one.
                int year = ((Number)service.years.get(position)).intValue();
                ViewPair binding = ((YearViewHolder)holder).binding;
                PhotoKeyboardService keyboardService = ((YearViewHolder)holder).service;
                Integer selectedYear = keyboardService.selectedYear;
                // A null selectedYear means no year is highlighted; otherwise the year must equal
                // it after unboxing.
                boolean selected = selectedYear == null ? false : year == (int)selectedYear;
                TextView yearView = (TextView)binding.child;
                int textColorAttr = selected ? R.attr.colorOnSecondaryContainer : R.attr.colorOnSurfaceVariant;
                // The short label gets the last two digits, e.g. 2024 gives 24 and 2005 gives 5,
                // with any padding left to the string resource; the description gets the full
                // year.
                yearView.setText(keyboardService.getString(R.string.keyboard_year_short, year % 100));
                yearView.setContentDescription(keyboardService.getString(R.string.keyboard_jump_to_year, year));
                yearView.setSelected(selected);
                // Unselected years get a tint of color 0, which is fully transparent, so only the
                // selected year shows a filled background.
                yearView.setBackgroundTintList(ColorStateList.valueOf((selected ? ContextColors.resolve(yearView, R.attr.colorSecondaryContainer) : 0)));
                yearView.setTextColor(ContextColors.resolve(yearView, textColorAttr));
                // The click listener is built with 1 and carries the service and the year as its
                // value.
                StepClickListener clickListener = new StepClickListener(1);
                clickListener.target = keyboardService;
                clickListener.value = year;
                VarHandle.storeStoreFence();
                yearView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Inflates the layout for the mode without attaching it; when a required child view is
     * missing, it reports the problem and returns null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        ListItemHolder itemHolder;
        int missingId;
        switch (viewType) {
            case 0: {
                View albumView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyboard_album, parent, false);
                // Children are looked up in the order count, cover, name; missingId records the
                // first one absent so the report names its resource.
                TextView countView = (TextView)CoroutineUtils.findChildView(albumView, R.id.count);
                if(countView != null) {
                    ShapeableImageView coverView = (ShapeableImageView)CoroutineUtils.findChildView(albumView, R.id.cover);
                    if(coverView != null) {
                        TextView nameView = (TextView)CoroutineUtils.findChildView(albumView, R.id.name);
                        if(nameView != null) {
                            itemHolder = new ListItemHolder();
                            itemHolder.container = (LinearLayout)albumView;
                            itemHolder.countView = countView;
                            itemHolder.imageView = coverView;
                            itemHolder.nameView = nameView;
                            VarHandle.storeStoreFence();
                            return new AlbumViewHolder(service, itemHolder);
                        }
                        missingId = R.id.name;
                    }
                    else {
                        missingId = R.id.cover;
                    }
                }
                else {
                    missingId = R.id.count;
                }
                ErrorReporter.report("Missing required view with ID: " + albumView.getResources().getResourceName(missingId));
                return null;
            }
            case 1: {
                // The person layout follows the album pattern, with a face image in place of the
                // cover.
                View personView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyboard_person, parent, false);
                TextView countView = (TextView)CoroutineUtils.findChildView(personView, R.id.count);
                if(countView != null) {
                    ShapeableImageView faceView = (ShapeableImageView)CoroutineUtils.findChildView(personView, R.id.face);
                    if(faceView != null) {
                        TextView nameView = (TextView)CoroutineUtils.findChildView(personView, R.id.name);
                        if(nameView != null) {
                            itemHolder = new ListItemHolder();
                            itemHolder.container = (LinearLayout)personView;
                            itemHolder.countView = countView;
                            itemHolder.imageView = faceView;
                            itemHolder.nameView = nameView;
                            VarHandle.storeStoreFence();
                            return new PersonViewHolder(service, itemHolder);
                        }
                        missingId = R.id.name;
                    }
                    else {
                        missingId = R.id.face;
                    }
                }
                else {
                    missingId = R.id.count;
                }
                ErrorReporter.report("Missing required view with ID: " + personView.getResources().getResourceName(missingId));
                return null;
            }
            case 2: {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                // itemType 0 is what getItemViewType gives month headers; that inflated view is
                // used directly as a TextView.
                if(itemType == 0) {
                    View monthView = layoutInflater.inflate(R.layout.item_keyboard_month, parent, false);
                    if(monthView != null) {
                        return new MonthViewHolder(((TextView)monthView));
                    }
                    ErrorReporter.report("rootView");
                    return null;
                }
                View photoView = layoutInflater.inflate(R.layout.item_keyboard_photo, parent, false);
                ImageView thumbnailView = (ImageView)CoroutineUtils.findChildView(photoView, R.id.thumbnail);
                if(thumbnailView != null) {
                    // The photo tile pairs its FrameLayout root with the thumbnail child, and
                    // binding reads both back from the pair.
                    ViewPair photoPair = new ViewPair(27, false);
                    photoPair.root = (FrameLayout)photoView;
                    photoPair.child = thumbnailView;
                    VarHandle.storeStoreFence();
                    return new PhotoViewHolder(service, photoPair);
                }
                ErrorReporter.report("Missing required view with ID: " + photoView.getResources().getResourceName(R.id.thumbnail));
                return null;
            }
            default: {
                View yearItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyboard_year, parent, false);
                if(yearItemView != null) {
                    TextView yearTextView = (TextView)yearItemView;
                    // The year layout's root is itself the TextView, so the pair's root and child
                    // are the same view.
                    ViewPair yearPair = new ViewPair(28, false);
                    yearPair.root = yearTextView;
                    yearPair.child = (TextView)yearItemView;
                    VarHandle.storeStoreFence();
                    return new YearViewHolder(service, yearPair);
                }
                ErrorReporter.report("rootView");
                return null;
            }
        }
    }
}
