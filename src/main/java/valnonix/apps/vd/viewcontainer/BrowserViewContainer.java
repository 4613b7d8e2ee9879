/*
 * Binds the generic web browser container to this app's parts through three factory overrides. The
 * URL field is inflated from browser_vc_url_edit, submitted text goes to SearchSubmitListener, and
 * DefaultWebBrowserHost is the host.
 */
package valnonix.apps.vd.viewcontainer;

import android.view.LayoutInflater;
import android.widget.EditText;

import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.progress.ProgressListener;
import valnonix.apps.vd.toolbar.ToolbarController;
import valnonix.apps.vd.viewcontainer.internal.webbrowser.DefaultWebBrowserHost;
import valnonix.apps.vd.viewcontainer.internal.webbrowser.UrlSubmitListener;
import valnonix.apps.vd.viewcontainer.internal.webbrowser.WebBrowserHost;

/**
 * This class has the same simple name as its superclass in the internal package, so the superclass
 * is written with its fully qualified name.
 */
public class BrowserViewContainer extends valnonix.apps.vd.viewcontainer.internal.webbrowser.BrowserViewContainer {
    public BrowserViewContainer(MasterActivity activity, ToolbarController toolbarController, ProgressListener progressListener) {
        super(activity, toolbarController, progressListener);
    }

    @Override
    protected final EditText createSearchField(final LayoutInflater inflater) {
        // The field is inflated with no parent, so it is not attached anywhere until the caller
        // adds it.
        return ((EditText) inflater.inflate(R.layout.browser_vc_url_edit, null));
    }

    @Override
    protected final UrlSubmitListener createSearchListener() {
        return new SearchSubmitListener(this);
    }

    @Override
    protected final WebBrowserHost createHost() {
        return new DefaultWebBrowserHost();
    }
}
