// Stand-in for the Android support library's MenuItemCompat (obfuscated as `n`).
package android.support.v4.view;

import android.view.MenuItem;

public class n {

    // setShowAsAction(item, SHOW_AS_ACTION_IF_ROOM)
    public static void a(MenuItem item) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }
}
