// Stand-in for the Android support library's ContextCompat permission check (obfuscated class, renamed a_2).
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class a_2 {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
