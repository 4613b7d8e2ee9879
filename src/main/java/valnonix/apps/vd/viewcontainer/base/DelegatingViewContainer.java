package valnonix.apps.vd.viewcontainer.base;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import valnonix.apps.vd.viewcontainer.ViewContainer;

public abstract class DelegatingViewContainer implements ViewContainer {
    private ViewContainer delegate;

    @Override
    public final void onStart2() {
        ensureDelegate();
        delegate.onStart2();
    }

    @Override
    public final void onResume2() {
        if (hasDelegate()) {
            delegate.onResume2();
        }
    }

    @Override
    public final void onPause2() {
        if (hasDelegate()) {
            delegate.onPause2();
        }
    }

    @Override
    public final void onStop2() {
        if (hasDelegate()) {
            delegate.onStop2();
        }
    }

    @Override
    public final void onDestroy2() {
        if (hasDelegate()) {
            delegate.onDestroy2();
        }
    }

    @Override
    public final boolean onBackPressed2() {
        return hasDelegate() ? delegate.onBackPressed2() : false;
    }

    @Override
    public final boolean onCreateOptionsMenu2(Menu paramMenu) {
        return hasDelegate() ? delegate.onCreateOptionsMenu2(paramMenu) : false;
    }

    @Override
    public final boolean onOptionsItemSelected2(MenuItem paramMenuItem) {
        return hasDelegate() ? delegate.onOptionsItemSelected2(paramMenuItem) : false;
    }

    @Override
    public final void setBlocked(boolean blocked) {
        if (hasDelegate()) {
            delegate.setBlocked(blocked);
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
        return hasDelegate() ? delegate.isDestroyed() : true;
    }

    @Override
    public final View getView() {
        ensureDelegate();
        return delegate.getView();
    }

    protected abstract ViewContainer createDelegate();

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
