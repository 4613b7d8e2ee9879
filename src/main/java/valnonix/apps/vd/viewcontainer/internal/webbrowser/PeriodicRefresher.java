/*
 * Refreshes the current tab's card about once a second while the tab strip is open.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

final class PeriodicRefresher implements Runnable {

    final TabManager tabManager;

    PeriodicRefresher(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public void run() {
        // Reschedules itself first, using the manager's interval, so the loop keeps running until
        // hideTabs removes the callback.
        tabManager.handler.postDelayed(tabManager.refreshTask, tabManager.refreshIntervalMs);
        tabManager.handler.obtainMessage();

        BrowserTab webViewTab = tabManager.getCurrentTab();

        if (webViewTab != null) {
            webViewTab.refresh();
        }
    }

}
