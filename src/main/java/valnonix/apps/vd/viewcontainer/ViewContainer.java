package valnonix.apps.vd.viewcontainer;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public interface ViewContainer {
    void onStart2();
    void onResume2();
    void onPause2();
    void onStop2();
    void onDestroy2();

    View getView();
    
    boolean onCreateOptionsMenu2(Menu menu);
    boolean onOptionsItemSelected2(MenuItem item);
    boolean onBackPressed2();
    
    void setBlocked(boolean b);
    
    boolean isCreated();
    boolean isStarted();
    boolean isResumed();
    boolean isDestroyed();
}
