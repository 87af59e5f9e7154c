/*
 * Shows the user's photos inside a keyboard panel and turns a picked item into a content URI that
 * other apps can read. onCreateInputView inflates and wires the views. onStartInputView decides
 * from the editor's accepted mime types and the app's readiness whether the picker is shown at
 * all. reloadContent then either starts a paged photo load for the current source or fills the
 * sets grid with albums or people. Paging state (items, cursor, maxTimestamp, loading, endReached,
 * loadToken) is shared between requestMore, resetFor and the tasks run on listExecutor, and each
 * task is handed the token current when it is submitted. Thumbnails go through a bounded bitmap
 * cache and a four-thread pool, and exportFile copies a picked item into a capped cache folder
 * before wrapping it with FileProvider.
 */
package com.dalvidex.ncmediaprovider.keyboard;

import android.content.ClipDescription;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;
import com.dalvidex.ncmediaprovider.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PhotoTabListener;
import unnamed.ListUtils;
import unnamed.YearScrollListener;
import unnamed.EmptyLists;
import unnamed.ImeChecks;
import unnamed.PhotoSpanSizeLookup;
import unnamed.LazyInit;
import kotlin.io.ByteStreamsKt;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import unnamed.BitmapCache;
import unnamed.Failures;
import unnamed.ArrayUtils;
import unnamed.StringUtils;
import unnamed.LazyHolder;
import unnamed.KeyboardTask;
import unnamed.CoroutineUtils;
import unnamed.ConnectionUtils;
import unnamed.HeaderDecodeListener;
import unnamed.Assertions;
import unnamed.FileNameComparator;
import unnamed.ClickListener;
import unnamed.MiscUtils;
import unnamed.LoadTask;
import unnamed.SearchTask;
import unnamed.KeyboardAdapter;
import unnamed.PhotoSet;
import unnamed.AllPhotosSource;
import unnamed.RecentSource;
import unnamed.AppConstants;
import unnamed.PhotoItem;
import unnamed.Item;
import unnamed.MediaItemRef;
import unnamed.KeyboardViews;
import unnamed.SourceMode;
import unnamed.DispatchTask;
import unnamed.ArrayListView;
import unnamed.ModeIterator;

/**
 * Input method whose fields are touched from the main thread here and handed to tasks on two
 * executors; mainHandler is the route back to the main looper for those tasks.
 */
