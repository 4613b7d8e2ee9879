/*
 * Wraps one browser tab: its WebView, a thumbnail card (screenshot, title and close button)
 * inflated from a layout, and a per-tab pending navigation. The tab saves each detected URL or
 * URL-plus-playlist in its own PendingNavigation. It forwards that state to the shared
 * BrowserUrlController only while selected, and resume replays the saved state into the
 * controller. Resume also puts the tab's URL field into the toolbar and pause removes it, while
 * the selected flag drives the title styling and gates every call into the controller.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import valnonix.apps.vd.R;
import valnonix.apps.vd.common.Layouts;
import com.iheartradio.m3u8.data.MasterPlaylist;
import valnonix.apps.vd.toolbar.ToolbarController;

public final class BrowserTab {

    WebView webView;

    ImageView screenShotView;

    FrameLayout emptyScreenShotView;

    boolean screenShotEnabled;

    private View rootView;

    private TextView titleView;

    private EditText urlField;

    private TextView closeButton;

    private BrowserUrlController controller;

    int orientation;

    private boolean selected = false;

    private boolean urlLoaded = false;

    ThumbnailRenderer screenshotRenderer;

    /**
     * This tab's own copy of the last detected URL or playlist, kept so the state survives while
     * another tab owns the shared controller.
     */
    private PendingNavigation pendingNavigation = new PendingNavigation();

    private ToolbarController toolbarController;

    public BrowserTab(
            ToolbarController toolbarController,
            LayoutInflater inflater,
            WebViewFactory webViewFactory,
            UrlFieldProvider urlFieldProvider,
            ThumbnailRenderer screenshotRenderer,
            boolean screenShotEnabled,
            BrowserUrlController controller,
            View.OnClickListener screenShotListener,
            View.OnClickListener closeListener) {
        this.toolbarController = toolbarController;
        webView = webViewFactory.createWebView();
        urlField = urlFieldProvider.getUrlField();
        this.controller = controller;

        // Inflated without a parent, so the layout params are set explicitly on the next line.
        rootView = inflater.inflate(R.layout.browser_vc_tab, null);
        rootView.setLayoutParams(Layouts.MATCH_PARENT);
        titleView = (TextView) rootView.findViewById(R.id.title);

        screenShotView = (ImageView) rootView.findViewById(R.id.screenShot);
        // The screenshot and its empty placeholder get the same listener, so a tap on either one
        // selects the tab.
        screenShotView.setOnClickListener(screenShotListener);

        emptyScreenShotView = (FrameLayout) rootView.findViewById(R.id.emptyScreenShotView);
        emptyScreenShotView.setOnClickListener(screenShotListener);

        closeButton = (TextView) rootView.findViewById(R.id.closeTab);
        closeButton.setOnClickListener(closeListener);

        this.screenshotRenderer = screenshotRenderer;
        this.screenShotEnabled = screenShotEnabled;
        this.orientation = getOrientation();

        // A tab whose factory loads the home page counts as having loaded content from the start;
        // otherwise the flag stays false until loadUrl runs.
        this.urlLoaded = webViewFactory.isLoadHomePage();
    }

    public WebView getWebView() {
        return webView;
    }

    public void resume() {
        webView.onResume();
        // Selection is set before the replay below, because navigateTo and the other setters only
        // reach the controller while the tab is selected; the URL field takes the full toolbar
        // width.
        setSelected(true);

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT);
        toolbarController.replaceView(urlField, layoutParams);

        // All tabs share one controller, so it is overwritten with this tab's state, or cleared
        // when the tab has none, leaving nothing from the tab shown before.
        if (pendingNavigation.hasState()) {
            if (pendingNavigation.hasUrlAndPlaylist()) {
                controller.setUrlWithPlaylist(pendingNavigation.url, pendingNavigation.playlist);
            } else if (pendingNavigation.hasUrlOnly()) {
                controller.setUrl(pendingNavigation.url);
            }
        } else {
            controller.clearUrl();
        }
    }

    public void pause() {
        webView.onPause();
        setSelected(false);

        // Undoes the toolbar replacement made in resume, so pause and resume are expected to
        // alternate.
        toolbarController.removeView(urlField);
    }

    public void destroy() {
        webView.destroy();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
        urlLoaded = true;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public String getPageTitle() {
        String title = webView.getTitle();
        // Returns an empty string instead of null, for example before the first page has a title,
        // so callers never see null.
        return (title != null) ? title : "";
    }

    public String getPageUrl() {
        String url = webView.getUrl();
        return (url != null) ? url : "";
    }

    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    public void setUserAgent(String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }

    public void clearData() {
        // The true argument also deletes the cache files on disk, not only the in-memory cache.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearMatches();
        webView.clearSslPreferences();
    }

    public boolean isUrlLoaded() {
        return urlLoaded;
    }

    /**
     * Matches by view identity against either the screenshot or its placeholder, since both carry
     * the select listener.
     */
    public boolean isScreenShotView(View view) {
        return rootView.findViewById(R.id.screenShot) == view
                || rootView.findViewById(R.id.emptyScreenShotView) == view;
    }

    public boolean isCloseButton(View view) {
        return rootView.findViewById(R.id.closeTab) == view;
    }

    public boolean isOwnWebView(WebView webView) {
        return this.webView == webView;
    }

    public View getView() {
        // The screenshot and title are filled lazily on first display; later updates come from
        // refresh.
        if (screenShotView.getDrawable() == null) {
            scheduleScreenShot();
        }

        if (titleView.getText().length() == 0) {
            updateTitle();
        }

        return rootView;
    }

    public void refresh() {
        scheduleScreenShot();
        updateTitle();
    }

    public void resetState() {
        clearState();
    }

    public void reloadPage() {
        if (selected) {
            // The tab drops its own copy first, so a later resume will not replay it. The
            // controller still holds the state and acts on it: a playlist opens the media dialog,
            // and a plain URL starts a download.
            pendingNavigation.clear();
            controller.handlePendingUrl();
        }
    }

    public void navigateTo(String url) {
        // The state is always saved, but it is pushed to the controller only while this tab is
        // selected; otherwise resume pushes it later.
        pendingNavigation.setUrl(url);
        if (selected) {
            controller.setUrl(url);
        }
    }

    public void navigateWithPlaylist(String url, MasterPlaylist playlist) {
        pendingNavigation.setUrlWithPlaylist(url, playlist);
        if (selected) {
            controller.setUrlWithPlaylist(url, playlist);
        }
    }

    public void clearState() {
        pendingNavigation.clear();
        if (selected) {
            controller.clearUrl();
        }
    }

    public boolean hasPendingNavigation() {
        return pendingNavigation.hasState();
    }

    private void setSelected(boolean selected) {
        // Restyles only when the value changes; the title and close button share the selected or
        // unselected color, and the title is bold only when selected.
        if (this.selected != selected) {
            Context context = titleView.getContext();
            int color = ContextCompat.getColor(context,
                    selected ? R.color.tabTitleSelectedColor : R.color.tabTitleUnselectedColor);

            titleView.setTextColor(color);
            titleView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            closeButton.setTextColor(color);

            this.selected = selected;
        }
    }

    private void updateTitle() {
        titleView.setText(getPageTitle());
    }

    private void scheduleScreenShot() {
        // Posted to the view's message queue, so the capture runs later on the UI thread rather
        // than inline.
        screenShotView.post(new TabRefreshTask(this));
    }

    int getOrientation() {
        // Reads the current configuration orientation; the constructor stores it in the
        // orientation field.
        return emptyScreenShotView.getResources().getConfiguration().orientation;
    }
}
