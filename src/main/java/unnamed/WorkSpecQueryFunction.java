/*
 * Packs many small callbacks into one Function1, with the branch picked by the kind number fixed
 * at construction; invoke casts its argument to the type that branch expects and returns the
 * result as Object. Most kinds take an SQLiteConnection, prepare one SQL statement, step through
 * its rows into a list or a single value, and close the statement on the way out. Two kinds
 * instead take a statement the caller already prepared and leave it open. The rest read a whole
 * InputStream, build small XML fragments, walk a Throwable or TreeNode, filter files, or call a
 * ProviderSelector. The default kind writes schedule_requested_at values that the kind 20 query
 * then filters on.
 */
package unnamed;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTypeConverters;

import java.io.File;
import java.io.InputStream;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.builders.SetBuilder;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;

public final class WorkSpecQueryFunction implements Function1<Object, Object> {
    /**
     * Selects the branch of invoke and never changes, so each instance always runs the same
     * callback; values 0 to 22 have their own cases and every other value, negative ones included,
     * falls to the default update.
     */
    public final int kind;

    public WorkSpecQueryFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // The outer try catches whatever a case throws, including a ClassCastException when obj is
        // not the type that kind expects, and passes it to rethrow so it leaves invoke unwrapped.
        try {
            // Declared outside the switch because all cases share one scope; only the parent
            // lookup in case 6 uses it.
            Object obj2;
            switch (this.kind) {
                case 0:
                    SQLiteConnection db = (SQLiteConnection) obj;
                    // Only rows with a non-null mediaStoreUri come back; column 0 is id and column
                    // 1 is mediaStoreUri, matching the SELECT order.
                    SQLiteStatement stmt = db.prepare("SELECT id, mediaStoreUri FROM media WHERE mediaStoreUri IS NOT NULL");
                    try {
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            String idText = stmt.getText(0);
                            String mediaStoreUriText = stmt.getText(1);
                            MediaUri mediaUri = new MediaUri();
                            mediaUri.id = idText;
                            mediaUri.mediaStoreUri = mediaStoreUriText;
                            // The fence keeps the writes to id and mediaStoreUri from being
                            // reordered after the later write that adds the object to the list.
                            VarHandle.storeStoreFence();
                            arrayList.add(mediaUri);
                        }
                        // An empty result set yields an empty list, never null.
                        return arrayList;
                    } finally {
                        // The finally closes the statement both after a normal return and when a
                        // step or read throws.
                        stmt.close();
                    }
                case 1:
                    SQLiteConnection db2 = (SQLiteConnection) obj;
                    // Stepping once runs the delete. Unit.INSTANCE is returned whether or not any row was
                    // removed.
                    SQLiteStatement stmt3 = db2.prepare("DELETE FROM person_item");
                    try {
                        stmt3.step();
                        return Unit.INSTANCE;
                    } finally {
                        stmt3.close();
                    }
                case 2:
                    SQLiteConnection db3 = (SQLiteConnection) obj;
                    SQLiteStatement stmt2 = db3.prepare("SELECT * FROM memories_day");
                    try {
                        // Column positions are looked up by name once, before stepping, so the
                        // loop reads each row by index; with SELECT * the positions follow the
                        // table's column order and are not hard-coded.
                        int columnIndexOf = ThemeUtils.columnIndexOf(stmt2, "dayId");
                        int columnIndexOf2 = ThemeUtils.columnIndexOf(stmt2, "count");
                        ArrayList arrayList2 = new ArrayList();
                        while (stmt2.step()) {
                            // Both columns are read as long and narrowed with a plain int cast, so
                            // a value beyond the int range wraps rather than failing.
                            arrayList2.add(new MemoriesDay((int) stmt2.getLong(columnIndexOf), (int) stmt2.getLong(columnIndexOf2)));
                        }
                        return arrayList2;
                    } finally {
                        stmt2.close();
                    }
                case 3:
                    SQLiteConnection db4 = (SQLiteConnection) obj;
                    // Lists each day once that has a memories_file row whose etag differs from the
                    // media row with the same id. The inner join drops files with no media row,
                    // and a NULL etag on either side makes the comparison NULL, so such rows are
                    // not listed either.
                    SQLiteStatement stmt6 = db4.prepare("SELECT DISTINCT m.dayId FROM memories_file m JOIN media f ON f.id = m.id WHERE f.etag != m.etag");
                    try {
                        ArrayList arrayList3 = new ArrayList();
                        while (stmt6.step()) {
                            arrayList3.add(Integer.valueOf((int) stmt6.getLong(0)));
                        }
                        return arrayList3;
                    } finally {
                        stmt6.close();
                    }
                case 4:
                    SQLiteConnection db5 = (SQLiteConnection) obj;
                    SQLiteStatement stmt5 = db5.prepare("SELECT * FROM media WHERE href LIKE ?");
                    try {
                        // The pattern is bound as a parameter rather than written into the SQL;
                        // with % on both ends it matches an href containing the path anywhere,
                        // e.g. /x/remote.php/dav/photos/u/a.jpg matches while
                        // /x/remote.php/dav/files/u/a.jpg does not.
                        stmt5.bindText(1, "%/remote.php/dav/photos/%");
                        int columnIndexOf3 = ThemeUtils.columnIndexOf(stmt5, "id");
                        int columnIndexOf4 = ThemeUtils.columnIndexOf(stmt5, "href");
                        int columnIndexOf5 = ThemeUtils.columnIndexOf(stmt5, "etag");
                        int columnIndexOf6 = ThemeUtils.columnIndexOf(stmt5, "fileName");
                        int columnIndexOf7 = ThemeUtils.columnIndexOf(stmt5, "mimeType");
                        int columnIndexOf8 = ThemeUtils.columnIndexOf(stmt5, "sizeBytes");
                        int columnIndexOf9 = ThemeUtils.columnIndexOf(stmt5, "lastModifiedMillis");
                        int columnIndexOf10 = ThemeUtils.columnIndexOf(stmt5, "dateTakenMillis");
                        int columnIndexOf11 = ThemeUtils.columnIndexOf(stmt5, "durationMillis");
                        int columnIndexOf12 = ThemeUtils.columnIndexOf(stmt5, "width");
                        int columnIndexOf13 = ThemeUtils.columnIndexOf(stmt5, "height");
                        int columnIndexOf14 = ThemeUtils.columnIndexOf(stmt5, "isFavorite");
                        int columnIndexOf15 = ThemeUtils.columnIndexOf(stmt5, "generation");
                        int columnIndexOf16 = ThemeUtils.columnIndexOf(stmt5, "folder");
                        int columnIndexOf17 = ThemeUtils.columnIndexOf(stmt5, "mediaStoreUri");
                        int columnIndexOf18 = ThemeUtils.columnIndexOf(stmt5, "listedDateMillis");
                        int columnIndexOf19 = ThemeUtils.columnIndexOf(stmt5, "listedWidth");
                        int columnIndexOf20 = ThemeUtils.columnIndexOf(stmt5, "listedHeight");
                        int columnIndexOf21 = ThemeUtils.columnIndexOf(stmt5, "recordedMillis");
                        int columnIndexOf22 = ThemeUtils.columnIndexOf(stmt5, "isLiveVideo");
                        ArrayList arrayList4 = new ArrayList();
                        while (stmt5.step()) {
                            // Arguments follow the lookup order above. isFavorite and isLiveVideo
                            // become true for any nonzero value; mediaStoreUri is the only column
                            // checked for NULL and may pass null, while the other text columns are
                            // read directly.
                            arrayList4.add(new MediaItemRef(stmt5.getText(columnIndexOf3), stmt5.getText(columnIndexOf4), stmt5.getText(columnIndexOf5), stmt5.getText(columnIndexOf6), stmt5.getText(columnIndexOf7), stmt5.getLong(columnIndexOf8), stmt5.getLong(columnIndexOf9), stmt5.getLong(columnIndexOf10), stmt5.getLong(columnIndexOf11), (int) stmt5.getLong(columnIndexOf12), (int) stmt5.getLong(columnIndexOf13), ((int) stmt5.getLong(columnIndexOf14)) != 0, stmt5.getLong(columnIndexOf15), stmt5.getText(columnIndexOf16), stmt5.isNull(columnIndexOf17) ? null : stmt5.getText(columnIndexOf17), stmt5.getLong(columnIndexOf18), (int) stmt5.getLong(columnIndexOf19), (int) stmt5.getLong(columnIndexOf20), stmt5.getLong(columnIndexOf21), ((int) stmt5.getLong(columnIndexOf22)) != 0));
                        }
                        return arrayList4;
                    } finally {
                        stmt5.close();
                    }
                case 5:
                    Throwable e = (Throwable) obj;
                    // Returns only the direct cause, which getCause gives as null when none was
                    // set.
                    return e.getCause();
                case 6:
                    TreeNode it = (TreeNode) obj;
                    Object parent = it.parent;
                    // A parent of any other type, or a null parent, yields null instead of a
                    // ClassCastException.
                    if (parent instanceof TreeNode) {
                        obj2 = parent;
                    } else {
                        obj2 = null;
                    }
                    return (TreeNode) obj2;
                case 7:
                    TreeNode it2 = (TreeNode) obj;
                    // Plain concatenation: key k and value 3 give "k=3", and a null key or value
                    // prints as null.
                    return it2.key + "=" + it2.value;
                case 8:
                    File it3 = (File) obj;
                    // True only for regular files whose name ends in neither .part nor .none; e.g.
                    // a.jpg passes, while a.jpg.part and any directory do not.
                    if ((!it3.isFile() || it3.getName().endsWith(".part") || it3.getName().endsWith(".none")) ? false : true) {
                        return true;
                    } else {
                        return false;
                    }
                case 9:
                    InputStream it4 = (InputStream) obj;
                    // Reads the stream to its end into a new byte array and does not close it, so
                    // closing stays with the caller.
                    return ByteStreamsKt.readBytes(it4);
                case 10:
                    InputStream it5 = (InputStream) obj;
                    // Same behaviour as kind 9.
                    return ByteStreamsKt.readBytes(it5);
                case 11:
                    InputStream it6 = (InputStream) obj;
                    // Same behaviour as kind 9.
                    return ByteStreamsKt.readBytes(it6);
                case 12:
                    ProviderSelector selector = (ProviderSelector) obj;
                    // Returns whatever selectProvider returns, unchanged.
                    return selector.selectProvider();
                case 13:
                    String it7 = (String) obj;
                    // Wraps the text as an empty XML element, e.g. getetag becomes <getetag/>; the
                    // text is inserted as is, with no escaping.
                    return "<" + it7 + "/>";
                case 14:
                    String it8 = (String) obj;
                    // Builds an equality test on displayname; only the passed-in name goes through
                    // XmlEscaper.escape before landing between the literal tags, while the markup
                    // around it is used as written.
                    return Strings.concat("<d:eq><d:prop><d:displayname/></d:prop><d:literal>", XmlEscaper.escape(it8), "</d:literal></d:eq>");
                case 15:
                    SQLiteConnection db6 = (SQLiteConnection) obj;
                    // DISTINCT collapses repeated work_spec_id values, so each id appears once, in
                    // whatever order SQLite returns them.
                    SQLiteStatement stmt4 = db6.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                    try {
                        ArrayList arrayList5 = new ArrayList();
                        while (stmt4.step()) {
                            arrayList5.add(stmt4.getText(0));
                        }
                        return arrayList5;
                    } finally {
                        stmt4.close();
                    }
                case 16:
                    SQLiteStatement rowStatement = (SQLiteStatement) obj;
                    // Steps the caller's statement once and reports whether it produced a row; the
                    // statement is neither closed nor reset here, so it stays with the caller.
                    return Boolean.valueOf(rowStatement.step());
                case 17:
                    SQLiteStatement rowStatement2 = (SQLiteStatement) obj;
                    // A SetBuilder drops repeats, so column-0 values 4, 4, 7 yield a set holding 4
                    // and 7; each value is narrowed to int before adding.
                    SetBuilder list = new SetBuilder();
                    while (rowStatement2.step()) {
                        list.add((int) rowStatement2.getLong(0));
                    }
                    // The built set passes through ThemeUtils.emptyIfNoEntries on the way out; as
                    // in kind 16, the statement is left open.
                    return ThemeUtils.emptyIfNoEntries(list);
                case 18:
                    SQLiteConnection db7 = (SQLiteConnection) obj;
                    // Loads every row whose stored state is 1 into a full WorkSpec.
                    SQLiteStatement stmt7 = db7.prepare("SELECT * FROM workspec WHERE state=1");
                    try {
                        int columnIndexOf23 = ThemeUtils.columnIndexOf(stmt7, "id");
                        int columnIndexOf24 = ThemeUtils.columnIndexOf(stmt7, "state");
                        int columnIndexOf25 = ThemeUtils.columnIndexOf(stmt7, "worker_class_name");
                        int columnIndexOf26 = ThemeUtils.columnIndexOf(stmt7, "input_merger_class_name");
                        int columnIndexOf27 = ThemeUtils.columnIndexOf(stmt7, "input");
                        int columnIndexOf28 = ThemeUtils.columnIndexOf(stmt7, "output");
                        int columnIndexOf29 = ThemeUtils.columnIndexOf(stmt7, "initial_delay");
                        int columnIndexOf30 = ThemeUtils.columnIndexOf(stmt7, "interval_duration");
                        int columnIndexOf31 = ThemeUtils.columnIndexOf(stmt7, "flex_duration");
                        int columnIndexOf32 = ThemeUtils.columnIndexOf(stmt7, "run_attempt_count");
                        int columnIndexOf33 = ThemeUtils.columnIndexOf(stmt7, "backoff_policy");
                        int columnIndexOf34 = ThemeUtils.columnIndexOf(stmt7, "backoff_delay_duration");
                        int columnIndexOf35 = ThemeUtils.columnIndexOf(stmt7, "last_enqueue_time");
                        int columnIndexOf36 = ThemeUtils.columnIndexOf(stmt7, "minimum_retention_duration");
                        int columnIndexOf37 = ThemeUtils.columnIndexOf(stmt7, "schedule_requested_at");
                        int columnIndexOf38 = ThemeUtils.columnIndexOf(stmt7, "run_in_foreground");
                        int columnIndexOf39 = ThemeUtils.columnIndexOf(stmt7, "out_of_quota_policy");
                        int columnIndexOf40 = ThemeUtils.columnIndexOf(stmt7, "period_count");
                        int columnIndexOf41 = ThemeUtils.columnIndexOf(stmt7, "generation");
                        int columnIndexOf42 = ThemeUtils.columnIndexOf(stmt7, "next_schedule_time_override");
                        int columnIndexOf43 = ThemeUtils.columnIndexOf(stmt7, "next_schedule_time_override_generation");
                        int columnIndexOf44 = ThemeUtils.columnIndexOf(stmt7, "stop_reason");
                        int columnIndexOf45 = ThemeUtils.columnIndexOf(stmt7, "trace_tag");
                        int columnIndexOf46 = ThemeUtils.columnIndexOf(stmt7, "backoff_on_system_interruptions");
                        int columnIndexOf47 = ThemeUtils.columnIndexOf(stmt7, "required_network_type");
                        int columnIndexOf48 = ThemeUtils.columnIndexOf(stmt7, "required_network_request");
                        int columnIndexOf49 = ThemeUtils.columnIndexOf(stmt7, "requires_charging");
                        int columnIndexOf50 = ThemeUtils.columnIndexOf(stmt7, "requires_device_idle");
                        int columnIndexOf51 = ThemeUtils.columnIndexOf(stmt7, "requires_battery_not_low");
                        int columnIndexOf52 = ThemeUtils.columnIndexOf(stmt7, "requires_storage_not_low");
                        int columnIndexOf53 = ThemeUtils.columnIndexOf(stmt7, "trigger_content_update_delay");
                        int columnIndexOf54 = ThemeUtils.columnIndexOf(stmt7, "trigger_max_content_delay");
                        int columnIndexOf55 = ThemeUtils.columnIndexOf(stmt7, "content_uri_triggers");
                        ArrayList arrayList6 = new ArrayList();
                        // No matching rows gives an empty list.
                        while (stmt7.step()) {
                            String string = stmt7.getText(columnIndexOf23);
                            // State, backoff policy and out-of-quota policy are stored as ints and
                            // decoded through WorkTypeConverters.
                            WorkInfo.State workInfoState = WorkTypeConverters.intToState((int) stmt7.getLong(columnIndexOf24));
                            String string2 = stmt7.getText(columnIndexOf25);
                            String string3 = stmt7.getText(columnIndexOf26);
                            // input and output are blob columns decoded with Data.fromByteArray.
                            Data data = Data.fromByteArray(stmt7.getBlob(columnIndexOf27));
                            Data data2 = Data.fromByteArray(stmt7.getBlob(columnIndexOf28));
                            long j = stmt7.getLong(columnIndexOf29);
                            long j2 = stmt7.getLong(columnIndexOf30);
                            long j3 = stmt7.getLong(columnIndexOf31);
                            // Count and generation columns are narrowed from long with a plain
                            // cast, as are the state-like ints above.
                            int i = (int) stmt7.getLong(columnIndexOf32);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) stmt7.getLong(columnIndexOf33));
                            long j4 = stmt7.getLong(columnIndexOf34);
                            long j5 = stmt7.getLong(columnIndexOf35);
                            long j6 = stmt7.getLong(columnIndexOf36);
                            long j7 = stmt7.getLong(columnIndexOf37);
                            boolean z = ((int) stmt7.getLong(columnIndexOf38)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) stmt7.getLong(columnIndexOf39));
                            int i2 = (int) stmt7.getLong(columnIndexOf40);
                            int i3 = (int) stmt7.getLong(columnIndexOf41);
                            long j8 = stmt7.getLong(columnIndexOf42);
                            int i4 = (int) stmt7.getLong(columnIndexOf43);
                            int i5 = (int) stmt7.getLong(columnIndexOf44);
                            boolean isNull = stmt7.isNull(columnIndexOf45);
                            Boolean bool = null;
                            // trace_tag stays null when the column is NULL.
                            String string4 = isNull ? null : stmt7.getText(columnIndexOf45);
                            // backoff_on_system_interruptions has three outcomes: NULL stays null,
                            // 0 gives false, and any other value such as 1 gives true.
                            Integer valueOf = stmt7.isNull(columnIndexOf46) ? null : Integer.valueOf((int) stmt7.getLong(columnIndexOf46));
                            if (valueOf != null) {
                                bool = Boolean.valueOf(valueOf.intValue() != 0);
                            }
                            // The Constraints constructor takes the network request blob before
                            // the network type int, so required_network_request is read ahead of
                            // required_network_type even though its index was found after it. The
                            // four requires_ flags are true for any nonzero value.
                            Constraints constraints = new Constraints(WorkTypeConverters.toNetworkRequest$work_runtime(stmt7.getBlob(columnIndexOf48)), WorkTypeConverters.intToNetworkType((int) stmt7.getLong(columnIndexOf47)), ((int) stmt7.getLong(columnIndexOf49)) != 0, ((int) stmt7.getLong(columnIndexOf50)) != 0, ((int) stmt7.getLong(columnIndexOf51)) != 0, ((int) stmt7.getLong(columnIndexOf52)) != 0, stmt7.getLong(columnIndexOf53), stmt7.getLong(columnIndexOf54), WorkTypeConverters.byteArrayToSetOfTriggers(stmt7.getBlob(columnIndexOf55)));
                            // The argument order must match the WorkSpec constructor; the two
                            // trigger delays and the content-uri trigger set go into Constraints
                            // above rather than here.
                            arrayList6.add(new WorkSpec(string, workInfoState, string2, string3, data, data2, j, j2, j3, constraints, i, backoffPolicy, j4, j5, j6, j7, z, outOfQuotaPolicy, i2, i3, j8, i4, i5, string4, bool));
                        }
                        return arrayList6;
                    } finally {
                        stmt7.close();
                    }
                case 19:
                    SQLiteConnection db8 = (SQLiteConnection) obj;
                    // Counts rows with a non-empty content_uri_triggers blob whose state is not 2,
                    // 3 or 5. A NULL blob has a NULL length, which fails the <> test, so such rows
                    // are not counted.
                    SQLiteStatement stmt8 = db8.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                    try {
                        int intValue = 0;
                        // COUNT(*) always yields one row, but the code still falls back to 0 if
                        // stepping finds none.
                        if (stmt8.step()) {
                            intValue = (int) stmt8.getLong(0);
                        }
                        return Integer.valueOf(intValue);
                    } finally {
                        stmt8.close();
                    }
                case 20:
                    SQLiteConnection db9 = (SQLiteConnection) obj;
                    // Rows with state 0 whose schedule_requested_at is not -1. The default kind
                    // writes -1 to that column for every state outside 2, 3 and 5, so right after
                    // it runs this query returns none of those rows.
                    SQLiteStatement stmt9 = db9.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
                    try {
                        int columnIndexOf56 = ThemeUtils.columnIndexOf(stmt9, "id");
                        int columnIndexOf57 = ThemeUtils.columnIndexOf(stmt9, "state");
                        int columnIndexOf58 = ThemeUtils.columnIndexOf(stmt9, "worker_class_name");
                        int columnIndexOf59 = ThemeUtils.columnIndexOf(stmt9, "input_merger_class_name");
                        int columnIndexOf60 = ThemeUtils.columnIndexOf(stmt9, "input");
                        int columnIndexOf61 = ThemeUtils.columnIndexOf(stmt9, "output");
                        int columnIndexOf62 = ThemeUtils.columnIndexOf(stmt9, "initial_delay");
                        int columnIndexOf63 = ThemeUtils.columnIndexOf(stmt9, "interval_duration");
                        int columnIndexOf64 = ThemeUtils.columnIndexOf(stmt9, "flex_duration");
                        int columnIndexOf65 = ThemeUtils.columnIndexOf(stmt9, "run_attempt_count");
                        int columnIndexOf66 = ThemeUtils.columnIndexOf(stmt9, "backoff_policy");
                        int columnIndexOf67 = ThemeUtils.columnIndexOf(stmt9, "backoff_delay_duration");
                        int columnIndexOf68 = ThemeUtils.columnIndexOf(stmt9, "last_enqueue_time");
                        int columnIndexOf69 = ThemeUtils.columnIndexOf(stmt9, "minimum_retention_duration");
                        int columnIndexOf70 = ThemeUtils.columnIndexOf(stmt9, "schedule_requested_at");
                        int columnIndexOf71 = ThemeUtils.columnIndexOf(stmt9, "run_in_foreground");
                        int columnIndexOf72 = ThemeUtils.columnIndexOf(stmt9, "out_of_quota_policy");
                        int columnIndexOf73 = ThemeUtils.columnIndexOf(stmt9, "period_count");
                        int columnIndexOf74 = ThemeUtils.columnIndexOf(stmt9, "generation");
                        int columnIndexOf75 = ThemeUtils.columnIndexOf(stmt9, "next_schedule_time_override");
                        int columnIndexOf76 = ThemeUtils.columnIndexOf(stmt9, "next_schedule_time_override_generation");
                        int columnIndexOf77 = ThemeUtils.columnIndexOf(stmt9, "stop_reason");
                        int columnIndexOf78 = ThemeUtils.columnIndexOf(stmt9, "trace_tag");
                        int columnIndexOf79 = ThemeUtils.columnIndexOf(stmt9, "backoff_on_system_interruptions");
                        int columnIndexOf80 = ThemeUtils.columnIndexOf(stmt9, "required_network_type");
                        int columnIndexOf81 = ThemeUtils.columnIndexOf(stmt9, "required_network_request");
                        int columnIndexOf82 = ThemeUtils.columnIndexOf(stmt9, "requires_charging");
                        int columnIndexOf83 = ThemeUtils.columnIndexOf(stmt9, "requires_device_idle");
                        int columnIndexOf84 = ThemeUtils.columnIndexOf(stmt9, "requires_battery_not_low");
                        int columnIndexOf85 = ThemeUtils.columnIndexOf(stmt9, "requires_storage_not_low");
                        int columnIndexOf86 = ThemeUtils.columnIndexOf(stmt9, "trigger_content_update_delay");
                        int columnIndexOf87 = ThemeUtils.columnIndexOf(stmt9, "trigger_max_content_delay");
                        int columnIndexOf88 = ThemeUtils.columnIndexOf(stmt9, "content_uri_triggers");
                        ArrayList arrayList7 = new ArrayList();
                        while (stmt9.step()) {
                            String string5 = stmt9.getText(columnIndexOf56);
                            // Each row is mapped exactly as in kind 18; only the WHERE clause
                            // differs.
                            WorkInfo.State workInfoState2 = WorkTypeConverters.intToState((int) stmt9.getLong(columnIndexOf57));
                            String string6 = stmt9.getText(columnIndexOf58);
                            String string7 = stmt9.getText(columnIndexOf59);
                            Data data3 = Data.fromByteArray(stmt9.getBlob(columnIndexOf60));
                            Data data4 = Data.fromByteArray(stmt9.getBlob(columnIndexOf61));
                            long j9 = stmt9.getLong(columnIndexOf62);
                            long j10 = stmt9.getLong(columnIndexOf63);
                            long j11 = stmt9.getLong(columnIndexOf64);
                            int i6 = (int) stmt9.getLong(columnIndexOf65);
                            BackoffPolicy backoffPolicy2 = WorkTypeConverters.intToBackoffPolicy((int) stmt9.getLong(columnIndexOf66));
                            long j12 = stmt9.getLong(columnIndexOf67);
                            long j13 = stmt9.getLong(columnIndexOf68);
                            long j14 = stmt9.getLong(columnIndexOf69);
                            long j15 = stmt9.getLong(columnIndexOf70);
                            boolean z2 = ((int) stmt9.getLong(columnIndexOf71)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy2 = WorkTypeConverters.intToOutOfQuotaPolicy((int) stmt9.getLong(columnIndexOf72));
                            int i7 = (int) stmt9.getLong(columnIndexOf73);
                            int i8 = (int) stmt9.getLong(columnIndexOf74);
                            long j16 = stmt9.getLong(columnIndexOf75);
                            int i9 = (int) stmt9.getLong(columnIndexOf76);
                            int i10 = (int) stmt9.getLong(columnIndexOf77);
                            boolean isNull2 = stmt9.isNull(columnIndexOf78);
                            Boolean bool2 = null;
                            String string8 = isNull2 ? null : stmt9.getText(columnIndexOf78);
                            Integer valueOf2 = stmt9.isNull(columnIndexOf79) ? null : Integer.valueOf((int) stmt9.getLong(columnIndexOf79));
                            if (valueOf2 != null) {
                                bool2 = Boolean.valueOf(valueOf2.intValue() != 0);
                            }
                            Constraints constraints2 = new Constraints(WorkTypeConverters.toNetworkRequest$work_runtime(stmt9.getBlob(columnIndexOf81)), WorkTypeConverters.intToNetworkType((int) stmt9.getLong(columnIndexOf80)), ((int) stmt9.getLong(columnIndexOf82)) != 0, ((int) stmt9.getLong(columnIndexOf83)) != 0, ((int) stmt9.getLong(columnIndexOf84)) != 0, ((int) stmt9.getLong(columnIndexOf85)) != 0, stmt9.getLong(columnIndexOf86), stmt9.getLong(columnIndexOf87), WorkTypeConverters.byteArrayToSetOfTriggers(stmt9.getBlob(columnIndexOf88)));
                            arrayList7.add(new WorkSpec(string5, workInfoState2, string6, string7, data3, data4, j9, j10, j11, constraints2, i6, backoffPolicy2, j12, j13, j14, j15, z2, outOfQuotaPolicy2, i7, i8, j16, i9, i10, string8, bool2));
                        }
                        return arrayList7;
                    } finally {
                        stmt9.close();
                    }
                case 21:
                    SQLiteConnection db10 = (SQLiteConnection) obj;
                    // COUNT(*) > 0 makes SQLite return a single row holding 1 or 0; the result is
                    // true only when that value is nonzero, meaning at least one row has a state
                    // other than 2, 3 or 5.
                    SQLiteStatement stmt10 = db10.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                    try {
                        boolean z3 = false;
                        if (stmt10.step() && ((int) stmt10.getLong(0)) != 0) {
                            z3 = true;
                        }
                        return Boolean.valueOf(z3);
                    } finally {
                        stmt10.close();
                    }
                case 22:
                    SQLiteConnection db11 = (SQLiteConnection) obj;
                    SQLiteStatement stmt11 = db11.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");
                    try {
                        // The bound limit of 200 caps the result at 200 rows with state 0, oldest
                        // last_enqueue_time first; rows with equal times have no set order.
                        stmt11.bindLong(1, 200);
                        int columnIndexOf89 = ThemeUtils.columnIndexOf(stmt11, "id");
                        int columnIndexOf90 = ThemeUtils.columnIndexOf(stmt11, "state");
                        int columnIndexOf91 = ThemeUtils.columnIndexOf(stmt11, "worker_class_name");
                        int columnIndexOf92 = ThemeUtils.columnIndexOf(stmt11, "input_merger_class_name");
                        int columnIndexOf93 = ThemeUtils.columnIndexOf(stmt11, "input");
                        int columnIndexOf94 = ThemeUtils.columnIndexOf(stmt11, "output");
                        int columnIndexOf95 = ThemeUtils.columnIndexOf(stmt11, "initial_delay");
                        int columnIndexOf96 = ThemeUtils.columnIndexOf(stmt11, "interval_duration");
                        int columnIndexOf97 = ThemeUtils.columnIndexOf(stmt11, "flex_duration");
                        int columnIndexOf98 = ThemeUtils.columnIndexOf(stmt11, "run_attempt_count");
                        int columnIndexOf99 = ThemeUtils.columnIndexOf(stmt11, "backoff_policy");
                        int columnIndexOf100 = ThemeUtils.columnIndexOf(stmt11, "backoff_delay_duration");
                        int columnIndexOf101 = ThemeUtils.columnIndexOf(stmt11, "last_enqueue_time");
                        int columnIndexOf102 = ThemeUtils.columnIndexOf(stmt11, "minimum_retention_duration");
                        int columnIndexOf103 = ThemeUtils.columnIndexOf(stmt11, "schedule_requested_at");
                        int columnIndexOf104 = ThemeUtils.columnIndexOf(stmt11, "run_in_foreground");
                        int columnIndexOf105 = ThemeUtils.columnIndexOf(stmt11, "out_of_quota_policy");
                        int columnIndexOf106 = ThemeUtils.columnIndexOf(stmt11, "period_count");
                        int columnIndexOf107 = ThemeUtils.columnIndexOf(stmt11, "generation");
                        int columnIndexOf108 = ThemeUtils.columnIndexOf(stmt11, "next_schedule_time_override");
                        int columnIndexOf109 = ThemeUtils.columnIndexOf(stmt11, "next_schedule_time_override_generation");
                        int columnIndexOf110 = ThemeUtils.columnIndexOf(stmt11, "stop_reason");
                        int columnIndexOf111 = ThemeUtils.columnIndexOf(stmt11, "trace_tag");
                        int columnIndexOf112 = ThemeUtils.columnIndexOf(stmt11, "backoff_on_system_interruptions");
                        int columnIndexOf113 = ThemeUtils.columnIndexOf(stmt11, "required_network_type");
                        int columnIndexOf114 = ThemeUtils.columnIndexOf(stmt11, "required_network_request");
                        int columnIndexOf115 = ThemeUtils.columnIndexOf(stmt11, "requires_charging");
                        int columnIndexOf116 = ThemeUtils.columnIndexOf(stmt11, "requires_device_idle");
                        int columnIndexOf117 = ThemeUtils.columnIndexOf(stmt11, "requires_battery_not_low");
                        int columnIndexOf118 = ThemeUtils.columnIndexOf(stmt11, "requires_storage_not_low");
                        int columnIndexOf119 = ThemeUtils.columnIndexOf(stmt11, "trigger_content_update_delay");
                        int columnIndexOf120 = ThemeUtils.columnIndexOf(stmt11, "trigger_max_content_delay");
                        int columnIndexOf121 = ThemeUtils.columnIndexOf(stmt11, "content_uri_triggers");
                        ArrayList arrayList8 = new ArrayList();
                        while (stmt11.step()) {
                            String string9 = stmt11.getText(columnIndexOf89);
                            // Mapped the same way as kind 18, with the same Constraints argument
                            // order.
                            WorkInfo.State workInfoState3 = WorkTypeConverters.intToState((int) stmt11.getLong(columnIndexOf90));
                            String string10 = stmt11.getText(columnIndexOf91);
                            String string11 = stmt11.getText(columnIndexOf92);
                            Data data5 = Data.fromByteArray(stmt11.getBlob(columnIndexOf93));
                            Data data6 = Data.fromByteArray(stmt11.getBlob(columnIndexOf94));
                            long j17 = stmt11.getLong(columnIndexOf95);
                            long j18 = stmt11.getLong(columnIndexOf96);
                            long j19 = stmt11.getLong(columnIndexOf97);
                            int i11 = (int) stmt11.getLong(columnIndexOf98);
                            BackoffPolicy backoffPolicy3 = WorkTypeConverters.intToBackoffPolicy((int) stmt11.getLong(columnIndexOf99));
                            long j20 = stmt11.getLong(columnIndexOf100);
                            long j21 = stmt11.getLong(columnIndexOf101);
                            long j22 = stmt11.getLong(columnIndexOf102);
                            long j23 = stmt11.getLong(columnIndexOf103);
                            boolean z4 = ((int) stmt11.getLong(columnIndexOf104)) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy3 = WorkTypeConverters.intToOutOfQuotaPolicy((int) stmt11.getLong(columnIndexOf105));
                            int i12 = (int) stmt11.getLong(columnIndexOf106);
                            int i13 = (int) stmt11.getLong(columnIndexOf107);
                            long j24 = stmt11.getLong(columnIndexOf108);
                            int i14 = (int) stmt11.getLong(columnIndexOf109);
                            int i15 = (int) stmt11.getLong(columnIndexOf110);
                            boolean isNull3 = stmt11.isNull(columnIndexOf111);
                            Boolean bool3 = null;
                            String string12 = isNull3 ? null : stmt11.getText(columnIndexOf111);
                            Integer valueOf3 = stmt11.isNull(columnIndexOf112) ? null : Integer.valueOf((int) stmt11.getLong(columnIndexOf112));
                            if (valueOf3 != null) {
                                bool3 = Boolean.valueOf(valueOf3.intValue() != 0);
                            }
                            Constraints constraints3 = new Constraints(WorkTypeConverters.toNetworkRequest$work_runtime(stmt11.getBlob(columnIndexOf114)), WorkTypeConverters.intToNetworkType((int) stmt11.getLong(columnIndexOf113)), ((int) stmt11.getLong(columnIndexOf115)) != 0, ((int) stmt11.getLong(columnIndexOf116)) != 0, ((int) stmt11.getLong(columnIndexOf117)) != 0, ((int) stmt11.getLong(columnIndexOf118)) != 0, stmt11.getLong(columnIndexOf119), stmt11.getLong(columnIndexOf120), WorkTypeConverters.byteArrayToSetOfTriggers(stmt11.getBlob(columnIndexOf121)));
                            arrayList8.add(new WorkSpec(string9, workInfoState3, string10, string11, data5, data6, j17, j18, j19, constraints3, i11, backoffPolicy3, j20, j21, j22, j23, z4, outOfQuotaPolicy3, i12, i13, j24, i14, i15, string12, bool3));
                        }
                        return arrayList8;
                    } finally {
                        stmt11.close();
                    }
                default:
                    SQLiteConnection db12 = (SQLiteConnection) obj;
                    // Every kind not matched above lands here. Sets schedule_requested_at to -1 on
                    // each row whose state is not 2, 3 or 5, which removes those rows from the
                    // kind 20 query.
                    SQLiteStatement stmt12 = db12.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
                    try {
                        stmt12.step();
                        // The changed-row count is read from the connection right after the update
                        // steps and before the statement is closed, so it reflects this update;
                        // e.g. three matching rows return 3.
                        int updatedCount = SQLiteConnectionUtil.getTotalChangedRows(db12);
                        // Closing is done by hand on each path rather than in a finally: here
                        // before returning the count, and in the catch below before rethrowing.
                        stmt12.close();
                        return Integer.valueOf(updatedCount);
                    } catch (Throwable th) {
                        stmt12.close();
                        throw th;
                    }
            }
        } catch (Throwable thrown) {
            // Writing throw lets the compiler treat this path as ending; rethrow itself never
            // returns, so no RuntimeException is ever produced here.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does no check at runtime and the original throwable, checked or
        // not, propagates as itself.
        throw (T) thrown;
    }
}
