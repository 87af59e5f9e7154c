/*
 * Runs a keyed query on a SQLite connection and picks the table by kind. Kind 4 looks in media
 * first and falls back to album_item when no media row matches. Every other kind reads album_item
 * by albumId and returns all matching rows as MediaRow objects. try-with-resources closes each
 * statement on every path, including early returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Reads by one key: 3 the album_item rows of album key, 4 the media row of id key, else an item made
 * from an album_item row of that id (a file of an album outside the chosen folders), or null.
 */
public final class FetchLinksTask implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public String key;

    public FetchLinksTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        // A media hit returns at once. A miss leaves the block, which closes the statement, and
        // control falls through to the album_item lookup.
        if (this.kind == 4) {
            try (SQLiteStatement s = db.prepare("SELECT * FROM media WHERE id = ?")) {
                s.bindText(1, this.key);
                if (s.step()) return StatementAdapter.readMedia(s);
            }
        }
        try (SQLiteStatement s = db.prepare("SELECT albumId, id, href, etag, fileName, mimeType, sizeBytes, "
                + "lastModifiedMillis, dateTakenMillis, width, height, isFavorite FROM album_item WHERE "
                + (this.kind == 4 ? "id" : "albumId") + " = ?")) {
            s.bindText(1, this.key);
            ArrayList rows = new ArrayList();
            while (s.step()) {
                // Columns are read by position, so this order must match the SELECT list above,
                // from 0 albumId to 11 isFavorite.
                rows.add(new MediaRow(s.getText(0), s.getText(1), s.getText(2), s.getText(3), s.getText(4),
                        s.getText(5), s.getLong(6), s.getLong(7), s.getLong(8), s.getInt(9), s.getInt(10),
                        s.getBoolean(11)));
            }
            // Kinds other than 4 return the whole list, which is empty when nothing matches.
            if (this.kind != 4) return rows;
            if (rows.isEmpty()) return null;
            // Only the first matching row is used.
            MediaRow it = (MediaRow) rows.get(0);
            // The row's albumId is dropped, 0L fills the slot after isFavorite, and the last
            // argument is the href passed through CollectionUtil.normalize.
            return new MediaItemRef(it.id, it.href, it.etag, it.fileName, it.mimeType, it.sizeBytes, it.lastModifiedMillis,
                    it.dateTakenMillis, it.width, it.height, it.isFavorite, 0L, CollectionUtil.normalize(it.href));
        }
    }
}
