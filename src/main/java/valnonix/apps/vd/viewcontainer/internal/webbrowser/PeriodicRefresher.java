package valnonix.apps.vd.viewcontainer.internal.webbrowser;

final class PeriodicRefresher implements Runnable {

    final TabManager tabManager;

    private PeriodicRefresher(TabManager tabManager1) {
        tabManager = tabManager1;
    }

    PeriodicRefresher(TabManager tabManager1, byte unused) {
        this(tabManager1);
    }

    @Override
    public void run() {
        tabManager.handler.postDelayed(tabManager.refreshTask, 1000L);
        tabManager.handler.obtainMessage();

        BrowserTab webViewTab = tabManager.getCurrentTab();

        if (webViewTab != null) {
            webViewTab.refresh();
        }
    }

}
