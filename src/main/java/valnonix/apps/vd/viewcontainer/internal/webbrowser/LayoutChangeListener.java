/*
 * Re-renders every tab card when the tab strip container changes size. It compares against the
 * last seen width and height, so layout passes that keep the same size do nothing. Starting at 0
 * by 0 makes the first laid-out size always trigger a refresh.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.ViewTreeObserver;

import java.util.Iterator;

final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TabManager tabManager;

    private int lastHeight;

    private int lastWidth;

    LayoutChangeListener(TabManager tabManager) {
        lastHeight = 0;
        lastWidth = 0;
        this.tabManager = tabManager;
    }

    @Override
    public void onGlobalLayout() {
        if ((lastWidth != tabManager.tabsContainer.getWidth())
                || (lastHeight != tabManager.tabsContainer.getHeight())) {
            lastWidth = tabManager.tabsContainer.getWidth();
            lastHeight = tabManager.tabsContainer.getHeight();

            for (Iterator iterator = tabManager.tabs.iterator(); iterator.hasNext();) {
                ((BrowserTab) iterator.next()).refresh();
            }
        }
    }

}
