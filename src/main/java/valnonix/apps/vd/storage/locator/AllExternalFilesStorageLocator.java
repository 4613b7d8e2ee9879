/*
 * Storage locator that uses the shared external storage directory as its primary path and takes
 * roots from StorageUtils.
 */
package valnonix.apps.vd.storage.locator;

import android.os.Environment;

public final class AllExternalFilesStorageLocator extends StorageLocator {
    @Override
    public final String getPrimaryPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    protected final void populateRoots() {
        // Fills the list only while it is empty, so later calls add no duplicate entries.
        if (storageRoots.isEmpty()) {
            storageRoots.addAll(StorageUtils.getStorageDirs());
            storageRoots.addAll(StorageUtils.getAllExternalFilesDirs());
        }
    }
}
