/*
 * Hides the soft keyboard for the window that holds the given view. The input method service comes
 * from the application instance, so no activity context is needed, and HIDE_NOT_ALWAYS leaves a
 * forcibly shown keyboard open.
 */
package valnonix.apps.vd.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import valnonix.apps.vd.MyApplication;

public final class KeyboardUtils {

    public static void hide(View v) {
        Context context = MyApplication.getInstance();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder token = v.getApplicationWindowToken();
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
