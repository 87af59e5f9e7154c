/*
 * Builds one SQL statement from the source's type and the kind, binds the parameters in the order
 * their placeholders appear, then steps through the rows. Paging is keyset based: the caller
 * passes the last (dateTakenMillis, id) pair it saw and gets the page beyond it. Year lists have
 * no paging clause and return before any cursor value is bound.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

import kotlin.jvm.functions.Function1;

/**
 * The keyboard's reads of a source's photos (images only, newest first by date taken, then id).
 * Kind 0: the limit photos before (before, cursorId); kind 1: the limit photos after it, still
 * returned newest first; kind 2: the years (local time) that have photos, newest first.
 */
public final class KeyboardQuery implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public Item source;
    public long before;
    public String cursorId;
    public int limit;

    public KeyboardQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        // Kind 2 needs only the date column to derive years, so it selects just that column.
        StringBuilder sql = new StringBuilder(kind == 2 ? "SELECT m.dateTakenMillis" : "SELECT m.*");
        if (source instanceof Album) {
            sql.append(" FROM media m JOIN album_item a ON a.id = m.id AND a.albumId = ? WHERE m.isLiveVideo = 0");
        } else if (source instanceof PersonSource) {
            sql.append(" FROM media m JOIN person_item p ON p.mediaId = m.id AND p.personId = ? WHERE m.isLiveVideo = 0");
        } else {
            sql.append(" FROM media m WHERE m.isLiveVideo = 0");
        }
        sql.append(" AND m.mimeType LIKE 'image/%'");
        if (kind == 0) {
            // Ties on the date are broken by id, so rows with equal timestamps are neither skipped
            // nor repeated across pages. For example, before 1000 returns the rows dated below
            // 1000, plus the rows dated exactly 1000 whose id sorts below cursorId.
            sql.append(" AND (m.dateTakenMillis < ? OR (m.dateTakenMillis = ? AND m.id < ?))"
                    + " ORDER BY m.dateTakenMillis DESC, m.id DESC LIMIT ?");
        } else if (kind == 1) {
            sql.append(" AND (m.dateTakenMillis > ? OR (m.dateTakenMillis = ? AND m.id > ?))"
                    + " ORDER BY m.dateTakenMillis ASC, m.id ASC LIMIT ?");
        }
        try (SQLiteStatement s = db.prepare(sql.toString())) {
            int index = 1;
            // The album or person id binds first because its placeholder sits in the JOIN, ahead
            // of the paging placeholders.
            if (source instanceof Album) {
                s.bindText(index++, ((Album) source).albumId);
            } else if (source instanceof PersonSource) {
                s.bindText(index++, ((PersonSource) source).personId);
            }
            if (kind == 2) {
                // A reverse-ordered TreeSet drops duplicate years and sorts newest first: dates in
                // 2021, 2023 and 2023 give [2023, 2021]. Years are taken in the device's default
                // time zone.
                TreeSet years = new TreeSet(Collections.reverseOrder());
                while (s.step()) {
                    years.add(Instant.ofEpochMilli(s.getLong(0)).atZone(ZoneId.systemDefault()).getYear());
                }
                return new ArrayList(years);
            }
            s.bindLong(index++, before);
            s.bindLong(index++, before);
            s.bindText(index++, cursorId);
            s.bindLong(index, limit);
            ArrayList rows = new ArrayList();
            while (s.step()) {
                rows.add(StatementAdapter.readMedia(s));
            }
            // Kind 1 reads in ascending order to find the nearest newer rows; reversing the list
            // restores newest first.
            if (kind == 1) {
                Collections.reverse(rows);
            }
            return rows;
        }
    }
}
