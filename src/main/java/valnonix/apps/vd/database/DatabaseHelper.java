/*
 * Keeps one SQLite file holding the download, download part, download file, bookmark and history
 * tables. It hands out a single cached connection through static fields. Callers use getInstance
 * and then either getter, and both getters return the same handle. close drops that handle, so the
 * next call reopens it.
 */
package valnonix.apps.vd.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.database.dao.BookmarkDao;
import valnonix.apps.vd.database.dao.DownloadDao;
import valnonix.apps.vd.database.dao.DownloadFileRepository;
import valnonix.apps.vd.database.dao.DownloadPartRepository;
import valnonix.apps.vd.database.dao.HistoryDao;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    /**
     * Cached handle shared by every instance. It is null until the first getWritableDatabase and
     * again after close.
     */
    private static SQLiteDatabase database;

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public DatabaseHelper() {
        // With version 1, onUpgrade runs only after this number is raised above the version stored
        // in an existing file.
        super(MyApplication.getAppContext(), "database.db", null, 1);
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        if (database == null) {
            database = super.getWritableDatabase();
        }
        return database;
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        // Read requests reuse the writable handle, so reads and writes share one connection.
        return getWritableDatabase();
    }

    @Override
    public final void close() {
        super.close();
        database = null;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        DownloadDao.createTable(db);
        DownloadPartRepository.createTable(db);
        DownloadFileRepository.createTable(db);
        BookmarkDao.createTable(db);
        HistoryDao.createTable(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DownloadDao.upgradeTable(db, oldVersion);
        DownloadPartRepository.upgradeTable(db, oldVersion);
        DownloadFileRepository.upgradeTable(db, oldVersion);
        BookmarkDao.upgradeTable(db, oldVersion);
        HistoryDao.upgradeTable(db, oldVersion);
    }
}
