/*
 * Builds the text of a diagnostics report as the body of a two-argument coroutine, or for kind 0
 * just fetches the library status. invoke makes a fresh instance through create and runs
 * invokeSuspend on it, which does all its work inline with no suspension points and returns its
 * value directly. The report path reads build data from the platform and the first installed
 * package from DiagnosticsConfig.PACKAGE_NAMES. It reads account, library, memories, people,
 * pre-cache and access state mostly from the activity's view model, then appends a filtered logcat
 * dump. The account's server URL, its host and the user name are then masked in the joined text.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.dalvidex.ncmediaprovider.ui.DetailsActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/** Kind 0 loads the library status; any other kind builds the diagnostics report text. */
public final class DiagnosticsReportCoroutine extends SuspendLambda implements Function2 {

    /**
     * Carried into every copy that create makes, where any non-zero value becomes 1; invokeSuspend
     * only tests for 0, so all non-zero kinds behave the same.
     */
    public final int kind;
    /**
     * Supplies the application context and the view model that both branches read; every copy made
     * by create shares it.
     */
    public final DetailsActivity activity;

    /**
     * The 2 handed to super is the arity, matching the two arguments invoke receives as a
     * Function2.
     */
    public DiagnosticsReportCoroutine(DetailsActivity activity, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope taskScope = (CoroutineScope) scope;
        Continuation resumable = (Continuation) completion;
        // Both branches do the same thing: the scope goes to create, which ignores it, and the new
        // instance runs invokeSuspend with Unit as its resume value.
        switch (kind) {
            case 0:
                return ((DiagnosticsReportCoroutine) create(resumable, taskScope)).invokeSuspend(unit);
            default:
                return ((DiagnosticsReportCoroutine) create(resumable, taskScope)).invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        int kind = this.kind;
        DetailsActivity activity = this.activity;
        // Each run gets a new instance with the same activity and the given completion; kind 0
        // stays 0 and every other kind is rebuilt as 1.
        switch (kind) {
            case 0:
                return new DiagnosticsReportCoroutine(activity, completion, 0);
            default:
                return new DiagnosticsReportCoroutine(activity, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        DetailsActivity activity = this.activity;
        switch (kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ConnectionUtils.throwOnFailure(result);
                int stable = DetailsActivity.stable;
                // Unlike the report branch, this call is not wrapped, so any exception from
                // libraryStatus propagates out of the coroutine.
                return activity.viewModel().libraryStatus();
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ConnectionUtils.throwOnFailure(result);
                List packageNames = DiagnosticsConfig.PACKAGE_NAMES;
                Context applicationContext = activity.getApplicationContext();
                AppConstants viewModel = activity.viewModel();
                Settings settings = viewModel.settings;
                // A null account means the report prints Signed in: false and adds no server or
                // user placeholders.
                Account account = viewModel.accounts.current();
                PickerActivation activation = ConnectionUtils.pickerActivation(applicationContext);
                Object libraryResult;
                // If libraryStatus throws, the exception is wrapped by ConnectionUtils.failure;
                // any Result.Failure becomes null below, and the Library, Last check, Last error
                // and Caches lines are then left out.
                try {
                    libraryResult = viewModel.libraryStatus();
                } catch (Throwable e) {
                    libraryResult = ConnectionUtils.failure(e);
                }
                LibraryStatus library = (LibraryStatus) (libraryResult instanceof Result.Failure ? null : libraryResult);
                Object memoriesResult;
                // Memories follow the same pattern: a failure yields null, and the Memories line
                // is dropped.
                try {
                    memoriesResult = viewModel.memoriesStatus();
                } catch (Throwable e) {
                    memoriesResult = ConnectionUtils.failure(e);
                }
                MemoriesStatus memories = (MemoriesStatus) (memoriesResult instanceof Result.Failure ? null : memoriesResult);

                // First installed media provider package wins
                Iterator packages = DiagnosticsConfig.PACKAGE_NAMES.iterator();
                String found;
                do {
                    if (!packages.hasNext()) {
                        found = null;
                        break;
                    }
                    String packageName = (String) packages.next();
                    Object packageInfo;
                    try {
                        // getPackageInfo throws for a package that is not installed; that failure
                        // becomes null, and the loop moves on to the next name in list order.
                        packageInfo = applicationContext.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (Throwable e) {
                        packageInfo = ConnectionUtils.failure(e);
                    }
                    if (packageInfo instanceof Result.Failure) {
                        packageInfo = null;
                    }
                    PackageInfo info = (PackageInfo) packageInfo;
                    if (info != null) {
                        // Example: versionName 1.4 and long version code 140 give "<package> 1.4
                        // (140)"; a non-null text ends the loop.
                        found = packageName + " " + info.versionName + " (" + info.getLongVersionCode() + ")";
                    } else {
                        found = null;
                    }
                } while (found == null);
                // An empty name list or no installed package leaves found null, and the line then
                // reads not found.
                String mediaProvider = found == null ? "not found" : found;

                List lines = ConnectionUtils.newList();
                lines.add("NC Media Provider 0.1.1 (2, release)");
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String device = Build.DEVICE;
                // Reads as Phone: manufacturer model (device); for example, make M, model X1 and
                // device x1 give Phone: M X1 (x1).
                lines.add(Util.builderOf("Phone: ", manufacturer, " ", model, " (").append(device).append(")").toString());
                lines.add("Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + "), build "
                        + Build.DISPLAY + ", patch " + Build.VERSION.SECURITY_PATCH);
                lines.add("MediaProvider: ".concat(mediaProvider));
                lines.add("Picker: "
                        .concat(PhotoPickerDetector.isPhotoPickerAvailable(applicationContext) ? "newer (photo picker app)"
                        : "older (inside MediaProvider)"));
                lines.add("Activation: allowed=" + activation.allowed + ", selected=" + activation.selected);
                // Signed in is true whenever an account object exists, independent of what isReady
                // reports.
                lines.add("Signed in: " + (account != null) + ", ready: " + viewModel.isReady());
                if (library != null) {
                    long lastCheck = library.lastCheck;
                    lines.add("Library: " + library.itemCount + " items, generation " + library.generation + ", "
                            + library.matchedCount + " matched to the phone's copies");
                    lines.add("Last check: "
                            + (lastCheck == 0L ? "never" : DateFormat.getDateTimeInstance().format(new Date(lastCheck))));
                    String lastError = library.lastError;
                    lines.add("Last error: ".concat(lastError == null ? "none" : lastError));
                    CacheSizes caches = library.caches;
                    // Byte counts are printed raw with a B suffix, and originals show used of
                    // limit, e.g. Caches: previews 2048 B, originals 500 of 1000 B, pre-cache 0 B.
                    long previewBytes = caches.previews.bytes;
                    CacheUsage originals = caches.originals;
                    long originalBytes = originals.used;
                    long originalLimit = originals.limit;
                    long preCacheBytes = caches.preCache.bytes;
                    StringBuilder builder = new StringBuilder("Caches: previews ");
                    builder.append(previewBytes);
                    builder.append(" B, originals ");
                    builder.append(originalBytes);
                    Util.appendLong(builder, " of ", originalLimit, " B, pre-cache ");
                    lines.add(builder.append(preCacheBytes).append(" B").toString());
                }
                if (memories != null) {
                    // The on flag comes from settings rather than from the memories status object.
                    boolean memoriesOn = settings.memoriesEnabled();
                    String version = memories.version;
                    // A null version prints not checked.
                    lines.add("Memories: on=" + memoriesOn + ", version=" + (version == null ? "not checked" : version)
                            + ", supported=" + memories.isSupported() + ", dated=" + memories.dated
                            + ", live videos=" + memories.liveVideos);
                }
                lines.add("People available: "
                        + (viewModel.peopleEnabled()
                        && ((SharedPreferences) settings.prefs).getBoolean("people_available", false)));
                lines.add("Pre-cache: on=" + settings.isPrecacheEnabled() + ", months=" + settings.preCacheMonths()
                        + ", bytes=" + settings.preCacheBytes());
                lines.add("Phone photos: full access=" + viewModel.hasFullAccess());
                lines.add("Photo keyboard enabled: " + ImeChecks.isKeyboardEnabled(applicationContext));
                // An empty line separates the status block from the log dump.
                lines.add("");
                lines.add("Recent log lines:");

                // logcat filter: verbose for the app's tags, silent for everything else
                Iterable logTags = DiagnosticsConfig.LOG_TAGS;
                // Example: tags Sync and Db become Sync:V and Db:V, with *:S appended after them.
                ArrayList filters = new ArrayList<>(ListUtils.collectionSizeOrDefault(logTags));
                Iterator tags = logTags.iterator();
                while (tags.hasNext()) {
                    filters.add((String) tags.next() + ":V");
                }
                ArrayList allFilters = ListUtils.plus(filters, "*:S");
                // Runs logcat -d to dump the buffer and exit, with -v time timestamps and at most
                // the last 400 lines from -t 400, followed by the filters. 5L is also passed to
                // ProcessRunner.run, and only the output text is kept.
                String logOutput = ProcessRunner.run(ListUtils.plus(
                        ArrayUtils.toList(new String[]{"logcat", "-d", "-v", "time", "-t", "400"}), allFilters), 5L).output;
                // Empty or whitespace-only output is shown as (none).
                lines.add(StringUtils.isBlank(logOutput) ? "(none)" : logOutput);
                List report = ConnectionUtils.build(lines);

                // Server address, host and user name are replaced by placeholders in the report
                HashMapBuilder replacements = new HashMapBuilder();
                if (account != null) {
                    String serverUrl = account.serverUrl;
                    if (serverUrl != null) {
                        // Both the full URL and its parsed host map to <server>, so the host is
                        // masked even where it appears without scheme or path; a URL without a
                        // host adds only the full string.
                        replacements.put(serverUrl, "<server>");
                        Uri uri = Uri.parse(serverUrl);
                        String host = uri.getHost();
                        if (host != null) {
                            String previous = (String) replacements.put(host, "<server>");
                        }
                    }
                }
                if (account != null) {
                    String userName = account.userName;
                    if (userName != null) {
                        replacements.put(userName, "<user>");
                    }
                }
                HashMapBuilder built = replacements.build();
                // Lines are joined with newlines before any masking, so server and user text
                // inside the log dump is masked too.
                String text = ListUtils.joinToString(report, "\n", null, null, null, 62);
                Set entries = built.entrySet();
                ArrayList keyed = new ArrayList<>();
                Iterator entryIterator = entries.iterator();
                while (entryIterator.hasNext()) {
                    Object candidate = entryIterator.next();
                    if (!StringUtils.isBlank((CharSequence) ((Map.Entry) candidate).getKey())) {
                        keyed.add(candidate);
                    }
                }
                // Masking runs in the order set by EntryComparator(0). That order matters when one
                // key contains another, because an earlier replacement changes the text that later
                // patterns search.
                for (Map.Entry entry : (List<Map.Entry>) ListUtils.sortedWith(keyed, new EntryComparator(0))) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Pattern.quote makes the key literal, so characters such as dots in a host
                    // are not treated as regex syntax.
                    String quoted = Pattern.quote(key);
                    // The lookarounds forbid a letter, digit or underscore on either side, so the
                    // key demo is replaced in "user demo." but not inside demos or demo_1.
                    String regex = Util.concat("(?<![A-Za-z0-9_])", quoted, "(?![A-Za-z0-9_])");
                    RegexFlag[] flags = RegexFlag.$VALUES;
                    Pattern pattern = Pattern.compile(regex, 66);
                    // replaceAll treats $ and backslash in the replacement specially; the
                    // placeholders <server> and <user> contain neither.
                    text = pattern.matcher(text).replaceAll(value);
                }
                return text;
            }
        }
    }
}
