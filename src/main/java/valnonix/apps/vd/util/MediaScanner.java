/*
 * Keeps the device media index in step with file operations. Scanning is static and runs only when
 * the gallery-update setting is on: each path is walked with a FileTreeWalker into a collector,
 * and the collected files go to the system media scanner. Deleting entries needs an instance
 * holding a ContentResolver and removes rows for a path and for everything beneath it. replacePath
 * combines both for moves and renames.
 */
package valnonix.apps.vd.util;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.fileops.FileTreeWalker;

public class MediaScanner {

    static final String TAG = MediaScanner.class.getSimpleName();
    /**
     * One query against the external Files content URI and its DATA column covers every indexed
     * file type.
     */
    private static PathQuery mediaDataQuery = new PathQuery(
            MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA);

    private static MediaScannerConnection.OnScanCompletedListener scanListener = new ScanLogger();

    private ContentResolver resolver;

    public MediaScanner(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public final void removeFile(File file) {
        deleteMediaEntries(file.getAbsolutePath());
    }

    public final void replacePath(String oldPath, String newPath) {
        // The new path is handed to the scanner before the old entries are deleted.
        scanPath(newPath);
        deleteMediaEntries(oldPath);
    }

    public final void removePath(String path) {
        deleteMediaEntries(path);
    }

    public final void removeFiles(List<File> files) {
        for (File file : files) {
            removeFile(file);
        }
    }

    public static void scanPath(String path) {
        scanPaths(new String[] { path });
    }

    public static void scanFiles(List<File> files) {
        scanPaths(toPaths(files));
    }

    private static String[] toPaths(List<File> files) {
        String[] paths = new String[files.size()];
        for (int i=0; i < files.size(); ++i) {
            paths[i] = files.get(i).getAbsolutePath();
        }
        return paths;
    }

    /**
     * When the setting is off, nothing is scanned at all. The files gathered by the collector, not
     * the original paths, are what the scanner receives, in a single call with null mime types.
     * The application instance supplies the context.
     */
    private static void scanPaths(String[] paths) {
        if (Settings.isUpdateGallery()) {
            Context context = MyApplication.getInstance();
            FileCollector fileCollector = new FileCollector();
            for (String path : paths) {
                new FileTreeWalker(new File(path), fileCollector).walk();
            }

            MediaScannerConnection.scanFile(context, toPaths(fileCollector.getFiles()), null, scanListener);
        }
    }

    private void deleteMediaEntries(String path) {
        try {
            // Empty paths and the bare separator are skipped, because a root path would make the
            // prefix pattern "/%" match every indexed file.
            if (path != null && !path.isEmpty() && !path.equals(FileUtils.SEPARATOR)) {
                //deletes file path if exists
                resolver.delete(mediaDataQuery.getUri(), mediaDataQuery.getEqualsSelection(),
                        new String[]{path});
                // Adding the separator before % keeps "/a/b" from also deleting a sibling such as
                // "/a/bc".
                String separatedPath = path.endsWith(FileUtils.SEPARATOR) ? path : path + FileUtils.SEPARATOR;
                //deletes inner files of path if the file is a directory
                resolver.delete(mediaDataQuery.getUri(), mediaDataQuery.getPrefixSelection(),
                        new String[]{separatedPath + "%"});
            }
        } catch (Exception e) {
        }
    }

}
