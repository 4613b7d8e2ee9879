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
    private ToolbarController controller;
    private View customView;

    public VideoFullscreenController(View paramView, ToolbarController paramGuiCallback) {
        this.contentView = (RelativeLayout) paramView.findViewById(R.id.contentView);
        this.videoContainer = (FrameLayout) paramView.findViewById(R.id.videoPlayerView);
        this.controller = paramGuiCallback;
    }

    public final void show(View view, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        this.controller.hide();
        this.customViewCallback = paramCustomViewCallback;
        this.customView = view;
        this.videoContainer.addView(this.customView);
        this.videoContainer.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
        this.videoContainer.bringToFront();
    }

    public final void hide() {
        if (isShowing()) {
            this.customView.setVisibility(View.GONE);
            this.videoContainer.removeView(this.customView);
            this.customView = null;
            this.videoContainer.setVisibility(View.GONE);
            this.customViewCallback.onCustomViewHidden();
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.bringToFront();
            this.controller.show();
        }
    }

    public final boolean isShowing() {
        return this.customView != null;
    }
}
