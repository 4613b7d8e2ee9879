/*
 * Keeps browser history in a size-bounded in-memory list and mirrors changes to the history table
 * through opQueue. The constructor loads all rows with the limit taken from Settings, then takes
 * the first order number from store.nextPosition(). Each add gets a rising order number and may
 * push the list past its limit. syncOrder then removes the overflow from memory and queues one
 * batched delete for those rows.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import valnonix.apps.vd.bookmark.SiteEntry;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DatabaseHelper;
import valnonix.apps.vd.e.a.db.DatabaseOperationQueue;
import valnonix.apps.vd.e.a.db.ops.BatchOperation;
import valnonix.apps.vd.e.a.db.ops.DeleteTableOperation;
import valnonix.apps.vd.e.a.db.ops.DeleteWhereOperation;
import valnonix.apps.vd.e.a.db.ops.InsertOperation;
import valnonix.apps.vd.e.a.store.BoundedList;

public class HistoryDao {
    private static final String TAG = HistoryDao.class.getSimpleName();
    private DatabaseOperationQueue opQueue;
    private BoundedList store;
    /**
     * Order number for the next added entry. It is not reset by clear, so numbering continues from
     * before.
     */
    private static int nextOrder = 0;

    private HistoryDao() {
        opQueue = new DatabaseOperationQueue();
        loadEntries();

        nextOrder = store.nextPosition();
    }

    /**
     * Does nothing while history is disabled in Settings, and an entry the list already contains
     * is not added again.
     */
    public synchronized void addEntry(final SiteEntry entry) {
        if (!Settings.isBrowserHistoryEnabled()) {
            return;
        }

        if (!store.contains(entry)) {
            entry.setIndex(nextOrder++);
            store.add(entry);

            opQueue.add(new InsertOperation("history", createEntryValues(entry)));
            syncOrder();
        }
    }

    /**
     * Unknown urls and unchanged titles are ignored, so no needless update is queued.
     */
    public synchronized void renameEntry(final String url, final String name) {
        SiteEntry entry = store.findItem(url);
        if (entry != null && !entry.getTitle().equals(name)) {
            store.renameItem(url, name);
            opQueue.add(new HistoryRenameOp(url, name));
        }
    }

    public synchronized List<SiteEntry> getEntries() {
        return store.getEntries();
    }

    /**
     * The in-memory list is emptied at once, and the queue is flushed before the table-wide delete
     * is added.
     */
    public synchronized void clear() {
        store.clear();

        opQueue.flush();
        opQueue.add(new DeleteTableOperation("history"));
    }

    /**
     * The argument becomes the list's new limit, and entries beyond it are removed and deleted
     * through syncOrder.
     */
    public synchronized void removeByOrder(final int size) {
        store.setLimit(size);
        syncOrder();
    }

    /**
     * Rows are read by position as name, url and orderNumber. syncOrder is not called here, so no
     * delete is queued for rows beyond the limit at load.
     */
    private void loadEntries() {
        store = new BoundedList(Settings.getBrowserHistorySize());

        final SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
        //noinspection ConstantConditions
        final Cursor cursor = db.query("history", null, null, null, null, null, null);

        final List<SiteEntry> entries = new ArrayList<>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final String name = cursor.getString(0);
            final String url = cursor.getString(1);
            final int order = cursor.getInt(2);

            SiteEntry entry = new SiteEntry(name, url, order);
            entries.add(entry);

            cursor.moveToNext();
        }
        cursor.close();

        for (SiteEntry entry: entries) {
            store.add(entry);
        }
    }

    /**
     * Each overflow entry is removed from memory by its order number and deleted by url. Url is
     * the table's primary key, so each delete hits one row, and all the deletes go to the queue as
     * one BatchOperation.
     */
    private void syncOrder() {
        if (store.isOverLimit()) {
            final BatchOperation op = new BatchOperation();
            final List<SiteEntry> removedItems = store.getOverflow();

            for (SiteEntry entry: removedItems) {
                store.removeByPosition(entry.getIndex());
                op.add(new DeleteWhereOperation("history", "url", entry.getPageUrl()));
            }

            opQueue.add(op);
        }
    }

    private ContentValues createEntryValues(final SiteEntry entry) {
        final ContentValues values = new ContentValues();
        values.put("name", entry.getTitle());
        values.put("url", entry.getPageUrl());
        values.put("orderNumber", entry.getIndex());

        return values;
    }

    public static void createTable(final SQLiteDatabase db) {
        final String historyTable = "CREATE TABLE history (" +
                "name TEXT NOT NULL," +
                "url TEXT PRIMARY KEY," +
                "orderNumber INTEGER NOT NULL UNIQUE" +
                ");";
        db.execSQL(historyTable);
    }

    public static void upgradeTable(final SQLiteDatabase db, int oldVersion) {
        if (oldVersion <= 0) {
            db.execSQL("DROP TABLE IF EXISTS history");

            final String historyTable = "CREATE TABLE history (" +
                    "name TEXT NOT NULL," +
                    "url TEXT PRIMARY KEY," +
                    "orderNumber INTEGER NOT NULL UNIQUE" +
                    ");";
            db.execSQL(historyTable);
        }
    }
}
