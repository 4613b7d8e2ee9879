/*
 * Base for objects that answer questions about storage roots: which root holds a path, whether a
 * path is on removable storage, and whether external storage is usable. Subclasses fill
 * storageRoots in populateRoots. Each root-based query first calls refreshWritableRoots, which
 * runs populateRoots and then records the roots that can be written to in writableRoots.
 * isUnderStorageRoot does not use storageRoots; it uses a separate list of mounted directories
 * that is read once and cached.
 */
package valnonix.apps.vd.storage.locator;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import valnonix.apps.vd.storage.StorageSource;
import valnonix.apps.vd.util.FileUtils;

public abstract class StorageLocator implements StorageSource {
    protected List storageRoots; // type: List<String>
    protected List writableRoots; // type: List<String>
    /**
     * Filled on the first call to isUnderStorageRoot and never reread, so mounts that appear later
     * are not seen.
     */
    private List cachedRoots; // type: List<String>


    protected StorageLocator() {
        storageRoots = new ArrayList/*<String>*/(8);
        writableRoots = new ArrayList/*<String>*/(8);
    }


    /**
     * Runs before every root query, so an implementation must tolerate repeated calls, for example
     * by filling the list only while it is empty.
     */
    protected abstract void populateRoots();


    @Override
    public final List getStorageRoots() {
        refreshWritableRoots();
        // Returns the live list rather than a copy, and includes roots that are not writable.
        return storageRoots;
    }


    @Override
    public final String findRootOf(String child) {
        refreshWritableRoots();
        // The separator is the fallback, and a root must be longer than the current best to
        // replace it, so the longest root that contains the child wins. Example: with roots
        // "/storage/emulated/0" and "/storage/emulated/0/Android/data/p", a child under the second
        // returns the second.
        String root = FileUtils.SEPARATOR;

        for (Iterator iterator = storageRoots.iterator(); iterator.hasNext();) {
            String storageRoot = (String) iterator.next();

            if (storageRoot.length() > root.length() &&
                    StorageUtils.isSameOrChild(child, storageRoot)) {
                root = storageRoot;
            }
        }

        return root;
    }


    @Override
    public final boolean hasMultipleRoots() {
        refreshWritableRoots();
        return storageRoots.size() > 1;
    }


    @Override
    public final boolean isRemovable(String file) {
        boolean result = false;

        // The app's external files path is checked first; the API 19 and API 21 checks run only
        // after it fails, and each ends at its first match.
        String appExternalDir = StorageUtils.getAppExternalFilesDir();

        if (appExternalDir != null && StorageUtils.isSameOrChild(file, appExternalDir)) {
            result = true;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                for (Iterator iterator = StorageUtils.getAllExternalFilesDirs().iterator(); iterator.hasNext();) {
                    String dir = (String) iterator.next();

                    if (StorageUtils.isSameOrChild(file, dir)) {
                        result = true;
                        break;
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Iterator iterator = StorageUtils.getAllExternalMediaDirs().iterator(); iterator.hasNext();) {
                    String dir = (String) iterator.next();

                    if (StorageUtils.isSameOrChild(file, dir)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }


    @Override
    public final boolean isOnInternalStorage(String file) {
        // Simply the negation of isRemovable, so any path not matched there counts as internal,
        // including paths outside every storage directory.
        return !isRemovable(file);
    }


    @Override
    public final boolean isUnderStorageRoot(String file) {
        boolean result = false;

        if (cachedRoots == null) {
            cachedRoots = StorageUtils.getMountedStorageDirs();
        }

        for (Iterator iterator = cachedRoots.iterator(); iterator.hasNext();) {
            String root = (String) iterator.next();

            if (StorageUtils.isSameOrChild(file, root)) {
                result = true;
                break;
            }
        }

        return result;
    }


    @Override
    public final boolean isMounted() {
        String state = Environment.getExternalStorageState();

        // Usable only if the state is neither unmounted nor shared, the app has an external files
        // path, and (on the API levels that have these lists) none of the external files or media
        // directories comes back null.
        return !state.equals(Environment.MEDIA_UNMOUNTED) &&
                !state.equals(Environment.MEDIA_SHARED) &&
                StorageUtils.getAppExternalFilesDir() != null &&
                !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                        StorageUtils.hasNullExternalFilesDir()) &&
                !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        StorageUtils.hasNullExternalMediaDir());
    }


    private void refreshWritableRoots() {
        // writableRoots is filled only while empty, so a root that becomes writable later is not
        // added unless no root was writable before.
        populateRoots();

        if (writableRoots.isEmpty()) {
            for (Iterator iterator = storageRoots.iterator(); iterator.hasNext();) {
				String storageRoot = (String) iterator.next();

				if (new File(storageRoot).canWrite()) {
					writableRoots.add(storageRoot);
				}
			}
        }
    }
}
