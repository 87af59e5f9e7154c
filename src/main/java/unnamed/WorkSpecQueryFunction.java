package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.io.File;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each kind is a separate function sharing one class. The argument is cast to whatever that kind
 * expects, so pairing a kind with the wrong argument type fails with ClassCastException. Kind 14,
 * and any kind not listed, builds the displayname condition of a WebDAV search.
 */
public final class WorkSpecQueryFunction implements Function1 {
    public final int kind;

    public WorkSpecQueryFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Object obj2;
            switch (this.kind) {
                case 0:
                    SQLiteConnection db = (SQLiteConnection) obj;
                    // The filter means every returned MediaUri has a non-null mediaStoreUri.
                    SQLiteStatement stmt = db.prepare("SELECT id, mediaStoreUri FROM media WHERE mediaStoreUri IS NOT NULL");
                    try {
                        ArrayList arrayList = new ArrayList();
                        while (stmt.step()) {
                            String idText = stmt.getText(0);
                            String mediaStoreUriText = stmt.getText(1);
                            MediaUri mediaUri = new MediaUri();
                            mediaUri.id = idText;
                            mediaUri.mediaStoreUri = mediaStoreUriText;
                            // The fence keeps the two field writes from being reordered after the
                            // store that publishes the object into the list.
                            VarHandle.storeStoreFence();
                            arrayList.add(mediaUri);
                        }
                        return arrayList;
                    } finally {
                        stmt.close();
                    }
                case 1:
                    SQLiteConnection db2 = (SQLiteConnection) obj;
                    // Stepping once runs the delete. ak1.a is returned whether or not any row was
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
                        // Columns are looked up by name once before the loop because SELECT * does
                        // not fix their order.
                        int columnIndexOf = SQLiteStatementUtil.getColumnIndexOrThrow(stmt2, "dayId");
                        int columnIndexOf2 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt2, "count");
                        ArrayList arrayList2 = new ArrayList();
                        while (stmt2.step()) {
                            // dayId and count are read as long and narrowed to int, so values
                            // outside the int range wrap.
                            arrayList2.add(new MemoriesDay((int) stmt2.getLong(columnIndexOf), (int) stmt2.getLong(columnIndexOf2)));
                        }
                        return arrayList2;
                    } finally {
                        stmt2.close();
                    }
                case 3:
                    SQLiteConnection db4 = (SQLiteConnection) obj;
                    // DISTINCT reports each day once even when several of its files changed. The
                    // inner join drops memories_file rows with no matching media row. Because !=
                    // against NULL is never true in SQL, a null etag on either side never counts
                    // as a change.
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
                        // The pattern has % at both ends, so any href that contains this path
                        // anywhere matches, whatever comes before or after it.
                        stmt5.bindText(1, "%/remote.php/dav/photos/%");
                        int columnIndexOf3 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "id");
                        int columnIndexOf4 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "href");
                        int columnIndexOf5 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "etag");
                        int columnIndexOf6 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "fileName");
                        int columnIndexOf7 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "mimeType");
                        int columnIndexOf8 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "sizeBytes");
                        int columnIndexOf9 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "lastModifiedMillis");
                        int columnIndexOf10 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "dateTakenMillis");
                        int columnIndexOf11 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "durationMillis");
                        int columnIndexOf12 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "width");
                        int columnIndexOf13 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "height");
                        int columnIndexOf14 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "isFavorite");
                        int columnIndexOf15 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "generation");
                        int columnIndexOf16 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "folder");
                        int columnIndexOf17 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "mediaStoreUri");
                        int columnIndexOf18 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "listedDateMillis");
                        int columnIndexOf19 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "listedWidth");
                        int columnIndexOf20 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "listedHeight");
                        int columnIndexOf21 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "recordedMillis");
                        int columnIndexOf22 = SQLiteStatementUtil.getColumnIndexOrThrow(stmt5, "isLiveVideo");
                        ArrayList arrayList4 = new ArrayList();
                        while (stmt5.step()) {
                            // Only mediaStoreUri is checked for null; the other text columns are
                            // read as they are. Integer flags map 0 to false and anything else to
                            // true. Width and height narrow from long to int.
                            arrayList4.add(new MediaItemRef(stmt5.getText(columnIndexOf3), stmt5.getText(columnIndexOf4), stmt5.getText(columnIndexOf5), stmt5.getText(columnIndexOf6), stmt5.getText(columnIndexOf7), stmt5.getLong(columnIndexOf8), stmt5.getLong(columnIndexOf9), stmt5.getLong(columnIndexOf10), stmt5.getLong(columnIndexOf11), (int) stmt5.getLong(columnIndexOf12), (int) stmt5.getLong(columnIndexOf13), ((int) stmt5.getLong(columnIndexOf14)) != 0, stmt5.getLong(columnIndexOf15), stmt5.getText(columnIndexOf16), stmt5.isNull(columnIndexOf17) ? null : stmt5.getText(columnIndexOf17), stmt5.getLong(columnIndexOf18), (int) stmt5.getLong(columnIndexOf19), (int) stmt5.getLong(columnIndexOf20), stmt5.getLong(columnIndexOf21), ((int) stmt5.getLong(columnIndexOf22)) != 0));
                        }
                        return arrayList4;
                    } finally {
                        stmt5.close();
                    }
                case 5:
                    // getCause may return null when no cause was recorded.
                    Throwable e = (Throwable) obj;
                    return e.getCause();
                case 8:
                    File it3 = (File) obj;
                    // Accepts only regular files, so directories are rejected. Names ending in
                    // ".part" or ".none" are rejected too, e.g. "a.jpg" passes and "a.jpg.part"
                    // does not.
                    if ((!it3.isFile() || it3.getName().endsWith(".part") || it3.getName().endsWith(".none")) ? false : true) {
                        return true;
                    } else {
                        return false;
                    }
                case 13:
                    String it7 = (String) obj;
                    // The name is inserted without escaping, e.g. "d:getetag" becomes
                    // "<d:getetag/>".
                    return "<" + it7 + "/>";
                default:
                    String it8 = (String) obj;
                    // The display name is escaped first so characters such as < or & inside it
                    // stay literal text and cannot end the element early.
                    return Strings.concat("<d:eq><d:prop><d:displayname/></d:prop><d:literal>", XmlEscaper.escape(it8), "</d:literal></d:eq>");
            }
        } catch (Throwable thrown) {
            // rethrow never returns. Writing throw makes the compiler treat this as the end of the
            // path.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
