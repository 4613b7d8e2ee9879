/*
 * Returns true only when the application context holds WRITE_EXTERNAL_STORAGE at check time, using
 * the support-library ContextCompat check.
 */
package valnonix.apps.vd.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import valnonix.apps.vd.MyApplication;

public final class PermissionUtils {

    public static boolean hasStoragePermission() {
        Context context = MyApplication.getInstance();
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

}
