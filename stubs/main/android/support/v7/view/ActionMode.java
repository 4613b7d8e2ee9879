// Stand-in for the Android support library's ActionMode: wraps the framework ActionMode that it starts.
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Unlike the support library's abstract ActionMode, this stub is constructed directly;
 * getMenuInflater and finish work only after onCreateActionMode stores the framework mode.
 */
public class ActionMode implements android.view.ActionMode.Callback {
    private final Callback callback;
    private android.view.ActionMode mode;

    public ActionMode(Callback callback) {
        this.callback = callback;
    }

    public MenuInflater getMenuInflater() {
        return mode.getMenuInflater();
    }

    public void finish() {
        mode.finish();
    }

    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
        this.mode = mode;
        return callback.onCreateActionMode(this, menu);
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
        return callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
        callback.onDestroyActionMode(this);
    }

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
