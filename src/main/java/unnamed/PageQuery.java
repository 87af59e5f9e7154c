/*
 * Builds the SQL on each call from whichever filters are set, then binds the values in the same
 * order the placeholders were appended.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * One page of media rows for the picker, newest first, live-photo videos left out: the whole
 * library when folderId is empty, else the media of person folderId. since (when not null) keeps
 * rows changed after that generation; a non-empty pageToken (the last id of the page before)
 * continues after that row.
 */
public final class PageQuery implements Function1<SQLiteConnection, Object> {
    public String folderId;
    public String pageToken;
    public int pageSize;
    public Long since;

    @Override
    public final Object invoke(SQLiteConnection db) {
        StringBuilder sql = new StringBuilder("SELECT m.* FROM media m");
        if (!this.folderId.isEmpty()) {
            // folderId and pageToken must not be null; an empty value means no filter.
            sql.append(" JOIN person_item p ON p.mediaId = m.id AND p.personId = ?");
        }
        sql.append(" WHERE m.isLiveVideo = 0");
        if (this.since != null) {
            sql.append(" AND m.generation > ?");
        }
        if (!this.pageToken.isEmpty()) {
            // Keyset paging on (dateTakenMillis, id) keeps a strict order even when dates tie.
            // After token row (1000, "b"), the next page holds (1000, "a") but not (1000, "c"). A
            // token id missing from media makes the subquery NULL, so the page is empty.
            sql.append(" AND (m.dateTakenMillis, m.id) < (SELECT dateTakenMillis, id FROM media WHERE id = ?)");
        }
        sql.append(" ORDER BY m.dateTakenMillis DESC, m.id DESC LIMIT ?");
        // try-with-resources closes the statement even when reading a row throws.
        try (SQLiteStatement s = db.prepare(sql.toString())) {
            // Parameters are 1-based, and index advances only for placeholders actually appended.
            // With all filters set, LIMIT binds to parameter 4.
            int index = 1;
            if (!this.folderId.isEmpty()) {
                s.bindText(index++, this.folderId);
            }
            if (this.since != null) {
                s.bindLong(index++, this.since);
            }
            if (!this.pageToken.isEmpty()) {
                s.bindText(index++, this.pageToken);
            }
            s.bindLong(index, this.pageSize);
            ArrayList rows = new ArrayList();
            while (s.step()) {
                rows.add(StatementAdapter.readMedia(s));
            }
            return rows;
        }
    }
}