public final class PhotoKeyboardService extends InputMethodService {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Built lazily from a LazyInit of kind 11 bound to this service; getConstants casts its value
     * to AppConstants, which supplies isReady and openMedia.
     */
    public final LazyHolder constantsHolder;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Up to four thumbnail loads run at once, each queued by loadThumbnail.
     */
    public final ExecutorService imageExecutor = Executors.newFixedThreadPool(4);
    /**
     * One thread, so search and load tasks run one at a time in the order they were submitted.
     */
    public final ExecutorService listExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bitmaps keyed by file id, read by loadThumbnail before any task is queued; the bound passed
     * is 24 * 1024 * 1024.
     */
    public final BitmapCache bitmapCache = new BitmapCache(24 * 1024 * 1024);
    /**
     * "LLLL" is the standalone full month name and "yyyy" the year, both in the default locale;
     * formatMonth capitalises the first character of the result.
     */
    public final DateTimeFormatter monthFormatter =
            DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault());

    public KeyboardViews views;
    /**
     * Starts on the recent source, which getCurrentSource maps from ordinal 0.
     */
    public SourceMode mode = SourceMode.RECENT;
    /**
     * When non-null this overrides mode: getCurrentSource returns its item and reloadContent shows
     * its header.
     */
    public PhotoSet selectedSet;
    /**
     * Rows backing photosAdapter; updateYear only takes PhotoItem rows from it, so other row kinds
     * may sit in between.
     */
    public final ArrayList items = new ArrayList<>();
    public MediaItemRef anchor;
    /**
     * Oldest item fetched so far; requestMore pages from its date and id, and resetFor clears it
     * so the next page starts from maxTimestamp.
     */
    public MediaItemRef cursor;
    /**
     * Upper bound on dates for the first page; Long.MAX_VALUE means no year filter, otherwise
     * resetFor sets it to the start of the following year.
     */
    public long maxTimestamp = Long.MAX_VALUE;
    /**
     * True exactly when resetFor was called without a year.
     */
    public boolean showAll = true;
    /**
     * Year highlighted in the years list; set by resetFor and by updateYear as the grid scrolls.
     */
    public Integer selectedYear;
    public List years = EmptyLists.INSTANCE;
    public List albums = EmptyLists.INSTANCE;
    public List sets = EmptyLists.INSTANCE;
    /**
     * Set by requestMore while a page is in flight so a second request is ignored; resetFor clears
     * it.
     */
    public boolean loading;
    /**
     * Once set, requestMore stops asking for pages until resetFor clears it.
     */
    public boolean endReached;
    /**
     * Incremented by resetFor and by the sets loads in reloadContent; requestMore and the load
     * tasks copy its value at submission.
     */
    public int loadToken;
    public boolean refreshPending;
    /**
     * Set by onStartInputView; reloadContent does nothing while it is false.
     */
    public boolean imagesAvailable;
    public GridLayoutManager gridManager;
    /**
     * One adapter per list; the int passed selects which list it renders, and all four are driven
     * by this service.
     */
    public final KeyboardAdapter photosAdapter = new KeyboardAdapter(this, 2);
    public final KeyboardAdapter yearsAdapter = new KeyboardAdapter(this, 3);
    public final KeyboardAdapter albumsAdapter = new KeyboardAdapter(this, 0);
    public final KeyboardAdapter peopleAdapter = new KeyboardAdapter(this, 1);

    /**
     * The lazy holder cannot be built in a field initialiser because its initializer needs this
     * service set on it first.
     */
    public PhotoKeyboardService() {
        final LazyInit initializer = new LazyInit(11);
        initializer.service = this;
        constantsHolder = new LazyHolder(initializer);
    }

    public final AppConstants getConstants() {
        return (AppConstants) constantsHolder.getValue();
    }

    /**
     * The set check comes first, so a selected album or person wins over the tab mode. Otherwise
     * ordinal 0 gives the recent source and ordinal 3 all photos; any other mode returns null,
     * which reloadContent takes as the signal to show the sets grid instead of photos. The numbers
     * follow SourceMode's declaration order.
     */
    public final Item getCurrentSource() {
        final PhotoSet set = selectedSet;
        if (set != null) {
            return set.item;
        }
        switch (mode.ordinal()) {
            case 0:
                return RecentSource.item;
            case 3:
                return AllPhotosSource.item;
            default:
                return null;
        }
    }

    /**
     * Queues one page load after the last fetched item. Nothing happens without a source, while a
     * load runs or after the end was reached.
     */
    public final void requestMore() {
        final Item source = getCurrentSource();
        if (source == null || loading || endReached) {
            return;
        }
        loading = true;
        // Captured now so the task carries the token of the list it was asked for, even if
        // resetFor bumps loadToken before it runs.
        final int token = loadToken;
        final MediaItemRef last = cursor;
        // For the first page cursor is null, so before is maxTimestamp (Long.MAX_VALUE without a
        // year) and the cursor id is ""; later pages use the date and id of the last item fetched.
        final long before = last != null ? last.dateTakenMillis : maxTimestamp;
        final String query;
        {
            final String string = last != null ? last.id : null;
            query = string != null ? string : "";
        }
        final SearchTask task = new SearchTask();
        task.service = this;
        task.source = source;
        task.before = before;
        task.cursorId = query;
        task.token = token;
        listExecutor.execute(task);
    }

    /**
     * Shows a cached thumbnail at once or queues a task to load it. The view is tagged with the
     * file id first, so its tag always names the latest file asked for on that view.
     */
    public final void loadThumbnail(String fileId, ImageView imageView, View view) {
        view.setTag(fileId);
        final Bitmap cached = (Bitmap) bitmapCache.get(fileId);
        // Runs even when nothing is cached: setImageBitmap(null) clears whatever an earlier
        // binding of this view left behind.
        imageView.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        final KeyboardTask task = new KeyboardTask(0);
        task.primary = this;
        task.key = fileId;
        task.view = view;
        task.extra = imageView;
        imageExecutor.execute(task);
    }

    /**
     * Formats an item's date as month and year in the system zone and default locale, with the
     * first character passed through ImeChecks.titleCase, because some locales return standalone
     * month names in lower case.
     */
    public final String formatMonth(MediaItemRef item) {
        final ZonedDateTime date = Instant.ofEpochMilli(item.dateTakenMillis).atZone(ZoneId.systemDefault());
        final String month = monthFormatter.format(date);
        if (month.length() > 0) {
            char ch_ = month.charAt(0);
            Locale locale = Locale.getDefault();
            return ImeChecks.titleCase(ch_, locale) + month.substring(1);
        }
        return month;
    }

    /**
     * Finds the year of the first photo near the top of the grid and, if it differs from
     * selectedYear, highlights it and scrolls the years list to it. A negative position, such as
     * an empty grid reports, is ignored.
     */
    public final void updateYear(int firstVisible) {
        if (firstVisible < 0) {
            return;
        }
        // Only up to five rows are looked at; with firstVisible 10 and 12 items the range is 10
        // until 12, i.e. rows 10 and 11.
        final int lastVisible = Math.min(items.size(), firstVisible + 5);
        // first photo among the next few visible rows
        final IntProgressionIterator indices =
                (IntProgressionIterator) RangesKt.until(firstVisible, lastVisible).iterator();
        MediaItemRef visibleItem = null;
        while (indices.hasNext()) {
            final Object row = items.get(indices.nextInt());
            if (row instanceof PhotoItem) {
                visibleItem = ((PhotoItem) row).item;
                // A PhotoItem without an item does not end the search; the loop moves on to the
                // next row.
                if (visibleItem != null) {
                    break;
                }
            }
        }
        // No photo among the scanned rows, for example only headers, leaves the selection as it
        // is.
        if (visibleItem == null) {
            return;
        }
        final int year = Instant.ofEpochMilli(visibleItem.dateTakenMillis)
                .atZone(ZoneId.systemDefault())
                .getYear();
        final Integer selected = selectedYear;
        // Leaving early when the year is unchanged avoids redrawing the years list on every scroll
        // event.
        if (selected != null && year == selected) {
            return;
        }
        selectedYear = year;
        yearsAdapter.notifyDataSetChanged();
        // A year not in the years list (index -1) is still selected but the list is not scrolled.
        final int index = years.indexOf(year);
        final Number position = index >= 0 ? index : null;
        if (position == null) {
            return;
        }
        final int result = position.intValue();
        final KeyboardViews v = views;
        if (v != null) {
            ((RecyclerView) v.years).scrollToPosition(result);
        }
    }

    /**
     * The number is grouped by the default locale before it goes into the plural string, while the
     * plural form is chosen from the raw count, so 1234 yields "1,234" in English locales with the
     * "other" form.
     */
    public final String photoCountText(int count) {
        final String formatted = NumberFormat.getIntegerInstance().format(count);
        return getResources().getQuantityString(
                R.plurals.keyboard_photo_count,
                count,
                formatted
        );
    }

    /**
     * Copies a media item into the keyboard cache folder and returns a FileProvider URI for it.
     * The folder is first trimmed, the item's bytes are copied from the descriptor openMedia
     * returns, and the copy is either re-encoded as JPEG or renamed under its display name.
     * Exceptions from opening, copying or decoding reach the caller.
     */
    public final Uri exportFile(MediaItemRef item, String mimeType) throws IOException {
        final File cacheDir = new File(getCacheDir(), "keyboard");
        cacheDir.mkdirs();
        // listFiles returns null if the folder cannot be read, in which case the trim is skipped.
        final File[] listFiles = cacheDir.listFiles();
        if (listFiles != null) {
            Object[] _fileArr = listFiles;
            final FileNameComparator comparator = new FileNameComparator(9);
            // An empty folder skips sorting and the drop below finds nothing to delete.
            if (_fileArr.length != 0) {
                // Sorting works on a copy of the listing, ordered by FileNameComparator.
                _fileArr = Arrays.copyOf(_fileArr, _fileArr.length);
                if (_fileArr.length > 1) {
                    Arrays.sort(_fileArr, comparator);
                }
            }
            final List fileSet = Arrays.asList(_fileArr);
            // keep the first ten files in sort order, delete the rest
            for (final Iterator expectedSet = ListUtils.drop(fileSet, 10).iterator(); expectedSet.hasNext(); ) {
                final File f = (File) (expectedSet.next());
                f.delete();
            }
        }
        final String id = item.id;
        // The raw copy gets its own name so it cannot collide with a finished export of the same
        // item.
        final File originalFile = new File(cacheDir, id + "-original");
        // Passing null as the second argument is what this keyboard uses to open an item by id
        // alone.
        final ParcelFileDescriptor descriptor = getConstants().openMedia(id, null);

        try {
            // The streams are nested inside the descriptor so each layer is closed whether copying
            // succeeds or fails.
            FileInputStream stream = new FileInputStream(descriptor.getFileDescriptor());

            try {
                FileOutputStream output = new FileOutputStream(originalFile);

                try {
                    // Copies the whole media stream into the file in 8192-byte chunks.
                    ByteStreamsKt.copyTo(stream, output, 8192);
                } catch (Throwable downloadSet) {
                    try {
                        throw downloadSet;
                    } catch (Throwable errorSet) {
                        // On failure the output is closed and any close error is attached as
                        // suppressed to the original, which is then rethrown.
                        MiscUtils.closeSuppressed(output, downloadSet);
                        throw errorSet;
                    }
                }
                // A close failure here goes to the outer catch, which still closes the input
                // stream.
                output.close();
            } catch (Throwable errorSet) {
                try {
                    throw errorSet;
                } catch (Throwable downloadSet) {
                    // Same pattern one level up: the input stream is closed with suppression and
                    // the error propagates.
                    MiscUtils.closeSuppressed(stream, errorSet);
                    throw downloadSet;
                }
            }
            stream.close();
        } catch (Throwable expectedSet) {
            try {
                throw expectedSet;
            } catch (Throwable errorSet) {
                // Outermost layer: the descriptor is closed before the error leaves the method.
                MiscUtils.closeSuppressed(descriptor, expectedSet);
                throw errorSet;
            }
        }
        descriptor.close();
        final File payloadSet;
        if (!mimeType.equals(item.mimeType)) {
            // re-encode anything but the requested type as JPEG
            final String baseName = lastNameSegment(StringUtils.substringBeforeLast(item.fileName, '.'));
            // Example: fileName "dir/IMG_1.HEIC" gives "dir/IMG_1", then "IMG_1", so the output is
            // "IMG_1.jpg"; a blank base falls back to the item id.
            final String resolvedBase = !StringUtils.isBlank(baseName) ? baseName : id;
            payloadSet = new File(cacheDir, resolvedBase + ".jpg");
            final ImageDecoder.Source source = ImageDecoder.createSource(originalFile);
            final Bitmap supplement = ImageDecoder.decodeBitmap(source, new HeaderDecodeListener());
            final FileOutputStream outputStream = new FileOutputStream(payloadSet);

            try {
                // JPEG at quality 92 into the new file; the stream is closed with suppression if
                // compress throws.
                supplement.compress(Bitmap.CompressFormat.JPEG, 92, outputStream);
            } catch (Throwable errorSet) {
                try {
                    throw errorSet;
                } catch (Throwable expectedSet) {
                    MiscUtils.closeSuppressed(outputStream, errorSet);
                    throw expectedSet;
                }
            }

            outputStream.close();
            // The bitmap is recycled and the raw copy deleted, so only the JPEG stays in the
            // folder.
            supplement.recycle();
            originalFile.delete();
        } else {
            // Types that already match keep their bytes; the raw copy is moved to the display
            // name, or to the id when that name is blank.
            final String displayName = lastNameSegment(item.fileName);
            final String resolvedBase = !StringUtils.isBlank(displayName) ? displayName : id;
            payloadSet = new File(cacheDir, resolvedBase);
            originalFile.renameTo(payloadSet);
        }
        // the file is shared through the keyboard's FileProvider
        return FileProvider.getUriForFile(this, getPackageName() + ".keyboardfiles", payloadSet);
    }

    /**
     * Keeps only the last path segment so a file name with directories cannot place the file
     * outside the cache folder; "." and ".." become "", which callers treat as blank and replace
     * with the id. A null name stays null.
     */
    private static String lastNameSegment(String name) {
        if (name == null) {
            return null;
        }
        final String last = new File(name).getName();
        return last.equals(".") || last.equals("..") ? "" : last;
    }

    /**
     * Rebuilds the panel for the current mode and selection. With a source, the photo list is
     * reset and a load task queued; without one, the sets grid is switched to the album or people
     * layout and its own load queued. Does nothing before the views exist or while images are
     * unavailable.
     */
    public final void reloadContent() {
        final KeyboardViews views = this.views;
        if (views == null || !imagesAvailable) {
            return;
        }
        final PhotoSet selected = selectedSet;
        ((LinearLayout) views.setHeader).setVisibility(selected != null ? 0 : 8);
        if (selected != null) {
            ((TextView) views.setTitle).setText(selected.name.length() != 0
                    ? selected.name
                    : getString(R.string.keyboard_unnamed));
            ((TextView) views.setCount).setText(photoCountText(selected.count));
        }
        final Item currentSource = getCurrentSource();
        ((LinearLayout) views.gridArea).setVisibility(currentSource != null ? 0 : 8);
        ((RecyclerView) views.sets).setVisibility(currentSource == null ? 0 : 8);
        // Hides any earlier message before new content loads.
        setCountText(null);
        final ExecutorService executor = listExecutor;
        if (currentSource != null) {
            // resetFor bumps loadToken and already queues the first page, so the LoadTask below is
            // given the token that exists after the reset.
            resetFor(null);
            final int token = loadToken;
            final LoadTask task = new LoadTask(4);
            task.service = this;
            task.source = currentSource;
            task.token = token;
            executor.execute(task);
            return;
        }
        // Albums use a three-column grid and their own adapter. Every other mode without a source
        // uses four columns and the people adapter.
        if (mode != SourceMode.ALBUMS) {
            final KeyboardViews v = this.views;
            if (v != null) {
                final RecyclerView setsView = (RecyclerView) v.sets;
                setsView.setLayoutManager(new GridLayoutManager(this, 4));
                setsView.setAdapter(peopleAdapter);
                // Sets loads bump the token themselves, since resetFor is not called on this path.
                final int token = ++loadToken;
                final LoadTask task = new LoadTask(0);
                task.service = this;
                task.token = token;
                executor.execute(task);
                return;
            }
        } else {
            final KeyboardViews v = this.views;
            if (v != null) {
                final RecyclerView setsView = (RecyclerView) v.sets;
                setsView.setLayoutManager(new GridLayoutManager(this, 3));
                setsView.setAdapter(albumsAdapter);
                final int token = ++loadToken;
                final LoadTask task = new LoadTask(1);
                task.service = this;
                task.token = token;
                executor.execute(task);
                return;
            }
        }
    }

    /**
     * Takes a string resource id rather than a count: null hides the message view, otherwise it
     * shows that string. The action button is hidden in both cases.
     */
    public final void setCountText(Integer message) {
        final KeyboardViews views = this.views;
        if (views == null) {
            return;
        }
        final TextView messageView = (TextView) views.message;
        messageView.setVisibility(message != null ? 0 : 8);
        ((MaterialButton) views.actionButton).setVisibility(8);
        if (message != null) {
            messageView.setText(message.intValue());
        }
    }

    /**
     * Clears the photo list and starts again from the first page, optionally limited to one year.
     * Example: a year Y sets maxTimestamp to midnight of 1 January of Y + 1 in the system zone, so
     * only photos taken before that are requested.
     */
    public final void resetFor(Integer year) {
        // Incremented before clearing so tasks already queued carry a token that no longer
        // matches.
        loadToken++;
        items.clear();
        photosAdapter.notifyDataSetChanged();
        anchor = null;
        cursor = null;
        final long year2;
        if (year != null) {
            final LocalDate nextYear = LocalDate.of(year + 1, 1, 1);
            year2 = nextYear.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } else {
            year2 = Long.MAX_VALUE;
        }
        maxTimestamp = year2;
        endReached = false;
        showAll = year == null;
        // loading and endReached must be cleared before requestMore at the end, otherwise its
        // guard would drop the new request.
        loading = false;
        refreshPending = false;
        selectedYear = year;
        yearsAdapter.notifyDataSetChanged();
        setCountText(null);
        // Queues the first page with the cleared cursor and the new maxTimestamp.
        requestMore();
    }

    /** Scrolls the photo grid so that the row at position is in view. */
    public final void scrollTo(int position) {
        ((RecyclerView) views.photos).scrollToPosition(position);
    }

    /**
     * A null value clears the text and hides the status line; any other value shows it.
     */
    public final void showStatus(String value) {
        final KeyboardViews views = this.views;
        if (views == null) {
            return;
        }
        final TextView statusView = (TextView) views.status;
        statusView.setText(value != null ? (CharSequence) value : "");
        statusView.setVisibility(value != null ? 0 : 8);
    }

    /**
     * Builds the keyboard panel. The layout is inflated through a theme wrapper so the Material
     * widgets in it resolve their theme attributes. Each required view is looked up in turn, and
     * the first missing one ends in Failures.fail naming its resource. When all are found they are
     * stored in views, the tabs are built from SourceMode entries, and the photo grid and years
     * list get their layout managers, adapters and listeners.
     */
    @Override
    public final View onCreateInputView() {
        final View rootView = LayoutInflater.from(new ContextThemeWrapper(this, R.style.Theme_NcMediaProvider)).inflate(R.layout.keyboard_view, (ViewGroup) null, false);
        int resId =  R.id.actionButton;
        // findViewOrNull returns null for a missing id, which drives the chain below; resId always
        // holds the id last looked up.
        final MaterialButton actionButton = (MaterialButton) CoroutineUtils.findViewOrNull(rootView, resId);

        if (actionButton != null) {
            resId =  R.id.backButton;
            final MaterialButton backButton = (MaterialButton) CoroutineUtils.findViewOrNull(rootView, resId);
            if (backButton != null) {
                resId =  R.id.gridArea;
                final LinearLayout gridArea = (LinearLayout) CoroutineUtils.findViewOrNull(rootView, resId);
                if (gridArea != null) {
                    resId =  R.id.message;
                    final TextView message = (TextView) CoroutineUtils.findViewOrNull(rootView, resId);
                    if (message != null) {
                        resId =  R.id.photos;
                        final RecyclerView photos = (RecyclerView) CoroutineUtils.findViewOrNull(rootView, resId);
                        if (photos != null) {
                            resId =  R.id.setBack;
                            final MaterialButton setBack = (MaterialButton) CoroutineUtils.findViewOrNull(rootView, resId);
                            if (setBack != null) {
                                resId =  R.id.setCount;
                                final TextView setCount = (TextView) CoroutineUtils.findViewOrNull(rootView, resId);
                                if (setCount != null) {
                                    resId =  R.id.setHeader;
                                    final LinearLayout setHeader = (LinearLayout) CoroutineUtils.findViewOrNull(rootView, resId);
                                    if (setHeader != null) {
                                        resId =  R.id.setTitle;
                                        final TextView setTitle = (TextView) CoroutineUtils.findViewOrNull(rootView, resId);
                                        if (setTitle != null) {
                                            resId =  R.id.sets;
                                            final RecyclerView sets = (RecyclerView) CoroutineUtils.findViewOrNull(rootView, resId);
                                            if (sets != null) {
                                                resId =  R.id.status;
                                                final TextView status = (TextView) CoroutineUtils.findViewOrNull(rootView, resId);
                                                if (status != null) {
                                                    resId =  R.id.tabs;
                                                    final TabLayout tabs = (TabLayout) CoroutineUtils.findViewOrNull(rootView, resId);
                                                    if (tabs != null) {
                                                        resId =  R.id.years;
                                                        final RecyclerView years = (RecyclerView) CoroutineUtils.findViewOrNull(rootView, resId);
                                                        if (years != null) {
                                                            // The layout's root must be a LinearLayout; it
                                                            // becomes both views.root and the returned input
                                                            // view.
                                                            final LinearLayout rootLinearLayout = (LinearLayout) rootView;
                                                            final KeyboardViews v = new KeyboardViews(0);
                                                            v.root = rootLinearLayout;
                                                            v.actionButton = actionButton;
                                                            v.gridArea = gridArea;
                                                            v.message = message;
                                                            v.photos = photos;
                                                            v.setCount = setCount;
                                                            v.setHeader = setHeader;
                                                            v.setTitle = setTitle;
                                                            v.sets = sets;
                                                            v.status = status;
                                                            v.tabs = tabs;
                                                            v.years = years;
                                                            // Stored before listeners are attached, since the
                                                            // other methods of this service check views for null
                                                            // before touching the UI.
                                                            this.views = v;

                                                            // Three listener kinds, one each for the back
                                                            // button, the action button and the set-back button,
                                                            // all bound to this service.
                                                            final ClickListener backListener = new ClickListener(0);
                                                            backListener.service = this;
                                                            backButton.setOnClickListener(backListener);
                                                            final ClickListener actionListener = new ClickListener(1);
                                                            actionListener.service = this;
                                                            actionButton.setOnClickListener(actionListener);
                                                            final ClickListener setBackListener = new ClickListener(2);
                                                            setBackListener.service = this;
                                                            setBack.setOnClickListener(setBackListener);

                                                            // one tab per source mode
                                                            final ArrayListView modes = SourceMode.entries;
                                                            // Tabs are added in the iteration order of
                                                            // SourceMode.entries, one per mode.
                                                            final ModeIterator modeIterator = new ModeIterator(modes);
                                                            while (modeIterator.hasNext()) {
                                                                final SourceMode item = (SourceMode) modeIterator.next();
                                                                final TabLayout tabLayout = (TabLayout) v.tabs;
                                                                final Tab newTab = tabLayout.newTab();
                                                                final int icon = item.iconRes;
                                                                final TabLayout parent = newTab.parent;
                                                                // newTab normally sets the parent; these checks stop
                                                                // building the panel rather than styling a detached
                                                                // tab.
                                                                if (parent == null) {
                                                                    DispatchTask.fail("Tab not attached to a TabLayout");
                                                                    return null;
                                                                }
                                                                newTab.setIcon(CoroutineUtils.getDrawable(parent.getContext(), icon));

                                                                final int labelRes = item.labelRes;
                                                                final TabLayout labelParent = newTab.parent;
                                                                if (labelParent == null) {
                                                                    DispatchTask.fail("Tab not attached to a TabLayout");
                                                                    return null;
                                                                }
                                                                final CharSequence text = labelParent.getResources().getText(labelRes);
                                                                // the tab carries no content description of its own
                                                                if (TextUtils.isEmpty(null) && !TextUtils.isEmpty(text)) {
                                                                    newTab.view.setContentDescription(text);
                                                                }
                                                                newTab.setText(text);
                                                                // The tag carries the tab's SourceMode so a selected
                                                                // tab can be mapped back to its mode.
                                                                newTab.setTag(item);

                                                                // Only the tab for the current mode is added as
                                                                // selected.
                                                                final boolean selected = item == mode;
                                                                if (newTab.parent != tabLayout) {
                                                                    DispatchTask.fail("Tab belongs to a different TabLayout.");
                                                                    return null;
                                                                }
                                                                tabLayout.addTab(newTab, selected);
                                                            }

                                                            final TabLayout tabs2 = (TabLayout) v.tabs;
                                                            final PhotoTabListener listener = new PhotoTabListener();
                                                            listener.service = this;

                                                            // Registered after every tab is added, so selecting
                                                            // the initial tab during addTab does not reach this
                                                            // listener.
                                                            tabs2.addOnTabSelectedListener(listener);

                                                            // Four columns, with PhotoSpanSizeLookup deciding
                                                            // how many of them each row of the grid takes.
                                                            final GridLayoutManager finalGridManager = new GridLayoutManager(this, 4);
                                                            finalGridManager.setSpanSizeLookup(new PhotoSpanSizeLookup(this));
                                                            this.gridManager = finalGridManager;
                                                            ((RecyclerView) v.photos).setLayoutManager(finalGridManager);
                                                            ((RecyclerView) v.photos).setAdapter(photosAdapter);
                                                            final RecyclerView photosView = (RecyclerView) v.photos;
                                                            // Holds the same grid manager given to the photo
                                                            // list, alongside this service.
                                                            final YearScrollListener scrollListener = new YearScrollListener();
                                                            scrollListener.layoutManager = finalGridManager;
                                                            scrollListener.service = this;

                                                            photosView.addOnScrollListener(scrollListener);

                                                            ((RecyclerView) v.years).setLayoutManager(new LinearLayoutManager(this));
                                                            ((RecyclerView) v.years).setAdapter(yearsAdapter);

                                                            return rootLinearLayout;
                                                        }
                                                        // The else branches below set resId to the id that
                                                        // was missing at their level, keeping it for the
                                                        // failure message.
                                                        resId = R.id.years;
                                                    } else {
                                                        resId = R.id.tabs;
                                                    }
                                                } else {
                                                    resId = R.id.status;
                                                }
                                            } else {
                                                resId = R.id.sets;
                                            }
                                        } else {
                                            resId = R.id.setTitle;
                                        }
                                    } else {
                                        resId = R.id.setHeader;
                                    }
                                } else {
                                    resId = R.id.setCount;
                                }
                            } else {
                                resId = R.id.setBack;
                            }
                        } else {
                            resId = R.id.photos;
                        }
                    } else {
                        resId = R.id.message;
                    }
                } else {
                    resId =  R.id.gridArea;
                }
            } else {
                resId = R.id.backButton;
            }
        }

        // Reached only when a lookup failed; with the tabs view missing, for example, the message
        // ends in the resource name of the tabs id.
        Failures.fail("Missing required view with ID: " + rootView.getResources().getResourceName(resId));
        return null;
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts running tasks and drops queued ones, so no thumbnail or list task
        // starts after the service is gone.
        imageExecutor.shutdownNow();
        listExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Runs each time an editor gains this keyboard. Logs the editor's accepted content types,
     * decides whether images can be offered, shows either the tabs or a message with the action
     * button, and reloads content on a fresh start.
     */
    @Override
    public final void onStartInputView(final EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        // An editor that declares no content types is treated like one with an empty list, which
        // later yields the no-images message.
        final String[] mimeTypes = info.contentMimeTypes != null ? info.contentMimeTypes : Assertions.EMPTY;
        final List list = ArrayUtils.toList(mimeTypes);

        String string = info.packageName;
        final String format = string + " accepts from keyboards: " + (list.isEmpty() ? ConnectionUtils.listOf("nothing") : list);
        Log.i("PhotoKeyboard", format);

        final KeyboardViews v = views;
        if (v != null) {
            final MaterialButton actionButton = (MaterialButton) v.actionButton;
            final TextView message = (TextView) v.message;
            final Number messageRes;
            // An unready app takes precedence over the mime check. Only an editor whose accepted
            // types match "image/jpeg" (e.g. "image/*") enables the picker.
            if (!getConstants().isReady()) {
                messageRes = R.string.keyboard_not_ready;
            } else {
                boolean acceptsJpeg = false;
                for (final Object mimeType : list) {
                    if (ClipDescription.compareMimeTypes("image/jpeg", (String) mimeType)) {
                        acceptsJpeg = true;
                        break;
                    }
                }
                messageRes = acceptsJpeg ? null : R.string.keyboard_no_images;
            }
            final boolean visible = messageRes == null;
            // This flag gates reloadContent; clearing it here keeps the panel from loading into an
            // editor that cannot take images.
            imagesAvailable = visible;
            ((TabLayout) v.tabs).setVisibility(visible ? 0 : 8);
            // visible ^ true is !visible: the message is shown exactly when the tabs are hidden.
            message.setVisibility(visible ^ true ? 0 : 8);
            actionButton.setVisibility(visible ? 8 : 0);
            // With images unavailable, all three content areas are hidden as well, not only the
            // tabs.
            if (!visible) {
                ((LinearLayout) v.gridArea).setVisibility(8);
                ((RecyclerView) v.sets).setVisibility(8);
                ((LinearLayout) v.setHeader).setVisibility(8);
            }
            if (messageRes != null) {
                message.setText(messageRes.intValue());
            }

            // The button opens the app while it is not ready and reads "send now" otherwise; it is
            // only visible while the message is shown.
            actionButton.setText(!getConstants().isReady() ? R.string.keyboard_open_app : R.string.send_now);
        }
        // A restart of input in the same editor keeps the loaded content; only a fresh start with
        // images available reloads it.
        if (imagesAvailable && !restarting) {
            reloadContent();
        }
    }
}
