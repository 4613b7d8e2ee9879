/*
 * Holds one instance of each DAO, built once when the class is first initialized, and hands them
 * out through static getters. The static fields are filled in declaration order by createDao,
 * which calls each class's private no-argument constructor through reflection. Those constructors
 * read their tables, so the database helper must be ready before DaoProvider is first touched.
 */
package valnonix.apps.vd.database;

import java.lang.reflect.Constructor;

import valnonix.apps.vd.database.dao.BookmarkDao;
import valnonix.apps.vd.database.dao.DownloadDao;
import valnonix.apps.vd.database.dao.DownloadFileRepository;
import valnonix.apps.vd.database.dao.DownloadPartRepository;
import valnonix.apps.vd.database.dao.HistoryDao;

public final class DaoProvider {
    private static final DownloadDao downloadDao = (DownloadDao) createDao(DownloadDao.class);
    private static final DownloadPartRepository downloadPartRepository = (DownloadPartRepository) createDao(DownloadPartRepository.class);
    private static final DownloadFileRepository downloadFileRepository = (DownloadFileRepository) createDao(DownloadFileRepository.class);
    private static final BookmarkDao bookmarkDao = (BookmarkDao) createDao(BookmarkDao.class);
    private static final HistoryDao historyDao = (HistoryDao) createDao(HistoryDao.class);

    public static DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public static DownloadPartRepository getDownloadPartRepository() {
        return downloadPartRepository;
    }

    public static DownloadFileRepository getDownloadFileRepository() {
        return downloadFileRepository;
    }

    public static BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public static HistoryDao getHistoryDao() {
        return historyDao;
    }

    /**
     * Any failure, such as a missing no-argument constructor or an exception thrown inside it, is
     * rethrown as RuntimeException. During static initialization the JVM reports that as
     * ExceptionInInitializerError.
     */
    private static Object createDao(final Class clazz) {
        try {
            // noinspection unchecked
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);

            return constructor.newInstance();
        } catch (Exception ex) {
            throw new RuntimeException("Unable to create DAO, because of exception", ex);
        }
    }
}
