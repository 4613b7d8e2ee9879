/*
 * Storage locator whose roots are StorageUtils' default directories and whose primary path depends
 * on storage permission.
 */
package valnonix.apps.vd.storage.locator;

import android.os.Environment;

import valnonix.apps.vd.util.PermissionUtils;

public final class MediaStorageLocator extends StorageLocator {
    @Override
    public final String getPrimaryPath() {
        String mediaDir = StorageUtils.getExternalMediaDir();

        // With storage permission, or when no external media directory is found, the shared
        // external storage path is used; otherwise the media directory.
        if (PermissionUtils.hasStoragePermission() || mediaDir == null) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        else {
            return mediaDir;
        }
    }

    @Override
    protected final void populateRoots() {
        StorageUtils.addDefaultDirs(storageRoots);
    }
}
