/*
 * Deletes one bookmark row by its id, then deletes the bookmark's stored icon through a
 * BitmapStorage shared by all instances. The icon delete runs even if no row matched.
 */
package valnonix.apps.vd.database.dao;

import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.e.a.db.DbOperation;
import valnonix.apps.vd.e.a.store.BitmapStorage;

final class BookmarkDeleteOp implements DbOperation {
    private BookmarkItem bookmark;
    private static final BitmapStorage thumbnailStore = new BitmapStorage();

    public BookmarkDeleteOp(BookmarkItem bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        db.delete("bookmark", "id=?", new String[]{ Long.toString(bookmark.getId())});
        thumbnailStore.delete(bookmark.getIconName());
    }
}
