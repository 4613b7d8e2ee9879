/*
 * Static helpers that gather storage directory paths for the locator classes. They read Context
 * directory lists and, below API 19, filter "/proc/mounts" lines with text rules. App-specific
 * paths are cut back to the app's package directory through stripAppDataSuffix, which is how they
 * are compared with one another. On API 19 and above, a mount point from "/proc/mounts" is kept
 * only if it contains one of the app's secondary external files directories. Results are returned
 * as lists of path strings, and the mount lists are sorted.
 */
package valnonix.apps.vd.storage.locator;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.util.FileUtils;

public class StorageUtils {
    // Constants:
    private static final String TAG = StorageUtils.class.getSimpleName();
    /**
     * The package name wrapped in separators, used to find where an app-specific path must be cut.
     */
    private static final String appDataPathMarker = FileUtils.SEPARATOR
            + MyApplication.getAppContext().getPackageName() + FileUtils.SEPARATOR;
    // Variables:
    private static Context context = MyApplication.getAppContext();


    private StorageUtils() {
        /*Utility class*/
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean hasNullExternalFilesDir() {
        return containsNull(context.getExternalFilesDirs(null));
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasNullExternalMediaDir() {
        return containsNull(context.getExternalMediaDirs());
    }


    public static String getAppExternalFilesDir() {
        File dir = context.getExternalFilesDir(null);
        // Despite the name, the path is cut back to the app's package directory, so it is not the
        // files directory itself.
        return dir != null ? stripAppDataSuffix(dir.getAbsolutePath()) : null;
    }


    public static boolean isSameOrChild(String path, String parent) {
        return FileUtils.isSameOrChild(new File(path), new File(parent));
    }


    public static List getStorageDirs() {
        // The primary external storage path comes first, followed by the mounted directories;
        // nothing removes a duplicate if both lists hold the same path.
        List/*<String>*/ storageDirs = new ArrayList/*<String>*/(4);

        String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
        storageDirs.add(externalStorageDir);
        storageDirs.addAll(getMountedStorageDirs());
        return storageDirs;
    }


    public static List getMountedStorageDirs() {
        List mounted; // type: List<String>

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            List mountsLines = readLinesFrom("/proc/mounts");
            List externalDirs = getAllExternalFilesDirs();
            mounted = new ArrayList(mountsLines.size());

            for (Iterator iterator = mountsLines.iterator(); iterator.hasNext(); ) {
                String line = (String) iterator.next();
                String mountPoint = parseMountPointPath(line);

                // Starting at 1 skips the first entry, which is the primary external files
                // directory, so only secondary storage matches. The root mount point is excluded
                // because every path is under it, and a mount point is added once for each
                // directory it contains.
                for (int i = 1; i < externalDirs.size(); ++i) {
                    String externalDir = (String) externalDirs.get(i);

                    if (!mountPoint.equals(FileUtils.SEPARATOR) &&
                            isSameOrChild(externalDir, mountPoint)) {
                        mounted.add(mountPoint);
                    }
                }
            }

            Collections.sort(mounted);
        }
        else {
            mounted = readMountedStorageDirs();
        }

        return mounted;
    }


    private static String stripAppDataSuffix(String path) {
        int substrIndex = -1;

        // Example, with a separator of "/": "/storage/x/Android/data/p/files" with package p cuts
        // at the separator after p, giving "/storage/x/Android/data/p". A path without the marker,
        // including one ending in the package name with no trailing separator, is returned
        // unchanged.
        int i = path.lastIndexOf(appDataPathMarker);
        if (i != -1) {
            substrIndex = i + appDataPathMarker.length() - FileUtils.SEPARATOR.length();
        }

        if (substrIndex != -1) {
            path = path.substring(0, substrIndex);
        }

        return path;
    }


    private static boolean containsNull(File[] dirs) {
        boolean result = false;

        for (File dir : dirs) {
            if (dir == null) {
                result = true;
                break;
            }
        }

        return result;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static List getAllExternalFilesDirs() {
        List paths = new ArrayList/*<String>*/(8);

        // Null entries, which the platform returns for storage that is not available, are skipped,
        // so the list can be shorter than the platform's array.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                paths.add(stripAppDataSuffix(dir.getAbsolutePath()));
            }
        }

        return paths;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static List getAllExternalMediaDirs() {
        List paths = new ArrayList/*<String>*/(8);

        for (File dir : context.getExternalMediaDirs()) {
            if (dir != null) {
                paths.add(stripAppDataSuffix(dir.getAbsolutePath()));
            }
        }

        return paths;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getExternalMediaDir() {
        // Unlike getAllExternalMediaDirs, this returns the first non-null path as is, without
        // cutting it back to the package directory.
        for (File mediaDir : context.getExternalMediaDirs()) {
            if (mediaDir != null) {
                return mediaDir.getAbsolutePath();
            }
        }

        return null;
    }


    public static void addDefaultDirs(List/*<String>*/ dirs) {
        // Fills the list only when it is empty; a list that already has entries is left as it is.
        if (dirs.isEmpty()) {
            dirs.addAll(getStorageDirs());
            dirs.addAll(getAllExternalMediaDirs());
        }
    }


    private static List readMountedStorageDirs() {
        List dirLines = readLinesFrom("/proc/mounts");
        List mountedDirs = new ArrayList(dirLines.size());
        Iterator iterator = dirLines.iterator();

        do {
            if (!iterator.hasNext()) {
                Collections.sort(mountedDirs);
                break;
            }

            String line = (String) iterator.next();
            String path = parseMountPointPath(line);

            // Keeps vold block-device mounts that use vfat or exfat, or whose line mentions
            // "/mnt". It drops device-mapper and tmpfs mounts, the secure, asec and obb areas, the
            // ".android_secure" folder and the primary external storage path.
            boolean accepted = line.contains("/dev/block/vold") &&
                    (line.contains("vfat") || line.contains("exfat") || line.contains("/mnt")) &&
                    !line.contains("/dev/mapper") &&
                    !line.contains("tmpfs") &&
                    !path.startsWith("/mnt/secure") &&
                    !path.startsWith("/mnt/asec") &&
                    !path.startsWith("/mnt/obb") &&
                    !path.endsWith("/.android_secure") &&
                    !Environment.getExternalStorageDirectory().getPath().equals(path);

            if (accepted) {
                mountedDirs.add(parseMountPointPath(line));
            }
        }
        while (true);
        return mountedDirs;
    }


    private static String parseMountPointPath(String mountEntryLine) {
        // A "/proc/mounts" line lists the device first and the mount point second; a line with
        // fewer than two tokens throws NoSuchElementException.
        StringTokenizer tokenizer = new StringTokenizer(mountEntryLine, " ");
        tokenizer.nextToken();
        return tokenizer.nextToken();
    }


    private static List readLinesFrom(String filePath) {
        List lines = new ArrayList(32);
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(filePath));

            do {
                String line = br.readLine();

                if (line == null) {
                    break;
                }

                lines.add(line);
            } while (true);
        }
        catch (Exception exception) {
            new StringBuilder("Exception: ").append(exception.getMessage());
        }
        finally {
            try {
                br.close();
            }
            catch (Exception exception1) {
            }
        }

        return lines;
    }
}
