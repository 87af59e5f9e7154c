/*
 * Reads and writes the media library tables. Each request is packaged as a task object and run
 * through CoroutineUtils.performBlocking against database, and the method returns what that call
 * returns. Reads pass the flag pair true, false and writes pass false, true. Methods that filter
 * by a list of ids build their SQL on each call, because the IN clause depends on the list size.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.List;

public final class MediaDao {
    /**
     * Every method runs against this database, so it must be set before any call.
     */
    public Database database;
    public StatementAdapter mediaInsert;
    public StatementAdapter syncStateInsert;
    public StatementAdapter deletedInsert;
    public StatementAdapter albumInsert;
    public StatementAdapter albumItemInsert;
    public StatementAdapter personInsert;
    public StatementAdapter personItemInsert;
    public StatementAdapter memoriesDayInsert;
    public StatementAdapter memoriesFileInsert;

    public final List getAllAlbums() {
        Database database = this.database;
        DaoQuery query = new DaoQuery(15);
        // Orders the writes to the task's fields before the task is handed off.
        VarHandle.storeStoreFence();
        return (List) CoroutineUtils.performBlocking(database, true, false, query);
    }

    public final void deleteAlbumItems(List list) {
        // A null list throws NullPointerException before any SQL is built.
        list.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM album_item WHERE albumId IN (");
        // The placeholder count comes from list.size(), and the same list is attached as the
        // task's ids, so each id lines up with its placeholder.
        SqlUtils.appendPlaceholders(sb, list.size());
        sb.append(")");
        String query = sb.toString();
        Database database = this.database;
        // BatchDeleteTask with id 5 carries the SQL and ids; this method and the person variant
        // pass the write flags and return nothing.
        BatchDeleteTask batchDeleteTask = new BatchDeleteTask(5);
        batchDeleteTask.sql = query;
        batchDeleteTask.ids = list;
        VarHandle.storeStoreFence();
        CoroutineUtils.performBlocking(database, false, true, batchDeleteTask);
    }

    public final void deletePersonItems(List list) {
        list.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM person_item WHERE personId IN (");
        SqlUtils.appendPlaceholders(sb, list.size());
        sb.append(")");
        String query = sb.toString();
        Database database = this.database;
        BatchDeleteTask batchDeleteTask = new BatchDeleteTask(1);
        batchDeleteTask.sql = query;
        batchDeleteTask.ids = list;
        VarHandle.storeStoreFence();
        CoroutineUtils.performBlocking(database, false, true, batchDeleteTask);
    }

    public final List getMediaByFlag(boolean flag) {
        Database database = this.database;
        FlagMediaQuery flagQuery = new FlagMediaQuery();
        flagQuery.flag = flag;
        VarHandle.storeStoreFence();
        return (List) CoroutineUtils.performBlocking(database, true, false, flagQuery);
    }

    public final List getMediaByIds(List list) {
        list.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM media WHERE id IN (");
        SqlUtils.appendPlaceholders(sb, list.size());
        sb.append(")");
        String query = sb.toString();
        Database database = this.database;
        // The task type used by the deletes carries this SELECT, here with id 7 and the read
        // flags, and its result is cast to a List.
        BatchDeleteTask batchDeleteTask = new BatchDeleteTask(7);
        batchDeleteTask.sql = query;
        batchDeleteTask.ids = list;
        VarHandle.storeStoreFence();
        return (List) CoroutineUtils.performBlocking(database, true, false, batchDeleteTask);
    }

    public final List getMemoriesDays() {
        Database database = this.database;
        WorkSpecQueryFunction workSpecQueryFunction = new WorkSpecQueryFunction(2);
        VarHandle.storeStoreFence();
        return (List) CoroutineUtils.performBlocking(database, true, false, workSpecQueryFunction);
    }

    public final List getPeople() {
        Database database = this.database;
        DaoQuery query = new DaoQuery(19);
        VarHandle.storeStoreFence();
        return (List) CoroutineUtils.performBlocking(database, true, false, query);
    }

    public final void saveSyncState(SyncState syncState) {
        Database database = this.database;
        // The task gets both this dao and the sync state, and it runs with the write flags.
        DaoWriteTask writeTask = new DaoWriteTask(2);
        writeTask.dao = this;
        writeTask.item = syncState;
        VarHandle.storeStoreFence();
        CoroutineUtils.performBlocking(database, false, true, writeTask);
    }

    public final SyncState getSyncState() {
        Database database = this.database;
        DaoQuery query = new DaoQuery(20);
        VarHandle.storeStoreFence();
        // The result is cast to SyncState, so a null result comes back as null.
        return (SyncState) CoroutineUtils.performBlocking(database, true, false, query);
    }
}
