/*
 * Contract between the host activity and a screen: lifecycle callbacks, the root view, menu and
 * back handling, and lifecycle state queries.
 */
package valnonix.apps.vd.viewcontainer;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public interface ViewContainer {
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();

    View getView();
    
    boolean onCreateOptionsMenu(Menu menu);
    boolean onOptionsItemSelected(MenuItem item);
    /**
     * Returns true when the container consumed the press.
     */
    boolean onBackPressed();
    
    void onMultiWindowModeChanged(boolean isInMultiWindowMode);
    
    boolean isCreated();
    boolean isStarted();
    boolean isResumed();
    boolean isDestroyed();
}
