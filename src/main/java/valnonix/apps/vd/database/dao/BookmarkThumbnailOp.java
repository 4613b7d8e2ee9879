/*
 * Saves the bookmark's icon image under its icon name through BitmapStorage. The database passed
 * in is not used, since the table holds only the icon name.
 */
package valnonix.apps.vd.database.dao;

import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.e.a.db.DbOperation;
import valnonix.apps.vd.e.a.store.BitmapStorage;

final class BookmarkThumbnailOp implements DbOperation {
    private BookmarkItem bookmark;

    public BookmarkThumbnailOp(BookmarkItem bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        new BitmapStorage().save(bookmark.getIconName(), bookmark.getIcon());
    }
}
