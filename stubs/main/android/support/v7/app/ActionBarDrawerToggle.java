// Stand-in for the Android support library's ActionBarDrawerToggle: it shows the drawer
// indicator on the action bar's home button; the home button itself reaches the activity, which toggles the drawer.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class ActionBarDrawerToggle {
    private final Activity activity;

    /**
     * The drawer and toolbar are not kept.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = activity;
    }

    public void syncState() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(android.R.drawable.ic_menu_sort_by_size);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    // the home item is handled by the activity before it asks here
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
