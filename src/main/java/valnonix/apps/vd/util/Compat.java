/*
 * Picks one StorageSource implementation once, when the class is first loaded, based on the
 * device's API level, and forwards every static query to that shared instance, so callers never
 * check the platform version themselves.
 */
package valnonix.apps.vd.util;

import android.os.Build;

import java.util.List;

import valnonix.apps.vd.storage.StorageSource;
import valnonix.apps.vd.storage.locator.AllExternalFilesStorageLocator;
import valnonix.apps.vd.storage.locator.ExternalFilesStorageLocator;
import valnonix.apps.vd.storage.locator.MediaStorageLocator;
import valnonix.apps.vd.storage.locator.MountedStorageLocator;

public final class Compat {
    
	private static StorageSource impl = null;
	
	static {
		// Checks run from the newest API level down, so the first match wins; for example, a
		// device on level 22 fails the first test, passes the second and gets
		// MountedStorageLocator, while anything below KitKat falls through to
		// ExternalFilesStorageLocator.
		if (Build.VERSION.SDK_INT >= 23) {
			impl = new MediaStorageLocator();
		} else if (Build.VERSION.SDK_INT >= 21) {
			impl = new MountedStorageLocator();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			impl = new AllExternalFilesStorageLocator();
		} else {
			impl = new ExternalFilesStorageLocator();
		}
	}
	
	public static String getPrimaryPath() {
		return impl.getPrimaryPath();
	}
	
	public static List getStorageRoots() {
		return impl.getStorageRoots();
	}
	
	public static String findRootOf(String name) {
		return impl.findRootOf(name);
	}

	public static boolean hasMultipleRoots() {
		return impl.hasMultipleRoots();
	}

	public static boolean isRemovable(String path) {
		return impl.isRemovable(path);
	}
    
    public static boolean isOnInternalStorage(String name) {
    	return impl.isOnInternalStorage(name);        
    }
    
    public static boolean isUnderStorageRoot(String name) {
    	return impl.isUnderStorageRoot(name);
    }
    
    public static boolean isMounted() {
    	return impl.isMounted();
    }
    
}
