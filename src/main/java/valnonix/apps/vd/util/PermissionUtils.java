package valnonix.apps.vd.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.a_2;

import valnonix.apps.vd.MyApplication;

public final class PermissionUtils {

    public static boolean hasStoragePermission() {
        Context context = MyApplication.getInstance();
        return a_2.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

}
