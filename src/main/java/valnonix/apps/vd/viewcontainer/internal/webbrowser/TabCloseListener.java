/*
 * Closes the tab whose close button was clicked, found by matching the view against each tab. If
 * that tab is current, the next tab is shown first, or the previous one when it is the last tab; a
 * lone tab is only paused. If the list is empty afterwards, a fresh tab is added.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;

final class TabCloseListener implements View.OnClickListener {

    final TabManager tabManager;

    TabCloseListener(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public void onClick(View view) {
        int index = -1;
        for (int i = 0; i < tabManager.tabs.size(); i++) {
            if (((BrowserTab) tabManager.tabs.get(i)).isCloseButton(view)) {
                index = i;
                break;
            }
        }

        if (tabManager.isValidTabIndex(index)) {
            BrowserTab currentTab = tabManager.getCurrentTab();
            BrowserTab tabToClose = (BrowserTab) tabManager.tabs.get(index);
            if (tabToClose == currentTab) {
                if (tabManager.tabs.size() > 1) {
                    // With three tabs, closing the current tab at index 1 shows index 2, and
                    // closing index 2 shows index 1; the switch happens before removal, so the
                    // indexes still match.
                    tabManager.switchToTab((index < (tabManager.tabs.size() - 1)) ? index + 1 : index - 1);
                } else {
                    tabToClose.pause();
                }
            }

            tabToClose.destroy();

            tabManager.tabsContainer.removeView(((BrowserTab) tabManager.tabs.get(index)).getView());
            tabManager.tabs.remove(index);
        }

        if (tabManager.tabs.isEmpty()) {
            tabManager.addTab();
        }
    }

}
