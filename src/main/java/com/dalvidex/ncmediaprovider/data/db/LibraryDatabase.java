/*
 * open builds a Room database from this class. Its open delegate creates every table with raw SQL
 * and accepts the schema without checks. mediaDao lazily builds one DAO per database with one
 * insert adapter per table. TABLES is the single list used for dropping, clearing and invalidation
 * tracking.
 */
package com.dalvidex.ncmediaprovider.data.db;

import android.content.Context;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;

import kotlin.jvm.JvmClassMappingKt;
import unnamed.Database;
import unnamed.MediaDao;
import unnamed.StatementAdapter;

/**
 * The library database (Room, schema written by hand): the media rows with their tombstones, the
 * albums and people with their items, what Memories reported, and the one sync state row.
 */
public class LibraryDatabase extends Database {
    /**
     * Every name here is dropped, cleared and tracked; a table created but left out of this list
     * would escape all three.
     */
    public static final String[] TABLES = {"media", "deleted", "album", "album_item", "person", "person_item",
            "memories_day", "memories_file", "sync_state"};
    /**
     * Room keeps this hash in the file and compares it on open. createAllTables runs only for a
     * new file, so changing the SQL without changing the hash and version leaves existing files on
     * the old schema.
     */
    private static final String HASH = "library-schema-1";
    /**
     * volatile so the double-checked creation in mediaDao publishes a fully set-up DAO to other
     * threads.
     */
    private volatile MediaDao mediaDao;

    /** Opens (or creates) the library file; the service and the worker call it from any thread. */
    public static LibraryDatabase open(Context context, String name) {
        // allowMainThreadQueries lets main-thread callers query directly; otherwise Room throws on
        // the main thread.
        return new RoomDatabase.Builder<LibraryDatabase>(JvmClassMappingKt.getKotlinClass(LibraryDatabase.class), name,
                LibraryDatabase::new, context).allowMainThreadQueries().build();
    }

    public final MediaDao mediaDao() {
        // Read once into a local, so the fast path costs a single volatile read.
        MediaDao dao = this.mediaDao;
        if (dao == null) {
            // Checked again under the lock, so threads racing here build only one DAO.
            synchronized (this) {
                dao = this.mediaDao;
                if (dao == null) {
                    dao = new MediaDao();
                    dao.database = this;
                    // Each insert field gets its own StatementAdapter, told apart by the number
                    // passed.
                    dao.mediaInsert = new StatementAdapter(1);
                    dao.syncStateInsert = new StatementAdapter(2);
                    dao.deletedInsert = new StatementAdapter(3);
                    dao.albumInsert = new StatementAdapter(4);
                    dao.albumItemInsert = new StatementAdapter(5);
                    dao.personInsert = new StatementAdapter(6);
                    dao.personItemInsert = new StatementAdapter(7);
                    dao.memoriesDayInsert = new StatementAdapter(8);
                    dao.memoriesFileInsert = new StatementAdapter(9);
                    // Published last, after every field is set, so no thread sees a half-built
                    // DAO.
                    this.mediaDao = dao;
                }
            }
        }
        return dao;
    }

