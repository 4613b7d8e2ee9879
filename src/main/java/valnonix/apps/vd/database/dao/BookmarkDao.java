/*
 * Keeps bookmarks in an in-memory cache that answers all reads, and mirrors each change to the
 * bookmark table by adding a DbOperation to opQueue. The constructor loads every row into the
 * cache and then sets the next id. Add, thumbnail and remove calls change the cache first and then
 * queue the insert, icon-save or delete op.
 */
package valnonix.apps.vd.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.database.DatabaseHelper;
import valnonix.apps.vd.e.a.db.DatabaseOperationQueue;
import valnonix.apps.vd.e.a.store.ItemCache;

public class BookmarkDao {
    private ItemCache memoryStore;
    private DatabaseOperationQueue opQueue;
    /**
     * Set by the constructor to one past the highest loaded id: ids {3, 7} give 8, and an empty
     * table gives 0.
     */
    private static long nextId = 0;

    private BookmarkDao() {
        memoryStore = new ItemCache();
        opQueue = new DatabaseOperationQueue();

        loadBookmarks();

        Set ids = memoryStore.keys();
        nextId = ids.isEmpty() ? 0 : (long) Collections.max(ids) + 1;
    }

    /**
     * A bookmark the cache already contains is ignored. Otherwise it gets the next id before being
     * cached, and the insert op receives copy() of it.
     */
    public synchronized void addBookmark(final BookmarkItem bookmark) {
        if (!memoryStore.contains(bookmark)) {
            bookmark.setId(nextId++);
            memoryStore.put(bookmark);

            opQueue.add(new BookmarkInsertOp(bookmark.copy()));
        }
    }

    /**
     * Unknown ids are ignored. The queued op only saves the icon image under the bookmark's icon
     * name and leaves the row as it is.
     */
    public synchronized void updateThumbnail(final long id, final Bitmap bitmap) {
        if (memoryStore.containsId(id)) {
            memoryStore.setBitmap(id, bitmap);

            opQueue.add(new BookmarkThumbnailOp(memoryStore.get(id)));
        }
    }

    public synchronized BookmarkItem findByUrl(final String url) {
        return memoryStore.findByName(url);
    }

    public synchronized List<BookmarkItem> getBookmarks() {
        return memoryStore.values();
    }

    /**
     * The delete is queued whether or not the id was cached, and the op also deletes the stored
     * icon.
     */
    public synchronized void removeBookmark(final BookmarkItem bookmark) {
        memoryStore.remove(bookmark.getId());
        opQueue.add(new BookmarkDeleteOp(bookmark));
    }

    /**
     * Columns are read by position in createTable's order: id, name, url, icon.
     */
    private void loadBookmarks() {
        final SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
        //noinspection ConstantConditions
        final Cursor cursor = db.query("bookmark", null, null, null, null, null, null);

        final List<BookmarkItem> bookmarks = new ArrayList<>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final long id = cursor.getLong(0);
            final String name = cursor.getString(1);
            final String url = cursor.getString(2);
            final String thumbnailUrl = cursor.getString(3);

            final BookmarkItem bookmark = new BookmarkItem(id, name, url, thumbnailUrl);
            bookmarks.add(bookmark);
            cursor.moveToNext();
        }
        cursor.close();

        for (BookmarkItem bookmark: bookmarks) {
            memoryStore.put(bookmark);
        }
    }

    public static void createTable(final SQLiteDatabase db) {
        final String bookmarkTable = "CREATE TABLE bookmark (" +
                "id INTEGER PRIMARY KEY," +
                "name TEXT NOT NULL," +
                "url TEXT NOT NULL," +
                "icon TEXT NOT NULL" +
                ");";
        db.execSQL(bookmarkTable);
    }

    /**
     * Only an old version of 0 or less drops and recreates the table, losing its rows; any higher
     * version leaves it unchanged.
     */
    public static void upgradeTable(final SQLiteDatabase db, int oldVersion) {
        if (oldVersion <= 0) {
            db.execSQL("DROP TABLE IF EXISTS bookmark");

            final String bookmarkTable = "CREATE TABLE bookmark (" +
                    "id INTEGER PRIMARY KEY," +
                    "name TEXT NOT NULL," +
                    "url TEXT NOT NULL," +
                    "icon TEXT NOT NULL" +
                    ");";
            db.execSQL(bookmarkTable);
        }
    }
}
