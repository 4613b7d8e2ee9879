// Stand-in for the Android support library's ContextCompat.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {

    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        // Needs API 23, where the library also serves older releases.
        return context.getColor(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
