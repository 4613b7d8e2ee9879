/*
 * Describes an update on the download table. It targets the row matching id=? for the given id and
 * sets only its downloaded column to the byte count.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;

import valnonix.apps.vd.e.a.db.ops.UpdateOperation;

class DownloadProgressUpdateOp extends UpdateOperation {
    public DownloadProgressUpdateOp(final long id, final long downloadedBytes) {
        super(DownloadProgressUpdateOp.class.getSimpleName(), "download", "id=?", id, createValues(downloadedBytes));
    }

    private static ContentValues createValues(final long downloadedBytes) {
        final ContentValues values = new ContentValues(1);
        values.put("downloaded", downloadedBytes);

        return values;
    }
}
