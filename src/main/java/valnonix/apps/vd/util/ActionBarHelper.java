package valnonix.apps.vd.util;

import android.support.v7.app.a;

public final class ActionBarHelper {

    public static void enableHomeUp(a actionBar) {
        setHomeUp(actionBar, true);
    }

    public static void disableHomeUp(a actionBar) {
        setHomeUp(actionBar, false);
    }

    private static void setHomeUp(a actionBar, boolean enabled) {
        actionBar.b(enabled);
        actionBar.a();
        actionBar.a(true);
    }

}
