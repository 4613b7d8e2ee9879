/*
 * Static helpers for files and path strings: existence and size checks, listing a directory's
 * names, splitting paths on the platform separator, reading extensions, choosing a free file name,
 * and testing whether one file lies inside another. The string helpers work only on text with
 * SEPARATOR and never touch the disk. The File-based helpers query the file system.
 */
package valnonix.apps.vd.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    public static final String SEPARATOR = System.getProperty("file.separator");
    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils() {}

    public static boolean exists(String pathname) {
        return new File(pathname).exists();
    }

    public static long length(String pathname) {
        File file = new File(pathname);
        // A missing file reports 0, so callers cannot tell a missing file from an empty one.
        return file.exists() ? file.length() : 0;
    }

    public static void rename(File from, File to) throws IOException {
        // renameTo reports failure only by returning false, so that result is turned into an
        // IOException here.
        if (!from.renameTo(to)) {
            throw new IOException("Can't rename, unknown file error");
        }
    }

    public static List<String> listNames(File dir) {
        String[] filenames = dir.list();
        // File.list returns null when dir is not a directory or cannot be read. An empty, mutable
        // list is returned instead, so callers can iterate and add without a null check.
        return filenames == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(filenames));
    }

    public static List<String> listNames(String path) {
        return listNames(new File(path));
    }

    public static List<File> childFiles(File parent, List<String> fileNames) {
        List<File> childFiles = new ArrayList<>(fileNames.size());
        for (String fileName : fileNames) {
            childFiles.add(new File(parent, fileName));
        }
        return childFiles;
    }

    public static String getFileName(String path) {
        int index = path.lastIndexOf(SEPARATOR);
        return index != -1 ? path.substring(index + SEPARATOR.length()) : path;
    }

    public static String getDirName(String path) {
        int start = 0;
        int end;
        // A trailing separator is skipped so that "/a/b/" and "/a/b" both yield "b". For "/a/b/",
        // end is 3 and the last separator at or before it is at 2, giving substring(3, 4).
        if (path.endsWith(SEPARATOR)) {
            end = path.length() - SEPARATOR.length() - 1;
        } else {
            end = path.length() - 1;
        }

        int index = path.lastIndexOf(SEPARATOR, end);
        if (index != -1) {
            start = index + 1;
        }

        return path.substring(start, end + 1);
    }

    public static String getParentPath(String path) {
        String parentPath;
        int index;
        if (path.endsWith(SEPARATOR)) {
            index = path.lastIndexOf(SEPARATOR, path.length() - SEPARATOR.length() - 1);
        } else {
            index = path.lastIndexOf(SEPARATOR, path.length() - 1);
        }
        // Index 0 means the only separator is the leading root, so "/a" maps to the root. A path
        // with no separator at all also maps to the root.
        if (index > 0) {
            parentPath = path.substring(0, index);
        } else {
            parentPath = SEPARATOR;
        }
        return parentPath;
    }

    public static boolean hasExtension(String filePath) {
        int index = filePath.lastIndexOf('.');
        return index != -1;
    }

    public static String getExtension(String filePath) {
        String extension;
        int index = filePath.lastIndexOf('.');
        if (index != -1) {
            extension = filePath.substring(index + 1);
        } else {
            extension = "";
        }
        return extension;
    }

    public static File createUniqueFile(String dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        if (file.exists()) {
            int dotIndex = fileName.lastIndexOf('.');
            String baseName = dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName;
            String ext = dotIndex != -1 ? fileName.substring(dotIndex) : "";

            int counter = 1;
            // Tries base_1.ext, base_2.ext and so on, for example clip.mp4 becomes clip_1.mp4, and
            // throws once 1024 numbered names are all taken. The returned path did not exist when
            // it was checked, and nothing is created here.
            while (file.exists()) {
                if (counter > 1024) {
                    throw new IOException("Unable to create unique filename for: " + new File(dir, fileName));
                }

                String nextName = String.format("%s_%d%s", baseName, counter, ext);
                file = new File(dir, nextName);
                counter++;
            }
        }
        return file;
    }

    public static String withSeparator(String path) {
        return !path.endsWith(SEPARATOR) ? path + SEPARATOR : path;
    }

    public static boolean isSeparator(String path) {
        return path.equals(SEPARATOR);
    }

    public static boolean isChildOf(File file, File parent) {
        boolean isChild = false;
        try {
            String parentPath = withSeparator(parent.getCanonicalFile().getPath());
            String childPath = withSeparator(file.getCanonicalFile().getPath());
            // Both paths end in a separator before the comparison, so /a/bc is not taken as a
            // child of /a/b. The equality test excludes the directory itself, and a
            // canonicalization error yields false.
            isChild = childPath.startsWith(parentPath) && !childPath.equals(parentPath);
        } catch (IOException ignored) {}
        return isChild;
    }

    public static boolean isSameOrChild(File file, File parent) {
        return isChildOf(file, parent) || file.getAbsolutePath().equals(parent.getAbsolutePath());
    }

}
