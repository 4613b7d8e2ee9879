/*
 * Decides whether two files share a mount by finding, for each file, the longest mount point from
 * /proc/self/mountinfo that prefixes its absolute path. The mount list is read into a static list
 * on first use and reused on later calls.
 */
package valnonix.apps.vd.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class MountPoints {

    private static final String TAG = MountPoints.class.getSimpleName();

    /**
     * Filled lazily by getMountPoint. If reading fails, the list stays empty and the next call
     * tries the read again.
     */
    private static final List<String> mountPoints = new ArrayList<>(32);

    private MountPoints() {}

    public static boolean sameMountPoint(File f1, File f2) {
        return getMountPoint(f1).equals(getMountPoint(f2));
    }

    private static String getMountPoint(File file) {
        String rootMount = FileUtils.SEPARATOR;

        BufferedReader read = null;
        try {
            if (mountPoints == null || mountPoints.size() <= 0) {
                read = new BufferedReader(new FileReader("/proc/self/mountinfo"));

                String aLine;
                while ((aLine = read.readLine()) != null) {
                    String[] tokens = aLine.split("\\s+");
                    // In a mountinfo line the fifth whitespace-separated field is the mount point;
                    // lines with fewer fields are skipped.
                    if (4 < tokens.length) {
                        String mountPoint = tokens[4];
                        mountPoints.add(FileUtils.withSeparator(mountPoint));
                    }
                }
            }
        }
        catch (Exception e) {
        }
        finally {
            try {
                if (read != null) {
                    read.close();
                }
            } catch (Exception ignored) {
            }
        }

        // The root separator is the fallback when no listed mount prefixes the path, and the
        // longest matching mount wins. For example, with mounts "/" and "/storage/emulated/", the
        // file "/storage/emulated/0/a.mp4" resolves to "/storage/emulated/".
        String subsumingRoot = rootMount;
        String filePath = FileUtils.withSeparator(file.getAbsolutePath());
        for (String mountPoint : mountPoints) {
            if (filePath.startsWith(mountPoint) && mountPoint.length() > subsumingRoot.length()) {
                subsumingRoot = mountPoint;
            }
        }

        return subsumingRoot;
    }

}
