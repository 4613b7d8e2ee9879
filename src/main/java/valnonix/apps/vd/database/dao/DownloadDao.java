/*
 * Keeps every download in a HashMap keyed by id that answers all reads, and mirrors changes to the
 * download table by adding operations to opQueue. The constructor loads all rows, then sets the
 * next id from the largest one. Update methods change the cached DownloadInfo and queue a matching
 * op, except updateTransient, which touches memory only. Readers receive copy() results rather
 * than cached objects, and isResumable combines cached progress with the part and file
 * repositories from DaoProvider.
 */
package valnonix.apps.vd.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.DatabaseHelper;
import valnonix.apps.vd.dm.model.DownloadInfo;
import valnonix.apps.vd.dm.model.DownloadSegment;
import valnonix.apps.vd.e.a.db.DatabaseOperationQueue;
import valnonix.apps.vd.e.a.db.ops.InsertOperation;

public class DownloadDao {
    private static final String TAG = DownloadDao.class.getSimpleName();
    private Map<Long, DownloadInfo> downloads;
    private DatabaseOperationQueue opQueue;

    /**
     * Set to one past the highest loaded id: ids {2, 5} give 6, and an empty table gives 0.
     */
    private static long nextId = 0;

    private DownloadDao() {
        downloads = new HashMap<>();
        opQueue = new DatabaseOperationQueue();

        loadDownloads();

        Set ids = downloads.keySet();
        nextId = ids.isEmpty() ? 0 : (long) Collections.max(ids) + 1;
    }

    /**
     * The check uses the incoming id, so an object whose id is already cached is skipped. Any
     * other object gets a fresh id set on the caller's instance before copy() is taken, and that
     * copy is what gets cached and written.
     */
    public synchronized void addDownload(DownloadInfo download) {
        if (!downloads.containsKey(download.getId())) {
            download.setId(nextId++);
            DownloadInfo copy = download.copy();
            downloads.put(download.getId(), copy);

            opQueue.add(new InsertOperation("download", createValues(copy)));
        }
    }

    public synchronized void updateStatus(long id, int status) {
        // status 16 is stored with error code 1000, every other status with 0
        updateStatusAndError(id, status, status == 16 ? 1000 : 0);
    }

    /**
     * Ids that are not cached are ignored and nothing is queued for them; the same holds for the
     * other update methods.
     */
    public synchronized void updateStatusAndError(long id, int status, int errorCode) {
        DownloadInfo download = downloads.get(id);
        if (download != null) {
            download.setState(status, errorCode);
            opQueue.add(new UpdateDownloadStatus(id, status, errorCode));
        }
    }

    public synchronized void updatePath(long id, String path) {
        DownloadInfo download = downloads.get(id);
        if (download != null) {
            download.setFilePath(path);
            opQueue.add(new UpdateDownloadPath(id, path));
        }
    }

    public synchronized void updateSize(long id, long size) {
        DownloadInfo download = downloads.get(id);
        if (download != null) {
            download.setTotalBytes(size);
            opQueue.add(new UpdateDownloadSize(id, size));
        }
    }

    public synchronized void updateDownloaded(long id, long downloadedBytes) {
        DownloadInfo download = downloads.get(id);
        if (download != null) {
            download.setBytesDownloaded(downloadedBytes);
            opQueue.add(new DownloadProgressUpdateOp(id, downloadedBytes));
        }
    }

    /**
     * Duration is kept only in memory. No op is queued, and neither createValues nor loadDownloads
     * has such a column, so the value is gone once the DAO is rebuilt.
     */
    public synchronized void updateTransient(long id, long duration) {
        DownloadInfo download = downloads.get(id);
        if (download != null) {
            download.setDuration(duration);
        }
    }

    public synchronized boolean containsId(long id) {
        return downloads.containsKey(id);
    }

