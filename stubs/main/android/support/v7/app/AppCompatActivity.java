// Stand-in for the Android support library's AppCompatActivity, built on the framework Activity:
// the Toolbar becomes the framework action bar, wrapped in the support ActionBar stand-in.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        // Null until setSupportActionBar, whatever the theme.
        return supportActionBar;
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        ActionMode mode = new ActionMode(callback);
        return startActionMode(mode) != null ? mode : null;
    }
}
