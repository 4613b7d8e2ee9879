/*
 * Owns the list of tabs, the tab strip and the browser and empty containers. The current tab is
 * not stored as an index: it is whichever tab owns the WebView at position 0 of the browser
 * container. switchToTab keeps that container holding exactly that one WebView. Showing the strip
 * starts the periodic refresh, an action mode and a layout listener and locks the drawer, and
 * hideTabs undoes each of these. Navigation events from a WebView are routed to the tab that owns
 * it.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.os.Handler;
import android.support.v7.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.database.DaoProvider;
import com.iheartradio.m3u8.data.MasterPlaylist;
import valnonix.apps.vd.toolbar.ToolbarController;

public final class TabManager {

    /**
     * Raw list of BrowserTab, shared with the listener and callback classes, which cast each
     * element.
     */
    List tabs = new ArrayList();

    LinearLayout tabsContainer;

    private FrameLayout tabsScrollContainer;

    private FrameLayout browserContainer;

    private FrameLayout emptyContainer;

    /**
     * Created on the thread that builds the manager and bound to that thread's looper, so refresh
     * posts run there.
     */
    Handler handler = new Handler();

    private ActionMode actionMode;

    private ThumbnailRenderer thumbnailHelper;

    private ToolbarController toolbarController;

    private MasterActivity activity;

    private WebViewFactory webViewFactory;

    private UrlFieldProvider editTextFactory;

    private BrowserUrlController urlController;

    /**
     * Period in milliseconds between PeriodicRefresher runs.
     */
    final long refreshIntervalMs = 1000;

    private LayoutChangeListener layoutListener;

    private View.OnClickListener selectListener;

    private View.OnClickListener closeListener;

    private ActionMode.Callback actionModeCallback;

    Runnable refreshTask = new PeriodicRefresher(this);

    /**
     * setWebViewFactory must be called before the first addTab, because each new BrowserTab asks
     * the factory for its WebView.
     */
    public TabManager(ToolbarController toolbarController, MasterActivity activity, View bodyView,
            UrlFieldProvider editTextFactory, WebBrowserHost host,
            BrowserUrlController urlController) {
        this.layoutListener = new LayoutChangeListener(this);
        this.selectListener = new TabSelectListener(this);
        this.closeListener = new TabCloseListener(this);
        this.actionModeCallback = new TabActionModeCallback(this);

        this.toolbarController = toolbarController;
        this.activity = activity;

        tabsScrollContainer = (FrameLayout) bodyView.findViewById(R.id.tabsScrollViewContainer);
        tabsContainer = (LinearLayout) bodyView.findViewById(R.id.tabsContainer);
        browserContainer = (FrameLayout) bodyView.findViewById(R.id.browserViewContainer);
        emptyContainer = (FrameLayout) bodyView.findViewById(R.id.emptyViewContainer);

        this.editTextFactory = editTextFactory;
        // One renderer is shared by all tabs; it sizes thumbnails from the browser container or,
        // when that is hidden, from the empty container.
        thumbnailHelper = new ThumbnailRenderer(browserContainer, emptyContainer, host);

        this.urlController = urlController;
    }

    public void setWebViewFactory(WebViewFactory webViewFactory) {
        this.webViewFactory = webViewFactory;
    }

    public void pauseCurrentTab() {
        if (hasTabs()) {
            getCurrentTab().pause();
        }
    }

    public void resumeCurrentTab() {
        if (hasTabs()) {
            getCurrentTab().resume();
        }
    }

    public void destroyAllTabs() {
        // Destroys each WebView and empties both containers and the list, so getCurrentTab returns
        // null afterwards.
        for (Iterator localIterator = tabs.iterator(); localIterator.hasNext();) {
            ((BrowserTab) localIterator.next()).destroy();
        }

        browserContainer.removeAllViews();
        tabsContainer.removeAllViews();
        tabs.clear();
    }

    public void loadUrl(String url) {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            // Pending state is cleared before loading, so a URL detected on the previous page is
            // not offered for the new one.
            tab.clearState();
            tab.loadUrl(url);
            updateBrowserVisibility();
        }
    }

    public void loadHomePage() {
        loadUrl(Settings.getBrowserStartPage());
    }

    public boolean canGoBack() {
        BrowserTab tab = getCurrentTab();
        return (tab != null) && (tab.canGoBack());
    }

    public void goBack() {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            // As in loadUrl, the detected state belongs to the page being left and is cleared.
            tab.clearState();
            tab.goBack();
        }
    }

    public void goForward() {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            tab.clearState();
            tab.goForward();
        }
    }

    public void clearAllData() {
        for (Iterator localIterator = tabs.iterator(); localIterator.hasNext();) {
            ((BrowserTab) localIterator.next()).clearData();
        }

        // Besides the per-WebView data, also clears the stored browsing history.
        DaoProvider.getHistoryDao().clear();
    }

    public void reloadCurrentTab() {
        BrowserTab tab = getCurrentTab();
        if (tab != null) {
            // BrowserTab.reloadPage acts only when the tab is selected.
            tab.reloadPage();
        }
    }

    public void onPageReset(WebView webView) {
        // WebView callbacks find their tab by WebView identity; events from a WebView that no
        // listed tab owns are dropped.
        BrowserTab tab = findTab(webView);
        if (tab != null) {
            tab.resetState();
        }
    }

    public void navigateTab(WebView webView, String url) {
        BrowserTab tab = findTab(webView);
        if (tab != null) {
            tab.navigateTo(url);
        }
    }

    public void navigateTabWithPlaylist(WebView webView, String url, MasterPlaylist playlist) {
        BrowserTab tab = findTab(webView);
        if (tab != null) {
            tab.navigateWithPlaylist(url, playlist);
        }
    }

    public boolean hasPendingNavigation() {
        BrowserTab tab = getCurrentTab();
        return (tab != null) && (tab.hasPendingNavigation());
    }

    public void addTab() {
        BrowserTab tab = new BrowserTab(this.toolbarController, LayoutInflater.from(this.activity),
                this.webViewFactory, this.editTextFactory, this.thumbnailHelper,
                this.isEmptyViewShown(), this.urlController, this.selectListener, this.closeListener);

        tabs.add(tab);
        tabsContainer.addView(tab.getView());
        // The new tab becomes current, and the strip is hidden.
        selectTab(tabs.size() - 1);
    }

    public BrowserTab getCurrentTab() {
        // Returns null when no WebView is shown or when the shown WebView belongs to no listed
        // tab.
        return browserContainer.getChildCount() > 0 ? findTab((WebView) browserContainer.getChildAt(0))
                : null;
    }

    public boolean hasTabs() {
        return tabs.size() > 0;
    }

    public void updateUserAgent() {
        String userAgent = UserAgents.getUserAgent();

        for (Iterator localIterator = tabs.iterator(); localIterator.hasNext();) {
            ((BrowserTab) localIterator.next()).setUserAgent(userAgent);
        }
    }

    public boolean isTabsVisible() {
        return tabsScrollContainer.getVisibility() == View.VISIBLE;
    }

    public void toggleTabsVisibility() {
        if (isTabsVisible()) {
            hideTabs();
        } else if (!isTabsVisible()) {
            tabsScrollContainer.setVisibility(View.VISIBLE);

            // The refresh runs immediately, then PeriodicRefresher reschedules itself every
            // refreshIntervalMs.
            handler.post(refreshTask);

            // Reuses an existing action mode instead of starting a second one.
            if (actionMode == null) {
                this.actionMode = activity.startSupportActionMode(this.actionModeCallback);
            }

            // The listener is added and removed only while the observer is alive, since a dead
            // ViewTreeObserver throws on use.
            if (tabsContainer.getViewTreeObserver().isAlive()) {
                tabsContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            activity.lockDrawer();
        }
    }

    public void hideTabs() {
        if (isTabsVisible()) {
            tabsScrollContainer.setVisibility(View.GONE);

            // Stops the self-rescheduling refresh loop.
            handler.removeCallbacks(refreshTask);

            if (this.actionMode != null) {
                this.actionMode.finish();
                this.actionMode = null;
            }

            if (tabsContainer.getViewTreeObserver().isAlive()) {
                tabsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }

            activity.unlockDrawer();
        }
    }

    public void selectTab(int index) {
        switchToTab(index);
        // hideTabs runs even when the index was invalid and no switch happened.
        hideTabs();
    }

    private void updateBrowserVisibility() {
        // Visibility is managed only when the empty container has content; the empty view stays
        // shown until the current tab has loaded a URL.
        if (isEmptyViewShown()) {
            if (hasTabs() ? getCurrentTab().isUrlLoaded() : false) {
                browserContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            } else {
                browserContainer.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    void switchToTab(int index) {
        BrowserTab tab = getCurrentTab();

        // Selecting the tab already shown does nothing, and neither does an out-of-range index
        // such as -1.
        if (isValidTabIndex(index) && tabs.get(index) != tab) {
            if (tab != null) {
                // The old tab is paused before the new one resumes, so the new tab's URL field
                // replaces the old one in the toolbar and the new tab pushes its own state into
                // the shared controller.
                tab.pause();
            }

            ((BrowserTab) tabs.get(index)).resume();

            // getCurrentTab reads child 0, so the container must hold only the selected WebView.
            browserContainer.removeAllViews();
            browserContainer.addView(((BrowserTab) tabs.get(index)).getWebView());

            updateBrowserVisibility();
        }
    }

    boolean isValidTabIndex(int index) {
        return (index >= 0) && (index < tabs.size());
    }

    private BrowserTab findTab(WebView webView) {
        int i = 0;
        while (i < tabs.size()) {
            if (((BrowserTab) tabs.get(i)).isOwnWebView(webView)) {
                return ((BrowserTab) tabs.get(i));
            }

            ++i;
        }
        return null;
    }

    private boolean isEmptyViewShown() {
        // True when the empty container has any child view.
        return emptyContainer.getChildCount() > 0 ? true : false;
    }

}