    public synchronized boolean containsUrl(String url) {
        for (DownloadInfo info: downloads.values()) {
            if (info.getUrl().equals(url)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Throws DownloadNotFoundException for an unknown id instead of returning null.
     */
    public synchronized DownloadInfo getById(long id) {
        if (!downloads.containsKey(id)) {
            throw new DownloadNotFoundException();
        }

        return downloads.get(id).copy();
    }

    /**
     * Returns a copy of the first match in HashMap iteration order, which is unspecified when
     * several downloads share a URL. No match throws the unchecked DownloadNotFoundException.
     */
    public synchronized DownloadInfo getByUrl(String url) {
        for (DownloadInfo info: downloads.values()) {
            if (info.getUrl().equals(url)) {
                return info.copy();
            }
        }

        throw new DownloadNotFoundException();
    }

    /**
     * State 1 is the only state counted as active here.
     */
    public synchronized List<DownloadInfo> getActiveDownloads() {
        Collection<DownloadInfo> values = downloads.values();
        List<DownloadInfo> activeDownloads = new ArrayList<>(values.size());
            for (DownloadInfo info : values) {
                if (info.getState() == 1) {
                    activeDownloads.add(info.copy());
                }
            }

        return activeDownloads;
    }

    public synchronized List<DownloadInfo> getAllDownloads() {
        Collection<DownloadInfo> values = downloads.values();
        List<DownloadInfo> allDownloads = new ArrayList<>(values.size());
        for (DownloadInfo info : values) {
            allDownloads.add(info.copy());
        }

        return allDownloads;
    }

    /**
     * The checks run in this order. No bytes yet gives true. A part record for the id gives true.
     * File records give true unless some segment has read bytes, is unfinished and disallows
     * resume; for example, 500 bytes read, unfinished and not allowed gives false. Progress with
     * neither record gives false.
     */
    public synchronized boolean isResumable(DownloadInfo download) {
        if (download.getBytesDownloaded() == 0) {
            return true;
        }

        if (DaoProvider.getDownloadPartRepository().hasPart(download.getId())) {
            return true;
        }

        if (DaoProvider.getDownloadFileRepository().hasFile(download.getId())) {
            for (DownloadSegment segment: DaoProvider.getDownloadFileRepository().getFiles(download.getId())) {
                if (segment.getBytesRead() > 0 && !segment.isDownloadFinished() && !segment.isResumeAllowed()) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * The delete op is queued even when the id was not cached, and it also removes the id's part
     * and file records.
     */
    public synchronized void removeById(long id) {
        downloads.remove(id);
        opQueue.add(new DownloadDeleteOp(id));
    }

    public synchronized void removeDownload(DownloadInfo download) {
        removeById(download.getId());
    }

    /**
     * The local list shadows the field, which is why this.downloads is used below. Columns are
     * read by position in createTable order (id, path, url, downloaded, size, status, errorCode).
     * They are passed to DownloadInfo in a different order, with id, state and errorCode first.
     */
    private void loadDownloads() {
        final SQLiteDatabase db = DatabaseHelper.getInstance().getReadableDatabase();
        //noinspection ConstantConditions
        final Cursor cursor = db.query("download", null, null, null, null, null, null);

        final List<DownloadInfo> downloads = new ArrayList<>(cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final long id = cursor.getLong(0);
            final String path = cursor.getString(1);
            final String url = cursor.getString(2);
            final long downloaded = cursor.getLong(3);
            final long size = cursor.getLong(4);
            final int state = cursor.getInt(5);
            final int errorCode = cursor.getInt(6);

            final DownloadInfo info = new DownloadInfo(id, state, errorCode, path, url, downloaded, size);

            downloads.add(info);
            cursor.moveToNext();
        }
        cursor.close();

        for (DownloadInfo info: downloads) {
            this.downloads.put(info.getId(), info);
        }
    }

    /**
     * Keys must match the column names in createTable, since InsertOperation receives them
     * together with the table name.
     */
    private ContentValues createValues(final DownloadInfo download) {
        final ContentValues values = new ContentValues();
        values.put("id", download.getId());
        values.put("path", download.getFilePath());
        values.put("url", download.getUrl());
        values.put("downloaded", download.getBytesDownloaded());
        values.put("size", download.getTotalBytes());
        values.put("status", download.getState());
        values.put("errorCode", download.getErrorCode());

        return values;
    }

    public static void createTable(final SQLiteDatabase db) {
        final String downloadTable = "CREATE TABLE download (" +
                "id INTEGER PRIMARY KEY," +
                "path TEXT NOT NULL," +
                "url TEXT NOT NULL," +
                "downloaded INTEGER NOT NULL," +
                "size INTEGER NOT NULL," +
                "status INTEGER NOT NULL," +
                "errorCode INTEGER NOT NULL" +
                ");";
        db.execSQL(downloadTable);
    }

    /**
     * Only an old version of 0 or less drops and recreates the table, discarding stored downloads;
     * higher versions are left unchanged.
     */
    public static void upgradeTable(final SQLiteDatabase db, int oldVersion) {
        if (oldVersion <= 0) {
            db.execSQL("DROP TABLE IF EXISTS download");

            final String downloadTable = "CREATE TABLE download (" +
                    "id INTEGER PRIMARY KEY," +
                    "path TEXT NOT NULL," +
                    "url TEXT NOT NULL," +
                    "downloaded INTEGER NOT NULL," +
                    "size INTEGER NOT NULL," +
                    "status INTEGER NOT NULL," +
                    "errorCode INTEGER NOT NULL" +
                    ");";
            db.execSQL(downloadTable);
        }
    }
}
