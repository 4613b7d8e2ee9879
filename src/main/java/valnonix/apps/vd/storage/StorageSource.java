/*
 * Queries over storage roots: listing them, the primary path, and classifying a path by root,
 * removability or location.
 */
package valnonix.apps.vd.storage;

import java.util.List;

public interface StorageSource {
    List getStorageRoots();

    String getPrimaryPath();

    boolean hasMultipleRoots();

    String findRootOf(String child);

    boolean isOnInternalStorage(String file);

    boolean isUnderStorageRoot(String file);

    boolean isRemovable(String file);

    boolean isMounted();
}
