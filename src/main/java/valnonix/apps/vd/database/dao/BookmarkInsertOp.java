/*
 * Writes one bookmark as a row whose id, name, url and icon keys match the bookmark table's
 * columns, and saves the icon image only after the row is in.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.e.a.db.DbOperation;
import valnonix.apps.vd.e.a.store.BitmapStorage;

class BookmarkInsertOp implements DbOperation {
    private static final String TAG = BookmarkInsertOp.class.getSimpleName();
    private BookmarkItem bookmark;

    public BookmarkInsertOp(final BookmarkItem bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void execute(final SQLiteDatabase db) {
        final ContentValues values = createValues();

        final long insertId = db.insert("bookmark", null, values);

        // SQLiteDatabase.insert returns -1 on failure, for example when the id already exists as
        // primary key, so no icon file is written for a row that was not stored.
        if (insertId != -1) {
            new BitmapStorage().save(bookmark.getIconName(), bookmark.getIcon());
        }
    }

    private ContentValues createValues() {
        final ContentValues values = new ContentValues();
        values.put("id", bookmark.getId());
        values.put("name", bookmark.getTitle());
        values.put("url", bookmark.getPageUrl());
        values.put("icon", bookmark.getIconName());

        return values;
    }
}
