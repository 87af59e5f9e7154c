package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** Reads by one key: 3 the album_item rows of album key, 4 the media row of id key or null. */
public final class FetchLinksTask implements Function1<SQLiteConnection, Object> {
    public final int kind;
    public String key;

    public FetchLinksTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection db) {
        if (this.kind == 4) {
            try (SQLiteStatement s = db.prepare("SELECT * FROM media WHERE id = ?")) {
                s.bindText(1, this.key);
                return s.step() ? StatementAdapter.readMedia(s) : null;
            }
        }
        try (SQLiteStatement s = db.prepare("SELECT albumId, id, href, etag, fileName, mimeType, sizeBytes, "
                + "lastModifiedMillis, dateTakenMillis, width, height, isFavorite FROM album_item WHERE albumId = ?")) {
            s.bindText(1, this.key);
            ArrayList rows = new ArrayList();
            while (s.step()) {
                rows.add(new MediaRow(s.getText(0), s.getText(1), s.getText(2), s.getText(3), s.getText(4),
                        s.getText(5), s.getLong(6), s.getLong(7), s.getLong(8), s.getInt(9), s.getInt(10),
                        s.getBoolean(11)));
            }
            return rows;
        }
    }
}
