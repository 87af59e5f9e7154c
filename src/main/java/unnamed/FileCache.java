/*
 * Keeps five untyped slots whose meaning is set by the constructor used, so each method works only
 * on an instance built to match. Built from a root folder and a CacheSizeProvider, it caches
 * fetched files per PreviewMode under SHA-256 names. Each fetch runs under a per-key lock into a
 * .part file, and a folder is trimmed after enough new bytes. Built from a CueTree, it holds the
 * tree's sorted cue times for indexOf, timeAt and size, and getItemsAt turns the tree into cues.
 * The no-argument constructor feeds setMethod, addHeader and toRequest; bind fills the slots with
 * a card's child views; the Map constructor backs set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CancellationSignal;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.dalvidex.ncmediaprovider.R;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.Result;
import kotlin.jvm.functions.Function1;
import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.internal.Tags;

public final class FileCache implements IndexedSource {
    /**
     * For the file cache, directory is the root File, source the quota provider, values the
     * per-key fetch locks, sizes the per-mode byte counters since the last trim and loaders the
     * per-mode trimming flags.
     */
    public Object loaders;
    public Object directory;
    public Object values;
    public Object source;
    public Object sizes;

    /**
     * Copies initialState into source so later set calls do not write into the caller's map;
     * values and sizes start empty and hold the holders that set notifies.
     */
    public FileCache(Map initialState) {
        source = new LinkedHashMap<>(initialState);
        directory = new LinkedHashMap<>();
        values = new LinkedHashMap<>();
        sizes = new LinkedHashMap<>();
        CacheLoader cacheLoader = new CacheLoader(3);
        cacheLoader.owner = this;
        // The fence keeps the owner write from being reordered after the store that publishes
        // cacheLoader into loaders.
        VarHandle.storeStoreFence();
        loaders = cacheLoader;
    }

    public File getCachedFile(PreviewMode mode, String key) {
        // Only looks: unlike getOrFetch it neither creates the folder nor locks, and a missing or
        // zero-length file yields null.
        File file = new File(new File((File) directory, mode.folder), sha256Hex(key));
        if (!isCached(file)) file = null;
        if (file != null) {
            // A hit refreshes the modified time, the same touch getOrFetch makes on each hit and
            // store.
            file.setLastModified(System.currentTimeMillis());
            return file;
        }
        return null;
    }

    /**
     * The TreeSet sorts the collected times ascending and drops duplicates, so directory ends up
     * strictly increasing, as indexOf's binary search requires.
     */
    public FileCache(CueTree source, HashMap elements, HashMap styleMap, HashMap base64Map) {
        this.source = source;
        this.sizes = styleMap;
        this.loaders = base64Map;
        // getItemsAt passes this read-only view to collectText as the font map; sizes holds the
        // styles and loaders the base64 images by id.
        this.values = Collections.unmodifiableMap(elements);
        final TreeSet set = new TreeSet<>();
        source.collectTimes(set, false);
        // Example: collected times 0, 500, 500 and 1200 become the set {0, 500, 1200}, so
        // directory is [0, 500, 1200] and size() is 3.
        final long[] arrayOfLong = new long[set.size()];
        int i = 0;
        final Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            arrayOfLong[i] = (Long) iterator.next();
            ++i;
        }
        this.directory = arrayOfLong;
    }

    public static FileCache bind(View view) {
        // id tracks the view being checked, so the error names the first missing one in the order
        // detail, dot, state, title.
        int id = R.id.detail;
        TextView detail = (TextView) CoroutineUtils.findView(view, R.id.detail);
        if (detail != null) {
            id = R.id.dot;
            View dot = CoroutineUtils.findView(view, R.id.dot);
            if (dot != null) {
                id = R.id.state;
                TextView state = (TextView) CoroutineUtils.findView(view, R.id.state);
                if (state != null) {
                    id = R.id.title;
                    TextView title = (TextView) CoroutineUtils.findView(view, R.id.title);
                    if (title != null) {
                        // The root must itself be a MaterialCardView; it becomes source, with
                        // detail, dot, state and title in directory, loaders, values and sizes.
                        MaterialCardView card = (MaterialCardView) view;
                        FileCache binding = new FileCache(0);
                        binding.source = card;
                        binding.directory = detail;
                        binding.loaders = dot;
                        binding.values = state;
                        binding.sizes = title;
                        VarHandle.storeStoreFence();
                        return binding;
                    }
                }
            }
        }
        // Reports the resource name of the first missing view; null is returned only if that call
        // comes back.
        Failures.nullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the cached file for key, fetching it with t on a miss: t receives a temporary file
     * to fill, which becomes the entry only if non-empty. Concurrent calls for the same folder and
     * key run the fetch once; the others wait on the shared lock and then find the file cached.
     */
    public File getOrFetch(PreviewMode mode, String key, CancellationSignal signal, Function1 t) throws IOException {
        File baseDir = new File((File) directory, mode.folder);
        // Created before the fetch so t can write the temporary file beside the final one, which
        // also keeps renameTo within one folder.
        baseDir.mkdirs();
        File file1 = new File(baseDir, sha256Hex(key));
        // Unlocked fast path; a miss here is checked again under the lock.
        if (isCached(file1)) {
            file1.setLastModified(System.currentTimeMillis());
            return file1;
        }
        // One lock object per folder and key, so concurrent fetches of the same entry wait for each other
        ConcurrentHashMap locks = (ConcurrentHashMap) values;
        // The folder prefix keeps equal keys of different modes on separate locks.
        String keyOfMap = mode.folder + ":" + key;
        Object obj = locks.get(keyOfMap);
        if (obj == null) {
            obj = new Object();
            // If another thread stored a lock first, putIfAbsent returns it and both threads
            // synchronize on that one object.
            Object existing = locks.putIfAbsent(keyOfMap, obj);
            if (existing != null) obj = existing;
        }
        try {
            synchronized (obj) {
                // Another thread holding the lock may have finished this fetch while this one
                // waited.
                if (isCached(file1)) {
                    file1.setLastModified(System.currentTimeMillis());
                    return file1;
                }
                // Cancellation is honored after the wait and before any download work.
                if (signal != null) signal.throwIfCanceled();
                // Each attempt gets its own name, for example <hash>.123456789.part; the .part
                // ending keeps trimCache from counting or deleting a download in progress.
                File file2 = new File(baseDir, file1.getName() + "." + System.nanoTime() + ".part");
                if (file2.exists()) file2.delete();
                try {
                    t.invoke(file2);
                    // An empty result is refused, since isCached would treat it as missing and
                    // every later call would fetch it again.
                    if (!isCached(file2)) throw new IllegalStateException("The server returned an empty media file");
                    // When rename fails the data is copied and the temporary file removed.
                    if (!file2.renameTo(file1)) {
                        FileUtils.copyFile(file2, file1);
                        file2.delete();
                    }
                    file1.setLastModified(System.currentTimeMillis());
                    // Counts the new file toward the folder's trim threshold; a trim triggered
                    // here keeps file1 as the pinned file.
                    recordAndTrim(mode, baseDir, file1);
                } catch (Throwable e) {
                    // Any failure, including cancellation or an IOException thrown by t, removes
                    // the partial file before rethrowing.
                    file2.delete();
                    throw e;
                }
                return file1;
            }
        }
        finally { ((ConcurrentHashMap) values).remove(mode.folder + ":" + key, obj); }
    }

    /**
     * Adds the stored file's length to mode's counter and, once the counter reaches a sixteenth of
     * the quota, trims the folder. Example: with a 160 MB quota a trim runs after about 10 MB of
     * new files, not after every store.
     */
    public void recordAndTrim(PreviewMode mode, File baseDir, File file) {
        CacheSizeProvider quota = (CacheSizeProvider) source;
        ConcurrentHashMap counters = (ConcurrentHashMap) sizes;
        Object counterObj = counters.get(mode);
        if (counterObj == null) {
            counterObj = new AtomicLong();
            Object existing = counters.putIfAbsent(mode, counterObj);
            if (existing != null) counterObj = existing;
        }
        long recorded = ((AtomicLong) counterObj).addAndGet(file.length());
        // Trim only after a sixteenth of the quota has been written since the last trim
        if (recorded >= ((Number) quota.maxSizeFor(mode)).longValue() / 16L) {
            ConcurrentHashMap flags = (ConcurrentHashMap) loaders;
            Object flagObj = flags.get(mode);
            if (flagObj == null) {
                flagObj = new AtomicBoolean();
                Object existing = flags.putIfAbsent(mode, flagObj);
                if (existing != null) flagObj = existing;
            }
            AtomicBoolean trimmingObj = (AtomicBoolean) flagObj;
            // Only the thread that flips the flag trims; others carry on without waiting, their
            // bytes still counted.
            if (trimmingObj.compareAndSet(false, true)) {
                try {
                    ((AtomicLong) MathUtils.getValue(counters, mode)).set(0L);
                    trimCache(baseDir, ((Number) quota.maxSizeFor(mode)).longValue(), file);
                } finally {
                    // Cleared in finally so a trim that throws does not block later trims of this
                    // mode.
                    trimmingObj.set(false);
                }
            }
        }
    }

    /**
     * Maps any key to 64 lowercase hex characters, a fixed-length file name with no path
     * separators whatever the key holds.
     */
    public static String sha256Hex(String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x pads each byte to two digits, so the byte 0x0a gives 0a, not a.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Throwable th) { throw rethrow(th); }
    }

    /**
     * Zero-length files count as missing, so an empty entry is fetched again and not served.
     */
    public static boolean isCached(File file) { return file.isFile() && file.length() > 0L; }

    @Override public int indexOf(long timeUs) {
        final long[] arrayOfLong = (long[]) directory;
        final int binarySearch = Util.binarySearch(arrayOfLong, timeUs, false);
        // A search result at or past the end of directory is reported as -1 rather than as an
        // index timeAt could not read.
        return (binarySearch >= arrayOfLong.length) ? -1 : binarySearch;
    }

    /**
     * Reports used bytes in mode's folder against its quota; a folder that is missing or cannot be
     * listed counts as zero used bytes.
     */
    public CacheAreaStats cacheSize(PreviewMode mode) {
        File cacheDir = new File((File) directory, mode.folder);
        File[] files = cacheDir.listFiles();

        long used = 0L;
        if (files != null) {
            Object items;
            // An empty listing uses the shared empty source instead of wrapping a zero-length
            // array.
            if (files.length == 0) {
                items = EmptySources.EMPTY;
            } else {
                final FileArray fileArray = new FileArray(0);
                fileArray.items = files;
                VarHandle.storeStoreFence();
                items = fileArray;
            }
            final WorkSpecQueryFunction c = new WorkSpecQueryFunction(8);
            final FilteredSequence sequence = new FilteredSequence(1);
            sequence.source = items;
            sequence.mapper = c;
            VarHandle.storeStoreFence();

            Iterator iterator = sequence.iterator();
            used = 0L;
            while (iterator.hasNext()) {
                File file = (File) iterator.next();
                Object length;
                // A length that throws is wrapped as a failure and then counted as zero, so one
                // unreadable file does not abort the sum.
                try {
                    length = file.length();
                } catch (Throwable e) {
                    length = ConnectionUtils.createFailure(e);
                }
                Long zero = 0L;
                if (length instanceof Result.Failure) {
                    length = zero;
                }
                used += ((Number) length).longValue();
            }
        }
        long maxValue = ((Number) ((CacheSizeProvider) source).maxSizeFor(mode)).longValue();
        CacheAreaStats cacheAreaStats = new CacheAreaStats();
        cacheAreaStats.usedBytes = used;
        cacheAreaStats.maximumBytes = maxValue;
        VarHandle.storeStoreFence();
        return cacheAreaStats;
    }

    @Override public long timeAt(int index) {
        return ((long[]) directory)[index];
    }

    @Override public int size() {
        return ((long[]) directory).length;
    }

    // Deletes cached files in comparator order until the total size fits maxSize; the pinned file is kept
    public static void trimCache(final File root, final long maxSize, final File pinned) {
        // Only plain files directly in root are considered; names ending in .part or .none are
        // neither counted nor deleted.
        final File[] listFiles = root.listFiles();

        Iterable list;
        if (listFiles != null) {
            ArrayList files = new ArrayList<>();
            list = files;
            for (final File e : listFiles) {
                if (e.isFile()) {
                    String name = e.getName();
                    if (!name.endsWith(".part")) {
                        String name2 = e.getName();
                        if (!name2.endsWith(".none")) {
                            files.add(e);
                        }
                    }
                }
            }
        } else {
            list = null;
        }
        // A folder that cannot be listed gives an empty list, total 0 and no deletions.
        if (list == null) list = EmptyLists.EMPTY;

        long total = 0L;
        for (File file : (Iterable<File>) list) {
            total += file.length();
        }
        // Example: files of 40, 30 and 50 bytes with maxSize 100 total 120; deletion in comparator
        // order stops at 100 or less, so here one deletion is enough unless the first file is
        // pinned.
        if (total > maxSize) {
            for (File file : (List<File>) ListUtils.sortedWith(list, new KeyComparator(7))) {
                if (total <= maxSize) {
                    return;
                }
                // The pinned file is kept even if that leaves the folder over maxSize.
                if (!Intrinsics.areEqual(file, pinned)) {
                    long fileSize = file.length();
                    // A failed delete leaves total unchanged, so the loop goes on to the next
                    // file.
                    if (file.delete()) {
                        total -= fileSize;
                    }
                }
            }
        }
    }

    /**
     * Returns the cues active at timeUs: image cues first, then one text cue per textLines key, in
     * the TreeMap's key order.
     */
    @Override public List getItemsAt(long timeUs) {
        CueTree root = (CueTree) source;
        Map fontMap = (Map) values;
        HashMap styles = (HashMap) sizes;
        HashMap base64Bitmaps = (HashMap) loaders;
        ArrayList bitmapRuns = new ArrayList<>();
        // collectCues gathers pairs whose first element keys styles and whose second keys the
        // base64 images; collectLines then collectText fill one CueBuilder per key into textLines.
        root.collectCues(timeUs, root.root, bitmapRuns);
        TreeMap textLines = new TreeMap<>();
        root.collectLines(timeUs, false, root.root, textLines);
        root.collectText(timeUs, fontMap, styles, root.root, textLines);
        ArrayList cues = new ArrayList<>();

        for (Iterator it = bitmapRuns.iterator(); it.hasNext(); ) {
            Pair run = (Pair) it.next();
            String base64 = (String) base64Bitmaps.get(run.second);
            // An image id with no base64 data is skipped instead of producing an empty cue.
            if (base64 == null) continue;
            byte[] data = Base64.decode(base64, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Precondition: styles holds an entry for every run.first, as its fields are read
            // without a check.
            CueStyle style = (CueStyle) styles.get(run.first);
            CueBuilder b = new CueBuilder();
            b.bitmap = bitmap;
            b.text = null;
            b.position = style.position;
            b.positionAnchor = 0;
            b.line = style.line;
            b.lineType = 0;
            b.lineAnchor = style.lineAnchor;
            b.size = style.width;
            b.bitmapHeight = style.height;
            b.verticalType = style.verticalType;
            cues.add(b.build());
        }

        for (Map.Entry entry : (Set<Map.Entry>) textLines.entrySet()) {
            CueStyle st = (CueStyle) styles.get(entry.getKey());
            CueBuilder cb = (CueBuilder) entry.getValue();
            SpannableStringBuilder text = (SpannableStringBuilder) cb.text;
            // The text under each MarkerSpan is removed before whitespace is tidied.
            for (MarkerSpan span : (MarkerSpan[]) text.getSpans(0, text.length(), MarkerSpan.class)) {
                text.replace(text.getSpanStart(span), text.getSpanEnd(span), "");
            }

            // Collapse runs of spaces into a single space
            int i = 0;
            int run;
            int j;
            // Example: for a␣␣␣b at i=1 the inner loop stops at j=4, run becomes 2 extra spaces
            // and delete(1, 3) leaves a␣b; j is then set to i so scanning resumes after the kept
            // space.
            for (; i < text.length(); i = j + 1) {
                if (text.charAt(i) == ' ') {
                    for (j = run = i + 1; j < text.length() && text.charAt(j) == ' '; ++j) {
                    }

                    run = j - run;
                    if (run > 0) {
                        text.delete(i, i + run);
                    }
                }
                j = i;
            }

            // After collapsing, at most one space can lead, trail or touch a newline, so the
            // single-character deletes below are enough.
            if (text.length() > 0 && text.charAt(0) == ' ') text.delete(0, 1);

            // Drops the space after each newline, so x\n␣y becomes x\ny.
            for (i = 0; i < text.length() - 1; ++i) {
                if (text.charAt(i) == '\n' && text.charAt(i + 1) == ' ') {
                    text.delete(i + 1, i + 2);
                }
            }

            if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                text.delete(text.length() - 1, text.length());
            }

            for (i = 0; i < text.length() - 1; ++i) {
                if (text.charAt(i) == ' ' && text.charAt(i + 1) == '\n') {
                    text.delete(i, i + 1);
                }
            }

            if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }

            // The style's layout and size fields replace the builder's; the text keeps its
            // remaining spans.
            cb.line = st.line;
            cb.lineType = st.lineType;
            cb.lineAnchor = st.lineAnchor;
            cb.position = st.position;
            cb.size = st.width;
            cb.textSize = st.textSize;
            cb.textSizeType = st.textSizeType;
            cb.verticalType = st.verticalType;
            cues.add(cb.build());
        }

        return cues;
    }

    /**
     * Each of the three folders is listed and summed separately by its own cacheSize call.
     */
    public StorageUsage getCacheStats() {
        CacheAreaStats previewStats = cacheSize(PreviewMode.PREVIEW);

        CacheAreaStats originalStats = cacheSize(PreviewMode.ORIGINAL);

        CacheAreaStats precacheStats = cacheSize(PreviewMode.PRECACHE);
        StorageUsage usage = new StorageUsage();
        usage.preview = previewStats;
        usage.original = originalStats;
        usage.precache = precacheStats;
        VarHandle.storeStoreFence();
        return usage;
    }

    /**
     * Deletes mode's folder and zeroes its counter so the next trim threshold is counted from
     * nothing; locks and trimming flags are left as they are.
     */
    public void remove(PreviewMode mode) {
        FileUtils.deleteRecursively(new File((File) directory, mode.folder));
        AtomicLong sizeObj = (AtomicLong) ((ConcurrentHashMap) sizes).get(mode);
        if (sizeObj != null) sizeObj.set(0L);
    }

    public void addHeader(String str, String str2) {
        // Valid only on an instance from the no-argument constructor, where values is the
        // HeadersBuilder.
        HeadersBuilder builder = (HeadersBuilder) values;
        builder.add(str, str2);
    }

    /**
     * Copies URL, method, headers, body and tags into a new RequestData; without a URL in source
     * it reports url == null through throwStateError.
     */
    public RequestData toRequest() {
        RequestData requestData = new RequestData(5);
        HttpUrl httpUrl = (HttpUrl) source;
        if (httpUrl != null) {
            requestData.url = httpUrl;
            requestData.method = (String) directory;
            HeadersBuilder hb = (HeadersBuilder) values;
            requestData.headers = ImeChecks.toHeaders(hb);
            requestData.body = (RequestBody) sizes;
            requestData.tags = (Tags) loaders;
            VarHandle.storeStoreFence();
            return requestData;
        }
        DispatchTask.throwStateError("url == null");
        return null;
    }

    /**
     * Stores method and body only after checks: an empty method, a body-less POST, PUT, PATCH,
     * PROPPATCH, QUERY or REPORT, and a body for a method that permitsRequestBody refuses are each
     * reported instead.
     */
    public void setMethod(final String method, final RequestBody body) {
        if (method.length() > 0) {
            if (body == null) {
                if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("QUERY") || method.equals("REPORT")) {
                    DispatchTask.throwObjectError("method " + method + " must have a request body.");
                    return;
                }
            }
            else if (!BooleanText.permitsRequestBody(method)) {
                DispatchTask.throwObjectError("method " + method + " must not have a request body.");
                return;
            }
            // Both are replaced, so setting a body-less method clears an earlier body.
            this.directory = method;
            this.sizes = body;
            return;
        }
        DispatchTask.throwArgumentError("method.isEmpty() == true");
    }

    /**
     * Writes value into source, then passes it to the holders stored under key in values and in
     * sizes, where present.
     */
    public void set(Object value, String key) {
        ((LinkedHashMap) source).put(key, value);
        StateHolder holder = (StateHolder) ((LinkedHashMap) values).get(key);
        if (holder != null) {
            holder.update(value);
        }
        StateHolder holder2 = (StateHolder) ((LinkedHashMap) sizes).get(key);
        if (holder2 != null) {
            holder2.update(value);
        }
    }

    /**
     * Request defaults: GET, no body, an empty header builder and Placeholders.instance as tags;
     * source stays null until a URL is assigned, so toRequest fails before that.
     */
    public FileCache() {
        this.loaders = Placeholders.instance;
        this.directory = "GET";
        this.values = new HeadersBuilder();
    }

    /**
     * Leaves every slot null for the caller to fill, as bind does.
     */
    public FileCache(int kind) {}

    /**
     * The media cache under root: one folder per PreviewMode, each kept within the quota that
     * quotas gives for it. The fetcher given to getOrFetch may throw IOException unchecked.
     */
    public FileCache(File root, CacheSizeProvider quotas) {
        directory = root;
        source = quotas;
        // Concurrent maps because getOrFetch and recordAndTrim reach them from many threads
        // without a common lock.
        values = new ConcurrentHashMap<>();
        sizes = new ConcurrentHashMap<>();
        loaders = new ConcurrentHashMap<>();
    }

    /**
     * The cast to T is erased, so any Throwable leaves as it is while the compiler sees no checked
     * exception; the return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
