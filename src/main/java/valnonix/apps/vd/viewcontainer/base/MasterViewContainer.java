/*
 * Supplies a BrowserViewContainer as the delegate, built from the activity, toolbar controller and
 * progress listener given at construction. It also lets the owner ask that browser to refresh.
 */
package valnonix.apps.vd.viewcontainer.base;

import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.progress.ProgressListener;
import valnonix.apps.vd.toolbar.ToolbarController;
import valnonix.apps.vd.viewcontainer.BrowserViewContainer;
import valnonix.apps.vd.viewcontainer.ViewContainer;

public final class MasterViewContainer extends DelegatingViewContainer {
    private MasterActivity activity;
    private ToolbarController toolbarController;
    private ProgressListener progressListener;

    public MasterViewContainer(MasterActivity activity, ToolbarController toolbarController, ProgressListener progressListener) {
        this.activity = activity;
        this.toolbarController = toolbarController;
        this.progressListener = progressListener;
    }

    /**
     * Does nothing until onStart or getView has created the browser. The cast holds because
     * createDelegate only ever returns a BrowserViewContainer.
     */
    public final void refreshDelegate() {
        BrowserViewContainer vc = (BrowserViewContainer) getDelegate();
        if (vc != null) {
            vc.refresh();
        }
    }

    @Override
    protected final ViewContainer createDelegate() {
        return new BrowserViewContainer(this.activity, this.toolbarController, this.progressListener);
    }

}
