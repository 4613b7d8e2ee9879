package valnonix.apps.vd.viewcontainer.base;

import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.progress.ProgressListener;
import valnonix.apps.vd.toolbar.ToolbarController;
import valnonix.apps.vd.viewcontainer.BrowserViewContainer;
import valnonix.apps.vd.viewcontainer.ViewContainer;

public final class MasterViewContainer extends DelegatingViewContainer {
    private MasterActivity activity;
    private ToolbarController callback;
    private ProgressListener options;

    public MasterViewContainer(MasterActivity paramActivity, ToolbarController paramGuiCallback, ProgressListener paramActionListener) {
        this.activity = paramActivity;
        this.callback = paramGuiCallback;
        this.options = paramActionListener;
    }

    public final void refreshDelegate() {
        BrowserViewContainer vc = (BrowserViewContainer) getDelegate();
        if (vc != null) {
            vc.refresh();
        }
    }

    @Override
    protected final ViewContainer createDelegate() {
        return new BrowserViewContainer(this.activity, this.callback, this.options);
    }

}
