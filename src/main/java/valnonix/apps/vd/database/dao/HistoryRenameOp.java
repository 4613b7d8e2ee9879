/*
 * Describes an update on the history table that sets the name column for rows whose url matches
 * the given url.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;

import valnonix.apps.vd.e.a.db.ops.UpdateOperation;

class HistoryRenameOp extends UpdateOperation {
    public HistoryRenameOp(String url, String name) {
        super(HistoryRenameOp.class.getSimpleName(), "history", "url=?", url, createValues(name));
    }

    private static ContentValues createValues(final String name) {
        final ContentValues values = new ContentValues(1);
        values.put("name", name);

        return values;
    }
}
