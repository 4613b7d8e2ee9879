/*
 * Toggles the action bar's up arrow; both public methods go through one shared helper.
 */
package valnonix.apps.vd.util;

import android.support.v7.app.ActionBar;

public final class ActionBarHelper {

    public static void enableHomeUp(ActionBar actionBar) {
        setHomeUp(actionBar, true);
    }

    public static void disableHomeUp(ActionBar actionBar) {
        setHomeUp(actionBar, false);
    }

    /**
     * Title display and the home button are set to true whatever the value of enabled, so
     * disabling only hides the up arrow.
     */
    private static void setHomeUp(ActionBar actionBar, boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

}