    @Override
    protected RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, HASH, HASH) {
            @Override
            public void createAllTables(SQLiteConnection c) {
                // IF NOT EXISTS makes a repeated run harmless when the tables are already there.
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS media (id TEXT NOT NULL PRIMARY KEY, href TEXT NOT NULL, "
                        + "etag TEXT NOT NULL, fileName TEXT NOT NULL, mimeType TEXT NOT NULL, sizeBytes INTEGER NOT NULL, "
                        + "lastModifiedMillis INTEGER NOT NULL, dateTakenMillis INTEGER NOT NULL, "
                        + "durationMillis INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL, "
                        + "isFavorite INTEGER NOT NULL, generation INTEGER NOT NULL, folder TEXT NOT NULL, "
                        + "mediaStoreUri TEXT, listedDateMillis INTEGER NOT NULL, listedWidth INTEGER NOT NULL, "
                        + "listedHeight INTEGER NOT NULL, recordedMillis INTEGER NOT NULL, isLiveVideo INTEGER NOT NULL)");
                // Date then id, so rows with the same date still have a fixed order in the index.
                SQLite.execSQL(c, "CREATE INDEX IF NOT EXISTS index_media_date ON media (dateTakenMillis, id)");
                SQLite.execSQL(c, "CREATE INDEX IF NOT EXISTS index_media_folder ON media (folder)");
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS deleted (id TEXT NOT NULL PRIMARY KEY, "
                        + "generation INTEGER NOT NULL, deletedAt INTEGER NOT NULL)");
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS album (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, "
                        + "coverId TEXT)");
                // album_item repeats the media columns per album, one row per album and file, so a
                // file can appear in several albums.
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS album_item (albumId TEXT NOT NULL, id TEXT NOT NULL, "
                        + "href TEXT NOT NULL, etag TEXT NOT NULL, fileName TEXT NOT NULL, mimeType TEXT NOT NULL, "
                        + "sizeBytes INTEGER NOT NULL, lastModifiedMillis INTEGER NOT NULL, "
                        + "dateTakenMillis INTEGER NOT NULL, width INTEGER NOT NULL, height INTEGER NOT NULL, "
                        + "isFavorite INTEGER NOT NULL, PRIMARY KEY (albumId, id))");
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS person (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, "
                        + "count INTEGER NOT NULL, timestamp INTEGER NOT NULL)");
                // person_item holds only id pairs, so one media id can belong to several people.
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS person_item (personId TEXT NOT NULL, "
                        + "mediaId TEXT NOT NULL, PRIMARY KEY (personId, mediaId))");
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS memories_day (dayId INTEGER NOT NULL PRIMARY KEY, "
                        + "count INTEGER NOT NULL)");
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS memories_file (id TEXT NOT NULL PRIMARY KEY, "
                        + "etag TEXT NOT NULL, dayId INTEGER NOT NULL, epochMillis INTEGER NOT NULL, "
                        + "width INTEGER NOT NULL, height INTEGER NOT NULL, liveId TEXT, isVideo INTEGER NOT NULL)");
                SQLite.execSQL(c, "CREATE TABLE IF NOT EXISTS sync_state (id INTEGER NOT NULL PRIMARY KEY, "
                        + "collectionId TEXT NOT NULL, generation INTEGER NOT NULL, lastAttemptAt INTEGER NOT NULL, "
                        + "lastFullSyncAt INTEGER NOT NULL, lastSyncedAt INTEGER NOT NULL, dirty INTEGER NOT NULL, "
                        + "lastError TEXT, memoriesVersion TEXT, memoriesSupported INTEGER NOT NULL, "
                        + "hasLocalDuplicates INTEGER NOT NULL, memoriesSyncedAt INTEGER NOT NULL, "
                        + "memoriesDated INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SQLiteConnection c) {
                // Dropping each table removes its indexes with it.
                for (String table : TABLES) {
                    SQLite.execSQL(c, "DROP TABLE IF EXISTS " + table);
                }
            }

            @Override
            public void onCreate(SQLiteConnection c) {
            }

            @Override
            public void onOpen(SQLiteConnection c) {
                // Starts invalidation tracking on every opened connection, which observers of
                // these tables depend on.
                internalInitInvalidationTracker(c);
            }

            @Override
            public void onPreMigrate(SQLiteConnection c) {
            }

            @Override
            public void onPostMigrate(SQLiteConnection c) {
            }

            @Override
            public ValidationResult onValidateSchema(SQLiteConnection c) {
                // Validation always passes, so Room never reports a mismatch between the stored
                // tables and this schema.
                return new ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views; every table in TABLES can be observed.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        // The schema declares no foreign keys, so clearing needs no foreign-key handling.
        performClear(false, TABLES);
    }
}
