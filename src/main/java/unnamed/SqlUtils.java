/*
 * Static forwards to Room's StringUtil, Kotlin's ComparisonsKt and media3's CeaUtil; the
 * package-private constructor keeps it from being created outside the package.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.TrackOutput;
import androidx.room.util.StringUtil;

import kotlin.comparisons.ComparisonsKt;

/**
 * SQL placeholders, null-safe comparison, and caption data of SEI messages.
 */
public class SqlUtils {

    SqlUtils() {}

    /** Appends count comma-separated "?" to builder. */
    public static void appendPlaceholders(StringBuilder builder, int count) {
        // For example, a count of 3 appends "?,?,?", for use in an IN (...) list.
        StringUtil.appendPlaceholders(builder, count);
    }

    /** Compares two values; null comes before any other value. */
    public static int compareValues(Comparable first, Comparable second) {
        // Two nulls compare equal; otherwise compareTo decides, so both values must be mutually
        // comparable.
        return ComparisonsKt.compareValues(first, second);
    }

    public static void consume(long presentationTimeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        // Media3 parses the SEI payload in seiBuffer and writes the caption samples it finds to
        // every output at presentationTimeUs.
        CeaUtil.consume(presentationTimeUs, seiBuffer, outputs);
    }

    public static void consumeCcData(long presentationTimeUs, ParsableByteArray ccDataBuffer, TrackOutput[] outputs) {
        // Unlike consume, the buffer already holds the caption bytes themselves, with no SEI
        // message around them.
        CeaUtil.consumeCcData(presentationTimeUs, ccDataBuffer, outputs);
    }
}
