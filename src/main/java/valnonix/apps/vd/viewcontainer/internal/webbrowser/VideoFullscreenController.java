/*
 * Swaps the page content for the WebView's full-screen video view and back. show hides the toolbar
 * and content and puts the given view into the video container. hide reverses those steps and
 * tells the WebView through the stored callback. A non-null customView is the showing state, so
 * hide does nothing unless show ran first.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import valnonix.apps.vd.R;
import valnonix.apps.vd.toolbar.ToolbarController;

public final class VideoFullscreenController {
    private FrameLayout videoContainer;
    private RelativeLayout contentView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private ToolbarController toolbarController;
    private View customView;

    public VideoFullscreenController(View view, ToolbarController toolbarController) {
        this.contentView = (RelativeLayout) view.findViewById(R.id.contentView);
        this.videoContainer = (FrameLayout) view.findViewById(R.id.videoPlayerView);
        this.toolbarController = toolbarController;
    }

    public final void show(View view, WebChromeClient.CustomViewCallback callback) {
        this.toolbarController.hide();
        this.customViewCallback = callback;
        this.customView = view;
        this.videoContainer.addView(this.customView);
        this.videoContainer.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
        // Raised above its siblings so the video draws over anything else in the parent layout.
        this.videoContainer.bringToFront();
    }

    public final void hide() {
        if (isShowing()) {
            // The steps run in reverse of show: the video view is removed and its container hidden
            // before the content view and toolbar return.
            this.customView.setVisibility(View.GONE);
            this.videoContainer.removeView(this.customView);
            this.customView = null;
            this.videoContainer.setVisibility(View.GONE);
            // Tells the WebView that the custom view is gone.
            this.customViewCallback.onCustomViewHidden();
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.bringToFront();
            this.toolbarController.show();
        }
    }

    public final boolean isShowing() {
        return this.customView != null;
    }
}
