package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.ViewTreeObserver;

import java.util.Iterator;

final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TabManager tabManager;

    private int lastHeight;

    private int lastWidth;

    private LayoutChangeListener(TabManager tabManager1) {
        lastHeight = 0;
        lastWidth = 0;
        tabManager = tabManager1;
    }

    LayoutChangeListener(TabManager tabManager1, byte unused) {
        this(tabManager1);
    }

    @Override
    public void onGlobalLayout() {
        if ((((LayoutChangeListener) this).lastWidth != tabManager.tabsContainer.getWidth())
                || (((LayoutChangeListener) this).lastHeight != tabManager.tabsContainer.getHeight())) {
            ((LayoutChangeListener) this).lastWidth = tabManager.tabsContainer.getWidth();
            ((LayoutChangeListener) this).lastHeight = tabManager.tabsContainer.getHeight();

            for (Iterator iterator = tabManager.tabs.iterator(); iterator.hasNext();) {
                ((BrowserTab) iterator.next()).refresh();
            }
        }
    }

}
