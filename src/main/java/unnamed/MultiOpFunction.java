/*
 * Implements a Kotlin two-argument function whose operation is picked by kind and whose receiver
 * is the mutable state field, which must already hold the type that kind expects when invoke runs.
 * Kind 0 reads a block of bytes from a stream reader. Kinds 1 and 2 turn a WebDAV href and its
 * property map into a record, which is handed to a sink or appended to a list. Kind 3 is a fold
 * step over coroutine context elements that counts matches and checks job ancestry. Kind 4 and
 * every other kind find the next delimiter in a character sequence and return its index and match
 * length as a Pair.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class MultiOpFunction implements Function2 {
    /**
     * Receiver for the chosen operation; invoke casts it without checking, so a state of the wrong
     * type fails with ClassCastException.
     */
    public Object state;
    // Selects which operation invoke performs on state.
    public final int kind;

    public MultiOpFunction(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        String defaultValue = "";
        Object state = this.state;
        switch (i) {
            case 0: {
                // State is a StreamReader; p1 is the offset as a Long and p2 the byte count as an
                // Integer. A negative count fails when the array is allocated, before any read
                // happens.
                StreamReader streamReader = (StreamReader)state;
                long longValue = (Long) p1;
                int intValue = (Integer) p2;
                // The array is sized exactly to the requested count, filled from index 0 and
                // returned once read returns.
                byte[] bytes = new byte[intValue];
                try {
                    streamReader.read(longValue, bytes, 0, intValue);
                } catch (Exception e) {
                    // A failed read leaves invoke unchanged; invoke declares no exceptions.
                    throw MultiOpFunction.<RuntimeException>rethrow(e);
                }
                return bytes;
            }
            case 1: {
                DavResource dav;
                // State is the sink; p1 is the href and p2 maps qualified property names to string
                // values. A record is built only when both a file id and a content type are
                // present; otherwise nothing reaches the sink.
                ResourceSink resourceSink = (ResourceSink)state;
                String str = (String)p1;
                Map map = (Map)p2;
                // Calling getClass forces a NullPointerException on a null href or map before any
                // lookup.
                str.getClass();
                map.getClass();
                // Width and height are read directly under this name plus a suffix, not through
                // findProperty.
                String photoSizeProp = DavPropertyUtils.qualifiedName("http://nextcloud.org/ns", "metadata-photos-size");
                String ocFileId = DavPropertyUtils.findProperty(map, "http://owncloud.org/ns", "fileid");
                if (ocFileId != null) {
                    String rawET = DavPropertyUtils.findProperty(map, "", "getetag");
                    String eT = null;
                    if (rawET != null) {
                        // The etag's surrounding quote characters go through removeSurrounding; a
                        // missing etag becomes the empty string.
                        eT = StringUtils.removeSurrounding(rawET, '"');
                    }
                    String eTag = eT != null ? eT : defaultValue;
                    String contentType = DavPropertyUtils.findProperty(map, "", "getcontenttype");
                    if (contentType != null) {
                        String rawSize = DavPropertyUtils.findProperty(map, "", "getcontentlength");
                        Long lengthBoxed;
                        long contentLength;
                        // A missing or unparseable length falls back to 0 and does not stop the
                        // record from being built.
                        if (rawSize != null && (lengthBoxed = NumberParser.parseLongOrNull(rawSize)) != null) {
                            contentLength = lengthBoxed;
                        } else {
                            contentLength = 0L;
                        }
                        String rawModified = DavPropertyUtils.findProperty(map, "", "getlastmodified");
                        long lastModified;
                        if (rawModified != null) {
                            // Space-separated parts; the fast path below reads the day at index 1,
                            // the month name at 2, the year at 3 and the time at 4, and expects
                            // the zone at 5.
                            List parts = StringUtils.split(rawModified, new char[]{' '}, 0, 6);
                            Long modifiedMillis;
                            parse: {
                                // Six parts ending in GMT are read field by field; anything else is parsed as RFC 1123.
                                if (parts.size() == 6 && Intrinsics.areEqual(parts.get(5), "GMT")) {
                                    List components = StringUtils.split((CharSequence) parts.get(4), new char[]{':'}, 0, 6);
                                    // Adding one turns the list position into a 1-based month, so
                                    // the first name in MONTH_NAMES gives 1. An unknown name gives
                                    // 0, which sends the value to the RFC 1123 parse instead.
                                    int monthIndex = DavPropertyUtils.MONTH_NAMES.indexOf(parts.get(2)) + 1;
                                    if (monthIndex > 0 && components.size() == 3) {
                                        Object result;
                                        try {
                                            // Builds the time in UTC and scales seconds to
                                            // milliseconds. A non-numeric or out-of-range field
                                            // throws and is captured as a failure, which yields
                                            // null without falling back to the RFC 1123 parser.
                                            result = LocalDateTime.of(Integer.parseInt((String) parts.get(3)), monthIndex,
                                                    Integer.parseInt((String) parts.get(1)),
                                                    Integer.parseInt((String) components.get(0)),
                                                    Integer.parseInt((String) components.get(1)),
                                                    Integer.parseInt((String) components.get(2)))
                                                    .toEpochSecond(ZoneOffset.UTC) * 1000L;
                                        } catch (Throwable th) {
                                            result = ConnectionUtils.createFailure(th);
                                        }
                                        // A captured failure maps to null, which the check below
                                        // turns into 0.
                                        modifiedMillis = (Long) (result instanceof Result.Failure ? null : result);
                                        break parse;
                                    }
                                }
                                Object result;
                                try {
                                    // Reached when the header is not six parts ending in GMT, or
                                    // when its month or time part does not fit; the result is in
                                    // epoch milliseconds.
                                    result = ZonedDateTime.parse(rawModified, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant()
                                            .toEpochMilli();
                                } catch (Throwable th) {
                                    result = ConnectionUtils.createFailure(th);
                                }
                                modifiedMillis = (Long) (result instanceof Result.Failure ? null : result);
                            }
                            if (modifiedMillis != null) {
                                lastModified = modifiedMillis;
                            } else {
                                lastModified = 0L;
                            }
                        } else {
                            lastModified = 0L;
                        }
                        String rawTaken = DavPropertyUtils.findProperty(map, "http://nextcloud.org/ns", "metadata-photos-original_date_time");
                        Long originalEpochMillis;
                        if (rawTaken != null) {
                            // The value is read as epoch seconds, so 42 becomes 42000
                            // milliseconds. Zero, negative or unparseable values leave the
                            // original time null.
                            Long takenSeconds = NumberParser.parseLongOrNull(rawTaken);
                            if (takenSeconds != null) {
                                if (takenSeconds.longValue() <= 0L) {
                                    takenSeconds = null;
                                }
                                if (takenSeconds != null) {
                                    originalEpochMillis = takenSeconds * 1000L;
                                } else {
                                    originalEpochMillis = null;
                                }
                            } else {
                                originalEpochMillis = null;
                            }
                        } else {
                            originalEpochMillis = null;
                        }
                        // A missing or non-decimal width or height defaults to 0, as the content
                        // length does.
                        String rawW = (String) map.get(photoSizeProp.concat("/width"));
                        Integer parsedWidth;
                        int width;
                        if (rawW != null && (parsedWidth = NumberParser.parseIntOrNull(rawW, 10)) != null) {
                            width = parsedWidth;
                        } else {
                            width = 0;
                        }
                        String rawH = (String) map.get(photoSizeProp.concat("/height"));
                        Integer parsedHeight;
                        int height;
                        if (rawH != null && (parsedHeight = NumberParser.parseIntOrNull(rawH, 10)) != null) {
                            height = parsedHeight;
                        } else {
                            height = 0;
                        }
                        // Favorite is true only for the exact string 1, and hidden only for the
                        // exact string true; any other value, or no value, gives false.
                        boolean favorite = Intrinsics.areEqual(DavPropertyUtils.findProperty(map, "http://owncloud.org/ns", "favorite"), "1");
                        boolean hidden = Intrinsics.areEqual(DavPropertyUtils.findProperty(map, "http://nextcloud.org/ns", "hidden"), "true");
                        DavResource anon = new DavResource();
                        anon.href = str;
                        anon.fileId = ocFileId;
                        anon.etag = eTag;
                        anon.contentType = contentType;
                        anon.contentLength = contentLength;
                        anon.lastModified = lastModified;
                        anon.originalDateTime = originalEpochMillis;
                        anon.width = width;
                        anon.height = height;
                        anon.favorite = favorite;
                        anon.hidden = hidden;
                        // Orders the field writes before the record's reference is stored and
                        // passed on.
                        VarHandle.storeStoreFence();
                        dav = anon;
                    }
                    else {
                        dav = null;
                    }
                }
                else {
                    dav = null;
                }
                if (dav != null) {
                    resourceSink.accept(dav);
                }
                return unit;
            }
            case 2: {
                // State is the list that collects entries; p1 is the href and p2 the property map.
                // Unlike kind 1, every call appends one entry, even when properties are missing.
                ArrayList list = (ArrayList)state;
                String str = (String)p1;
                Map props = (Map)p2;
                str.getClass();
                props.getClass();
                String rawETTwo = (String)props.get(DavPropertyUtils.qualifiedName("", "getetag"));
                String etagTwo;
                String str2;
                if (rawETTwo != null) {
                    str2 = StringUtils.removeSurrounding(rawETTwo, '"');
                } else {
                    str2 = null;
                }
                if (str2 != null) {
                    etagTwo = str2;
                }
                else {
                    etagTwo = defaultValue;
                }

                // The entry counts as a directory when the map has a key for a collection child
                // under resourcetype, whatever that key's value is.
                boolean collection = props.containsKey(DavPropertyUtils.qualifiedName("", "resourcetype").concat("/collection"));
                String ocId = (String)props.get(DavPropertyUtils.qualifiedName("http://owncloud.org/ns", "fileid"));
                // An absent or empty file id is stored as null, so a missing id always has a
                // single representation.
                if (ocId == null || ocId.length() <= 0) {
                    ocId = null;
                }
                boolean encryptedFlag = Intrinsics.areEqual(props.get(DavPropertyUtils.qualifiedName("http://nextcloud.org/ns", "is-encrypted")), "1");
                DavEntry entry = new DavEntry();
                entry.href = str;
                entry.etag = etagTwo;
                entry.directory = collection;
                entry.fileId = ocId;
                entry.encrypted = encryptedFlag;
                // Orders the field writes before the entry becomes reachable through the list.
                VarHandle.storeStoreFence();
                list.add(entry);
                return unit;
            }
            case 3: {
                // Fold step over a coroutine context: state is the collector whose collectContext
                // is compared, p1 is the running count and p2 the current element. An element
                // identical to the one stored in collectContext under the same key adds one; a
                // different element sets the count to Integer.MIN_VALUE.
                SafeCollector slotTable = (SafeCollector)state;
                int i2 = (Integer) p1;
                CoroutineContext.Element slot = (CoroutineContext.Element)p2;
                CoroutineContext.Key key = slot.getKey();
                CoroutineContext.Element child3 = slotTable.collectContext.get(key);
                // For the job key, the emitting job must descend from the collect context's job
                // through scoped coroutines only, rather than be equal to it.
                if (key == Job.Key) {
                    Job child3Two = (Job) child3;
                    Job slotTwo = (Job) slot;
                    Job cs = slotTwo;
                    // Walk up through scoped coroutines until the expected parent or a real job is reached.
                    while (true) {
                        if (cs == null) {
                            break;
                        } else if (cs == child3Two || !(cs instanceof ScopeCoroutine)) {
                            break;
                        } else {
                            ScopeCoroutine c = (ScopeCoroutine) cs;
                            ChildHandle pJ = c.getParentHandle$kotlinx_coroutines_core();
                            if (pJ != null) {
                                cs = pJ.getParent();
                            } else {
                                cs = null;
                            }
                        }
                    }
                    // A match adds one only when the collect context has a job; when both are null
                    // the walk ended on null, and the count stays unchanged.
                    if (cs == child3Two){
                        if (child3Two != null) {
                            i2 += 1;
                        }
                    } else {
                        // Any other ancestor means the emission came from a different coroutine,
                        // so the call fails with this message.
                        String str = "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of " + cs + ", expected child of " + child3Two + ".\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'";
                        throw new IllegalStateException(str.toString());
                    }
                } else if (slot != child3) {
                    i2 = Integer.MIN_VALUE;
                } else {
                    ++i2;
                }
                return Integer.valueOf(i2);
            }
            case 4: {
                // State is the delimiter array; p1 is the text and p2 the start index. The
                // case-sensitive search returns the first delimiter's index with a match length of
                // 1, or null when none is left; for example, comma and semicolon in a;b from index
                // 0 give (1, 1).
                char[] charArray = (char[])state;
                CharSequence charSequence = (CharSequence)p1;
                int startIndex = (Integer) p2;
                charSequence.getClass();
                int arrIndex = StringUtils.indexOfAny(charSequence, charArray, startIndex, false);
                if (arrIndex < 0) {
                    return null;
                }
                return new Pair(arrIndex, Integer.valueOf(1));
            }
            default: {
                // State is a list of delimiter strings, and the result pairs the match index with
                // the matched string's length, or is null. A single delimiter uses a direct
                // indexOf search; otherwise each position is tried in turn.
                List list = (List)state;
                CharSequence charSequence = (CharSequence)p1;
                int startIndex = (Integer) p2;
                charSequence.getClass();
                Pair found;
                search: {
                    if (list.size() == 1) {
                        String myString = (String) ListUtils.first(list);
                        int charSeq = StringUtils.indexOf(charSequence, myString, startIndex, false, 4);
                        found = charSeq >= 0 ? new Pair(charSeq, myString) : null;
                    } else {
                        // A negative start is clamped to 0, and the range runs up to the text
                        // length inclusive, so the position just past the last character is tried
                        // too.
                        startIndex = startIndex < 0 ? 0 : startIndex;
                        IntProgression progression = new IntRange(startIndex, charSequence.length());
                        boolean isString = charSequence instanceof String;
                        int step = progression.getStep();
                        int last = progression.getLast();
                        // String texts use String.regionMatches directly, while other sequences go
                        // through StringUtils.regionMatches; both keep case.
                        if (isString) {
                            if ((step > 0 && startIndex <= last) || (step < 0 && last <= startIndex)) {
                                while (true) {
                                    // At each position the delimiters are tried in list order, and
                                    // the first match wins even if a longer one would also match
                                    // there. With the list ab, abc and the text xabc from 0,
                                    // position 0 fails and position 1 gives (1, ab), reported as
                                    // (1, 2).
                                    Iterator iterator = list.iterator();
                                    Object element;
                                    String str2;
                                    do {
                                        if (!iterator.hasNext()) {
                                            element = null;
                                            break;
                                        }
                                        element = iterator.next();
                                        str2 = (String) element;
                                    } while (!str2.regionMatches(0, (String) charSequence, startIndex, str2.length()));
                                    String element2 = (String) element;
                                    if (element2 != null) {
                                        found = new Pair(startIndex, element2);
                                        break search;
                                    }
                                    // Stops once the last position of the range has been tried.
                                    if (startIndex == last) {
                                        break;
                                    }
                                    startIndex += step;
                                }
                                found = null;
                            } else {
                                found = null;
                            }
                        } else if ((step > 0 && startIndex <= last) || (step < 0 && last <= startIndex)) {
                            while (true) {
                                Iterator iterator = list.iterator();
                                Object element;
                                String str2;
                                do {
                                    if (!iterator.hasNext()) {
                                        element = null;
                                        break;
                                    }
                                    element = iterator.next();
                                    str2 = (String) element;
                                } while (!StringUtils.regionMatches(str2, 0, charSequence, startIndex, str2.length(), false));
                                String element2 = (String) element;
                                if (element2 != null) {
                                    found = new Pair(startIndex, element2);
                                    break search;
                                }
                                if (startIndex == last) {
                                    break;
                                }
                                startIndex += step;
                            }
                            found = null;
                        } else {
                            found = null;
                        }
                    }
                }
                // Replace the matched string with its length.
                Pair result;
                if (found != null) {
                    Object first = found.getFirst();
                    Integer length = ((String) found.getSecond()).length();
                    result = new Pair(first, length);
                } else {
                    result = null;
                }
                return result;
            }
        }
    }
}
