/*
 * Collects unrelated static helpers alongside an abstract base whose subclasses supply per-entity
 * SQLite binding and several callbacks. The Android helpers resolve theme overlays, dimensions,
 * drawables and color state lists from styled attributes. The JSON helpers turn server rows into
 * day-count maps and FileEntry lists, dropping incomplete rows. Media helpers read a
 * transport-stream clock value, build codec initialization data and scan for start codes, while
 * the rest cover ranges, clamping, batching, stream copying, coroutine delay and channel setup.
 * The only instance path is writeTo, which prepares a statement from getTag, lets bindValues fill
 * it, steps it, closes it and then releases the connection.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.window.BackEvent;

import androidx.appcompat.widget.TintTypedArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.dalvidex.ncmediaprovider.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.builders.SetBuilder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

public abstract class ThemeUtils {

    public static final Object sharedLock = new Object();
    /**
     * resolveThemedContext reads index 0 as the primary theme and index 1 as the fallback, so the
     * order here matters.
     */
    public static final int[] THEME_ATTRS =
            new int[]{android.R.attr.theme, R.attr.theme};

    /**
     * Its single entry is read at index 0 as the overlay style id that decides whether a context
     * gets wrapped.
     */
    public static final int[] THEME_OVERLAY_ATTRS =
            new int[]{R.attr.materialThemeOverlay};
    public static final Object otherLock = new Object();

    /**
     * A font scale of exactly 1.3 counts as large; 1.29 does not.
     */
    public static boolean isLargeFont(final Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Values that are already wrapped come back unchanged, so wrapping never nests; all others get
     * a ConfinedPublisher.
     */
    public static SafePublisher safePublish(final SafePublisher singleton) {
        if (singleton instanceof ConfinedPublisher) return singleton;
        ConfinedPublisher raceLoser = new ConfinedPublisher();
        raceLoser.lock = new Object();
        raceLoser.value = singleton;
        // The fence keeps the stores to lock and value from moving after later stores, such as
        // publishing the returned wrapper, so another thread that sees the wrapper also sees both
        // fields.
        VarHandle.storeStoreFence();
        return raceLoser;
    }

    /**
     * Joins the namespace with the path returned by StringUtils.replaceChar, turning ASCII
     * capitals in that path to lower case; the namespace is never changed. Example: if replaceChar
     * yields "ImgBig", the key is the namespace followed by "imgbig".
     */
    public static String buildLookupKey(final Identifier identifier) {
        final String namespace = identifier.namespace;
        final String path = StringUtils.replaceChar(identifier.path, '.');
        for (int index = 0; index < path.length(); ++index) {
            final char c = path.charAt(index);
            // '[' is the character after 'Z', so this test matches exactly A to Z; non-ASCII
            // capitals neither match nor get lowered.
            if (!('A' <= c && c < '[')) {
                continue;
            }
            // Lower-case the whole path once an upper-case letter is found
            final int length = path.length();
            final char[] chars = new char[length];
            for (int i = 0; i < length; ++i) {
                final int c1 = path.charAt(i);
                // Adding 32 maps an ASCII capital to its lower-case form, e.g. 'Q' (81) becomes
                // 'q' (113).
                chars[i] = (char) ('A' <= c1 && c1 < '[' ? c1 + 32 : c1);
            }
            return namespace + new String(chars);
        }
        // No capital was found, so the path is used unchanged.
        return namespace + path;
    }

    /**
     * Each array element must be an object with integer dayid and count, or getJSONObject or
     * getInt throws JSONException. A repeated dayid keeps its first position but takes the later
     * count. Example: [{"dayid":3,"count":2},{"dayid":3,"count":5}] gives {3=5}, and "[]" gives an
     * empty map.
     */
    public static LinkedHashMap parseDayCounts(final String json) throws JSONException {
        final JSONArray array = new JSONArray(json);
        // Runs from 0 to one below the array length, so an empty array gives an empty range.
        final IntProgression indices = createRange(0, array.length());
        final int capacity = MathUtils.mapCapacity(ListUtils.collectionSizeOrDefault(indices));
        // The capacity never goes below 16.
        final LinkedHashMap result = new LinkedHashMap(
                capacity < 16 ? 16 : capacity
        );
        final Iterator iterator = indices.iterator();
        while (((IntProgressionIterator) iterator).hasNext()) {
            final JSONObject row = array.getJSONObject(((IntProgressionIterator) iterator).nextInt());
            result.put(row.getInt("dayid"), row.getInt("count"));
        }
        return result;
    }

    /**
     * Rows that are not objects or lack a usable value are skipped rather than failing the whole
     * parse; only a malformed top-level array throws. Example:
     * {"fileid":5,"etag":"a","dayid":12,"epoch":100,"w":640} becomes FileEntry("5", "a", 12,
     * 100000, 640, 0, null, false).
     */
    public static ArrayList parseFileEntries(final String json) throws JSONException {
        final JSONArray array = new JSONArray(json);
        final IntProgression indices = createRange(0, array.length());
        final ArrayList result = new ArrayList();
        final Iterator iterator = indices.iterator();
        while (((IntProgressionIterator) iterator).hasNext()) {
            final JSONObject row = array.optJSONObject(((IntProgressionIterator) iterator).nextInt());
            FileEntry entry;
            if (row != null) {
                // A fileid that is zero, negative or absent (default 0) rejects the row.
                final Long id = row.optLong("fileid", 0L);
                Long fileId;
                if (!(id <= 0L)) {
                    fileId = id;
                } else {
                    fileId = null;
                }
                if (fileId != null) {
                    final long fileIdValue = fileId;
                    // An empty or missing etag rejects the row.
                    String value = row.optString("etag", "");
                    if (value.length() <= 0) {
                        value = null;
                    }
                    String eTag;
                    if (value != null) {
                        eTag = value;
                    } else {
                        eTag = null;
                    }
                    if (eTag != null) {
                        // Integer.MIN_VALUE marks a missing dayid, so a row whose dayid really is
                        // that value is dropped too.
                        Integer dayid = row.optInt("dayid", Integer.MIN_VALUE);
                        Integer dayId;
                        if (dayid != Integer.MIN_VALUE) {
                            dayId = dayid;
                        } else {
                            dayId = null;
                        }
                        if (dayId != null) {
                            final int intValue = dayId;
                            // epoch is in seconds; a zero, negative or missing value rejects the
                            // row.
                            final Long epoch = row.optLong("epoch", 0L);
                            Long timestamp;
                            if (!(epoch <= 0L)) {
                                timestamp = epoch;
                            } else {
                                timestamp = null;
                            }
                            if (timestamp != null) {
                                final long timestampSeconds = timestamp;
                                final String fileIdStr = String.valueOf(fileIdValue);
                                // Seconds to milliseconds, e.g. 100 becomes 100000.
                                final long timestampMs = timestampSeconds * 1000L;
                                // A missing width or height defaults to 0 instead of rejecting the
                                // row.
                                final int width = row.optInt("w", 0);
                                final int height = row.optInt("h", 0);
                                String text = row.optString("liveid", "");
                                String liveId;
                                // liveid is kept only when it is non-empty and does not start with
                                // "self__"; otherwise the entry gets no live id.
                                if (text.length() > 0 && !(text).startsWith("self__")) {
                                    liveId = text;
                                } else {
                                    liveId = null;
                                }
                                // Only the value 1 marks a video; any other number, or none, means
                                // not.
                                final boolean isVideo = row.optInt("isvideo", 0) == 1;
                                entry = new FileEntry(fileIdStr, eTag, intValue, timestampMs, width, height, liveId, isVideo);
                            } else {
                                entry = null;
                            }
                        } else {
                            entry = null;
                        }
                    } else {
                        entry = null;
                    }
                } else {
                    entry = null;
                }
            } else {
                entry = null;
            }
            if (entry != null) {
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * Nulls the slots from the inclusive start to the exclusive end; does nothing when from is not
     * below to. Out-of-range indexes fail with the array's own index exception.
     */
    public static final void clearRange(final Object[] array, int from, final int to) {
        while (from < to) {
            array[from] = null;
            ++from;
        }
    }

    /**
     * Reads the 33-bit clock value from the transport-stream packet at pos. It returns the
     * sentinel -9223372036854775807 when fewer than 5 bytes remain, the header's 0x800000 bit is
     * set, or the packet id differs from pid. It also returns the sentinel when there is no
     * adaptation field, that field is shorter than 7 bytes, fewer than 7 bytes follow, or its 0x10
     * flag is clear.
     */
    public static long readTimestamp(final ParsableByteArray data, final int pos, final int pid) {
        data.setPosition(pos);
        if (data.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        // The 4-byte packet header; the adaptation field's length and flags bytes follow it.
        final int header = data.readInt();
        final boolean isError = (8388608 & header) != 0;
        if (isError) {
            return -9223372036854775807L;
        }
        // Bits 8 to 20 of the header hold the packet id. Example: bytes 0x47 0x41 0x00 0x30 give
        // 0x47410030 & 0x1FFF00 = 0x10000, and shifted right 8 that is 256; bit 0x800000 is clear
        // and bit 0x20 is set, so this packet goes on to the adaptation checks.
        final int packetPid = (2096896 & header) >> 8;
        if (packetPid != pid) {
            return -9223372036854775807L;
        }
        final boolean hasAdaptation = (header & 32) != 0;
        if (!hasAdaptation) return -9223372036854775807L;
        final boolean adaptationValid = data.readUnsignedByte() >= 7;
        if (!adaptationValid) return -9223372036854775807L;
        // Seven more bytes are needed: the flags byte and six clock bytes.
        final boolean writable = data.bytesLeft() >= 7;
        if (!writable) return -9223372036854775807L;
        final boolean pcrContentPresent = (data.readUnsignedByte() & 0x10) == 0x10;
        if (!pcrContentPresent) return -9223372036854775807L;
        final byte[] pcrBytes = new byte[6];
        data.readBytes(pcrBytes, 0, 6);
        // The first four bytes and the top bit of the fifth form the 33-bit value; the rest of the
        // fifth and all of the sixth are ignored. Example: bytes 00 00 00 01 80 give (1 << 1) |
        // (0x80 >> 7) = 3.
        long result = 0;
        result |= ((long) (pcrBytes[0] & 255)) << 25;
        result |= ((long) (pcrBytes[1] & 255)) << 17;
        result |= ((long) (pcrBytes[2] & 255)) << 9;
        result |= ((long) (pcrBytes[3] & 255)) << 1;
        result |= ((long) (pcrBytes[4] & 255)) >> 7;
        return result;
    }

    /**
     * Splits ids, in Comparators.NATURAL order, into batches of at most 100 whose summed blobSizes
     * stay within 1000; an id missing from blobSizes counts as 0. An id above 1000 on its own
     * still gets a batch, because a new batch starts only when the current one is non-empty.
     * Example: sizes 600, 500 and 100 give [[first], [second, third]]. Empty ids give an empty
     * list.
     */
    public static ArrayList partitionIds(final Set ids, final Map blobSizes) {
        final ArrayList outer = new ArrayList();
        ArrayList batch = new ArrayList();
        int currentBytesUsed = 0;
        final Iterator iter = ListUtils.sortedWith(ids, Comparators.NATURAL).iterator();
        while (iter.hasNext()) {
            final int id = ((Number) iter.next()).intValue();
            final Integer size = (Integer) blobSizes.get(id);
            final int blobBytes;
            blobBytes = size != null ? size : 0;
            // Start a new batch when the current one would go over 1000 or already holds 100 ids
            final boolean cw = !batch.isEmpty() && (currentBytesUsed + blobBytes > 1000 || batch.size() >= 100);
            if (cw) {
                outer.add(batch);
                batch = new ArrayList();
                currentBytesUsed = 0;
            }
            batch.add(id);
            currentBytesUsed += blobBytes;
        }
        if (!batch.isEmpty()) {
            outer.add(batch);
        }
        return outer;
    }


    /**
     * Maps a half-open range to a closed IntRange ending at endExclusive - 1. For
     * Integer.MIN_VALUE that subtraction would wrap to MAX_VALUE, so the shared empty range is
     * returned instead. Example: (0, 3) gives 0..2 and (0, 0) gives the empty 0..-1.
     */
    public static IntRange createRange(int start, int endExclusive) {
        if (endExclusive <= Integer.MIN_VALUE) {
            IntRange empty = IntRange.Companion.getEMPTY();
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(start, endExclusive - 1);
    }


    /**
     * Rebuilds the range's endpoints with a new step, which must be positive and takes the range's
     * direction, so a descending range gets -step. Example: 0..9 with step 3 yields 0, 3, 6, 9.
     */
    public static IntProgression stepRange(final IntRange intRange, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        final int first = intRange.getFirst();
        final int last = intRange.getLast();
        final int rangeStep = intRange.getStep();
        if (rangeStep <= 0) {
            step = -step;
        }
        return IntProgression.Companion.fromClosedRange(first, last, step);
    }

    public static final String joinArray(Object[] array, int offset, int length, Collection thisCollection1) {
        // The starting capacity guesses about three characters per element plus the brackets; the
        // builder grows if that is too small.
        StringBuilder result = new StringBuilder(3 * length + 2).append("[");
        for (int idx = 0; idx < length; ++idx) {
            if (idx > 0) {
                result.append(", ");
            }
            Object p = array[offset + idx];
            // Identity check so a collection that contains itself prints a placeholder instead of
            // recursing into its own toString. Example: elements "a" and the collection print as
            // "[a, (this Collection)]".
            if (p == thisCollection1) {
                result.append("(this Collection)");
            } else {
                result.append(p);
            }
        }
        return result.append("]").toString();
    }

    /**
     * Wraps context in a ThemeContextWrapper carrying the materialThemeOverlay style when the
     * attributes name one and context is not already a wrapper with that same id. Otherwise
     * context comes back as is, so repeated calls with the same overlay don't stack wrappers. On
     * the wrapper's theme, each non-zero id read from additionalStyleableAttrs is applied with
     * force, then android:theme, or the app theme attribute when that is 0. Because force lets
     * later styles override earlier ones, the theme attribute wins over the additional styles.
     */
    public static Context resolveThemedContext(
            final int defStyleAttr,
            final int defStyleRes,
            final Context context,
            final AttributeSet attrs,
            final int[] additionalStyleableAttrs
    ) {
        int[] data = new int[1];
        // Each TypedArray is recycled right after its values are read, returning it to the
        // platform before another is obtained.
        TypedArray a = context
                .obtainStyledAttributes(attrs, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        data[0] = a.getResourceId(0, 0);
        a.recycle();
        final boolean themeRequired = data[0] != 0;
        boolean themeAlreadySet = context instanceof ThemeContextWrapper
                && ((ThemeContextWrapper) context).themeResId == data[0];
        if (themeRequired && !themeAlreadySet) {
            ThemeContextWrapper wrapper = new ThemeContextWrapper(context, data[0]);
            // Ids stay 0 for attributes that are absent, and zero ids are skipped below.
            int[] ids = new int[additionalStyleableAttrs.length];
            if (additionalStyleableAttrs.length > 0) {
                // Read through the original context, not the wrapper, so the overlay does not
                // change which ids are found.
                TypedArray ta = context
                        .obtainStyledAttributes(
                                attrs,
                                additionalStyleableAttrs,
                                defStyleAttr,
                                defStyleRes
                        );
                for (int i = 0; i < additionalStyleableAttrs.length; i++) {
                    ids[i] = ta.getResourceId(i, 0);
                }
                ta.recycle();
            }
            for (int id : ids) {
                if (id != 0) {
                    wrapper.getTheme().applyStyle(id, true);
                }
            }
            TypedArray ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            int themeId = ta.getResourceId(0, 0);
            int fallbackThemeId = ta.getResourceId(1, 0);
            ta.recycle();
            if (themeId == 0) {
                themeId = fallbackThemeId;
            }
            if (themeId != 0) {
                wrapper.getTheme().applyStyle(themeId, true);
            }
            return wrapper;
        } else {
            return context;
        }
    }

    /**
     * Same as resolveThemedContext with no additional styleable attributes.
     */
    public static Context resolveThemedContextWithAttrs(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr,
            final int defStyleRes
    ) {
        final int[] a = new int[0];
        return resolveThemedContext(defStyleAttr, defStyleRes, context, attrs, a);
    }

    /**
     * Builds a channel from a capacity and an overflow policy; bit 2 of bitmask forces SUSPEND
     * whatever onBufferOverflow says. Example: capacity 5 with DROP_OLDEST gives
     * ConflatedChannel(5, DROP_OLDEST), but with bitmask 2 it gives BufferedChannel(5).
     */
    public static BufferedChannel createChannel(
            final int capacity,
            final BufferOverflow onBufferOverflow,
            final int bitmask
    ) {
        BufferOverflow onUndeliveredElement = onBufferOverflow;
        if ((bitmask & 2) != 0) {
            onUndeliveredElement = BufferOverflow.SUSPEND;
        }
        switch (capacity) {
            // -2 with SUSPEND gets ChannelDefaults.CHANNEL_DEFAULT_CAPACITY; any other policy gets
            // a one-slot ConflatedChannel with that policy.
            case -2:
                if (onUndeliveredElement == BufferOverflow.SUSPEND) {
                    BufferedChannel obj = new BufferedChannel(ChannelDefaults.CHANNEL_DEFAULT_CAPACITY, null);
                    return obj;
                } else {
                    ConflatedChannel bounded = new ConflatedChannel(1, onUndeliveredElement);
                    return bounded;
                }
            // -1 is accepted only with SUSPEND, and then keeps just the latest element through
            // DROP_OLDEST; other policies go to Failures.illegalArgument, and null is returned if
            // that call returns.
            case -1:
                if (onUndeliveredElement == BufferOverflow.SUSPEND) {
                    ConflatedChannel obj = new ConflatedChannel(1, BufferOverflow.DROP_OLDEST);
                    return obj;
                }
                Failures.illegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                return null;
            // 0 with SUSPEND gives a channel with no buffer; other policies get one slot.
            case 0:
                if (onUndeliveredElement == BufferOverflow.SUSPEND) {
                    BufferedChannel obj = new BufferedChannel(0, null);
                    return obj;
                } else {
                    ConflatedChannel bounded = new ConflatedChannel(1, onUndeliveredElement);
                    return bounded;
                }
            // Integer.MAX_VALUE ignores the overflow policy, since an unbounded buffer never
            // overflows.
            case Integer.MAX_VALUE:
                BufferedChannel obj = new BufferedChannel(Integer.MAX_VALUE, null);
                return obj;
        }
        if (onUndeliveredElement == BufferOverflow.SUSPEND) {
            return new BufferedChannel(capacity, null);
        } else {
            return new ConflatedChannel(capacity, onUndeliveredElement);
        }
    }

    /**
     * Copies touch position, progress and swipe edge out of the platform event into a new
     * BackEventData.
     */
    public static final BackEventData fromBackEvent(BackEvent event) {
        float touchX = event.getTouchX();
        float touchY = event.getTouchY();
        float progress = event.getProgress();
        int swipeEdge = event.getSwipeEdge();
        // getFrameTimeMillis exists only from API 36, above the SDK this is built against, so the
        // frame time is reported as 0.
        long frameTimeMillis = 0L;
        BackEventData data = new BackEventData();
        data.swipeEdge = swipeEdge;
        data.progress = progress;
        data.touchX = touchX;
        data.touchY = touchY;
        data.frameTimeMillis = frameTimeMillis;
        // The fence orders the field stores before the object is handed out, so another thread
        // that reads the returned reference sees the filled fields.
        VarHandle.storeStoreFence();
        return data;
    }

    public static Set emptyIfNoEntries(SetBuilder view) {
        // Finishes the builder; an empty one yields the shared empty set.
        return view.build();
    }

    // Header bytes 10-11 hold a little-endian sample count at 48 kHz, converted here to nanoseconds
    public static ArrayList buildInitializationData(byte[] header) {
        // Example: header[10] = 0x38 and header[11] = 0x01 give 312 samples, and 312 * 1000000000
        // / 48000 = 6500000 ns. The header needs at least 12 bytes.
        long preSkipNanos = ((header[11] & 0xff) << 8 | header[10] & 0xff) * 1000000000L / 48000L;
        ArrayList list = new ArrayList<>(3);
        // The header array itself is stored, not a copy, so later changes to it show in the list.
        list.add(header);
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(preSkipNanos).array());
        // The third entry is a fixed 80000000 in the same native-order 8-byte form.
        list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return list;
    }

    // Keys whose count differs from the previous map, followed by the candidates still present
    public static LinkedHashSet findChangedKeys(Map current, LinkedHashMap previous, List candidates) {
        LinkedHashMap changed = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) current.entrySet()) {
            int key = ((Number) entry.getKey()).intValue();
            int value = ((Number) entry.getValue()).intValue();
            Integer previousValue = (Integer) previous.get(key);
            if (previousValue == null || previousValue.intValue() != value) {
                changed.put(entry.getKey(), entry.getValue());
            }
        }
        Set changedKeys = changed.keySet();
        ArrayList present = new ArrayList<>();
        Iterator iterator = candidates.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // A candidate is kept only if current has it, whether or not its value changed.
            if (current.containsKey(((Number) item).intValue())) {
                present.add(item);
            }
        }
        return SetUtils.plus(changedKeys, present);
    }

    /**
     * Clamps value into 0..max. Example: (12, 10) gives 10 and (-3, 10) gives 0. A negative max
     * goes to Failures.illegalArgument, and 0 is returned if that call returns.
     */
    public static int coerceToRange(int value, int max) {
        if (max >= 0) {
            if (value < 0) {
                return 0;
            }
            if (value > max) {
                return max;
            }
            return value;
        }
        Failures.illegalArgument(Strings.surround(max, "Cannot coerce value to an empty range: maximum ", " is less than minimum 0."));
        return 0;
    }

    /**
     * Clamps value into min..max inclusive and throws when the range is empty. Example: (5, 0, 3)
     * gives 3, and (2, 4, 4) gives 4.
     */
    public static long coerceIn(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                    + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Only the upper bound is checked; toIndex equal to size passes, so it works as an exclusive
     * end.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Copies until read returns -1 and returns the number of bytes written, which is 0 for an
     * empty input. Neither stream is closed here.
     */
    public static final long copy(FileInputStream input, FileOutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read = input.read(buffer);
        long total = 0L;
        for (; read >= 0; read = input.read(buffer)) {
            output.write(buffer, 0, read);
            total += (long) read;
        }
        return total;
    }

    /**
     * Suspends for timeMillis on the coroutine's Delay, taken from its ContinuationInterceptor
     * when that implements Delay, or the default one otherwise. A non-positive time returns Unit
     * at once without suspending. Long.MAX_VALUE schedules nothing, so the coroutine waits until
     * it is cancelled.
     */
    public static final Object delay(long timeMillis, Continuation continuation) {
        if (timeMillis > 0L) {
            // Wraps the intercepted continuation, so the resumption is dispatched through the
            // coroutine's interceptor.
            CancellableContinuationImpl task = new CancellableContinuationImpl(CoroutineUtils.intercepted(continuation), 1);
            // Runs before scheduling so that cancelling the parent job also cancels this wait.
            task.initCancellability();
            if (timeMillis < Long.MAX_VALUE) {
                CoroutineContext.Element element = task.getContext().get(ContinuationInterceptor.Key);
                Delay scheduler;
                if (element instanceof Delay) {
                    scheduler = (Delay) element;
                } else {
                    scheduler = null;
                }
                (scheduler == null ? DefaultExecutorKt.getDefaultDelay() : scheduler).scheduleResumeAfterDelay(timeMillis, task);
            }
            // COROUTINE_SUSPENDED is passed up to the caller; any other result means the wait has
            // already finished, and the method returns Unit.
            Object result = task.getResult();
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

    // Returns the position two bytes before a 0x01 that follows at least two zero bytes, or {@code to}
    public static int findStartCode(ByteBuffer buffer, int from, int to) {
        int zeros = 0;
        for (; from < to; from++) {
            int value = buffer.get(from) & 0xff;
            if (zeros >= 2 && value == 1) {
                return from - 2;
            }
            if (value == 0) {
                zeros++;
            } else {
                zeros = 0;
            }
        }
        return to;
    }

    /**
     * Called by writeTo after prepare and before step; it must bind the entity's values to the
     * statement.
     */
    public abstract void bindValues(SQLiteStatement statement, Object entity);

    /**
     * Does nothing for a null entity. The failure is recorded before it is rethrown so
     * closeStatement receives the cause. ContextColors.release runs only after a successful step,
     * because an exception skips it.
     */
    public void writeTo(SQLiteConnection db, Object entity) {
        if (entity == null) return;

        final SQLiteStatement stmt = db.prepare(getTag());
        Throwable failure = null;
        try {
            bindValues(stmt, entity);
            stmt.step();
        } catch (Throwable t) {
            failure = t;
            throw t;
        } finally {
            ImageUtils.closeStatement(stmt, failure);
        }
        ContextColors.release(db);
    }

    /**
     * writeTo passes this value to prepare, so it must return the SQL text of the statement.
     */
    public abstract String getTag();

    public abstract boolean isEquivalentObjects(Registry registry, Object a, Object b);

    public abstract void onSwapped(Handle oldRef, Handle newRef);

    public abstract float measure(Object obj);

    public abstract void setProgress(Object obj, float f);

    public abstract void onIoError(IOException e);

    public abstract boolean isEquivalent(Registry registry, Token a, Token b);

    public abstract void onThreadChanged(Handle handle, Thread exchanger);

    public abstract boolean isSameSlot(Registry appKey, Handle listenerList, Handle handlerInfo);

    /**
     * Prefers loading the resource id through ColorResources. When the attribute is missing, holds
     * no resource id (such as a literal color), or that lookup returns null, it falls back to the
     * wrapped array's own getColorStateList.
     */
    public static ColorStateList resolveColorStateListAttr(final Context context, final TintTypedArray styledAttributes, final int index) {
        final TypedArray typedArray = styledAttributes.getWrappedTypeArray();
        if (typedArray.hasValue(index)) {
            final int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList colorStateList = ColorResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return styledAttributes.getColorStateList(index);
    }

    /**
     * Same lookup order as resolveColorStateListAttr, but on a plain TypedArray.
     */
    public static ColorStateList loadColorStateList(final Context context, final TypedArray typedArray, final int index) {
        if (typedArray.hasValue(index)) {
            final int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList colorStateList = ColorResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Returns the index that ImeChecks.findColumn finds. A negative result becomes an
     * IllegalArgumentException that lists every column name of the statement, so a misspelled name
     * is easy to spot.
     */
    public static final int columnIndexOf(SQLiteStatement cursor, final String s) {
        final int column = ImeChecks.findColumn(cursor, s);
        if (column >= 0) {
            return column;
        }
        final int columnCount = cursor.getColumnCount();
        final ArrayList<String> list = new ArrayList<String>(columnCount);
        for (int i = 0; i < columnCount; ++i) {
            list.add(cursor.getColumnName(i));
        }
        final String columns = ListUtils.joinToString(list, null, null, null, null, 63);
        throw new IllegalArgumentException("Column '" + s + "' does not exist. Available columns: [" + columns + "]");
    }

    /**
     * When the attribute holds a reference to a theme attribute, that attribute is resolved on the
     * context's theme and its dimension is read there; otherwise the array's own dimension is
     * used. In both cases defaultValue is returned when no value is found.
     */
    public static int getDimensionPixelSizeAttr(
            final Context context,
            final TypedArray a,
            final int index,
            final int defaultValue
    ) {
        TypedValue value = new TypedValue();
        if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            int attribute = value.data;
            TypedArray resolvedAttribute = context.getTheme().obtainStyledAttributes(new int[]{attribute});
            int dimensionPixelSize = resolvedAttribute.getDimensionPixelSize(0, defaultValue);
            resolvedAttribute.recycle();
            return dimensionPixelSize;
        }
        return a.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Tries CoroutineUtils.getDrawable with the resource id first, and falls back to the array's
     * own getDrawable when there is no id or that call returns null.
     */
    public static Drawable getDrawableAttr(final Context context, final TypedArray typedArray, final int index) {
        if (typedArray.hasValue(index)) {
            final int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                final Drawable drawable = CoroutineUtils.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }

    // Frame count from the TOC byte times the per-frame duration of its configuration
    public static long frameDurationFromToc(final byte toc, final byte frameCountByte) {
        final int tocValue = toc & 255;
        final int code = toc & 3;
        final int one = 1;
        int frames;
        if (code != 0) {
            // Codes 1 and 2 mean two frames; code 3 takes the count from the low six bits of the
            // second byte.
            if (code != 1 && code != 2) {
                frames = (frameCountByte & 63);
            } else {
                frames = 2;
            }
        } else {
            frames = one;
        }
        final int config = tocValue >> 3;
        final int durationIndex = config & 0x3;
        long frameDuration;
        if (config >= 16) {
            frameDuration = 2500L << durationIndex;
        } else if (config >= 12) {
            frameDuration = (long)((10000 << (config & one)));
        } else if (durationIndex == 3) {
            frameDuration = 60000L;
        } else {
            frameDuration = (long)((10000 << durationIndex));
        }
        return (long)frames * frameDuration;
    }

    /**
     * Registers throwableHandler to run when the job completes, or when it starts cancelling if
     * the handler asks for that. JobSupport jobs take the handler node directly; other Job types
     * get it through the public invokeOnCompletion, with a lambda that forwards the cause.
     * Disposing the returned handle removes the registration.
     */
    public static final DisposableHandle observeWith(final Job observable, final boolean asyncErrorHandling, final JobNode throwableHandler) {
        DisposableHandle subscription;
        if (observable instanceof JobSupport) {
            final JobSupport generatedFlow = (JobSupport)observable;
            subscription = generatedFlow.invokeOnCompletionInternal$kotlinx_coroutines_core(asyncErrorHandling, throwableHandler);
        }
        else {
            subscription = observable.invokeOnCompletion(throwableHandler.getOnCancelling(), asyncErrorHandling, cause -> {
                throwableHandler.invoke(cause);
                return Unit.INSTANCE;
            });
        }
        return subscription;
    }
}
