/*
 * Removes a download everywhere it is stored: first the download row with the matching id, then
 * the part and file records kept for that id in the repositories from DaoProvider.
 */
package valnonix.apps.vd.database.dao;

import android.database.sqlite.SQLiteDatabase;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.e.a.db.DbOperation;
import valnonix.apps.vd.e.a.db.ops.DeleteWhereOperation;

final class DownloadDeleteOp implements DbOperation {
    private long downloadId;

    public DownloadDeleteOp(long downloadId) {
        this.downloadId = downloadId;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        new DeleteWhereOperation("download", "id", downloadId).execute(db);
        DaoProvider.getDownloadPartRepository().deletePart(downloadId);
        DaoProvider.getDownloadFileRepository().deleteFile(downloadId);
    }
}
