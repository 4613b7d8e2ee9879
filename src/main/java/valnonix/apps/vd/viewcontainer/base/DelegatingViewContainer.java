/*
 * Forwards every ViewContainer lifecycle, menu and state call to a delegate container that a
 * subclass builds lazily through createDelegate. Only onStart and getView create the delegate.
 * Every other call is skipped or returns a default while none exists. A container that was never
 * started therefore reports not created, not started, not resumed and destroyed, and declines back
 * presses and menu events. Once a non-null delegate exists, nothing here replaces or clears it.
 */
package valnonix.apps.vd.viewcontainer.base;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import valnonix.apps.vd.viewcontainer.ViewContainer;

public abstract class DelegatingViewContainer implements ViewContainer {
    /**
     * Null until onStart or getView first runs. It is never reset afterwards, not even by
     * onDestroy.
     */
    private ViewContainer delegate;

    @Override
    public final void onStart() {
        // Building the delegate here means the first start creates the wrapped container, so the
        // later resume, pause and stop calls reach it.
        ensureDelegate();
        delegate.onStart();
    }

    @Override
    public final void onResume() {
        if (hasDelegate()) {
            delegate.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (hasDelegate()) {
            delegate.onPause();
        }
    }

    @Override
    public final void onStop() {
        if (hasDelegate()) {
            delegate.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        if (hasDelegate()) {
            delegate.onDestroy();
        }
    }

    @Override
    public final boolean onBackPressed() {
        return hasDelegate() ? delegate.onBackPressed() : false;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return hasDelegate() ? delegate.onCreateOptionsMenu(menu) : false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return hasDelegate() ? delegate.onOptionsItemSelected(item) : false;
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        if (hasDelegate()) {
            delegate.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public final boolean isCreated() {
        return hasDelegate() ? delegate.isCreated() : false;
    }

    @Override
    public final boolean isStarted() {
        return hasDelegate() ? delegate.isStarted() : false;
    }

    @Override
    public final boolean isResumed() {
        return hasDelegate() ? delegate.isResumed() : false;
    }

    @Override
    public final boolean isDestroyed() {
        // With no delegate the container counts as destroyed, the opposite default to the other
        // state queries.
        return hasDelegate() ? delegate.isDestroyed() : true;
    }

    @Override
    public final View getView() {
        // getView may be called before onStart, so it builds the delegate too and the view can
        // exist before the lifecycle begins.
        ensureDelegate();
        return delegate.getView();
    }

    /**
     * Called only while delegate is null. A null result leaves the container without a delegate,
     * and the next onStart or getView calls this again.
     */
    protected abstract ViewContainer createDelegate();

    /**
     * Returns null until onStart or getView has run.
     */
    protected final ViewContainer getDelegate() {
        return delegate;
    }

    private void ensureDelegate() {
        if (!hasDelegate()) {
            this.delegate = createDelegate();
        }
    }

    private boolean hasDelegate() {
        return this.delegate != null;
    }
}
