/*
 * Storage locator that reports the shared external storage directory as its primary path and takes
 * StorageUtils' default directories as roots.
 */
package valnonix.apps.vd.storage.locator;

import android.os.Environment;

public final class MountedStorageLocator extends StorageLocator {
    @Override
    public final String getPrimaryPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected final void populateRoots() {
        StorageUtils.addDefaultDirs(storageRoots);
    }
}
