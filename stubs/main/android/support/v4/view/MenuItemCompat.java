// Stand-in for the Android support library's MenuItemCompat.
package android.support.v4.view;

import android.view.MenuItem;

public class MenuItemCompat {

    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
