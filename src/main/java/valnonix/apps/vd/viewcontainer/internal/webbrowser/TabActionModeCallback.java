/*
 * Action mode shown while the tab strip is open, offering add tab and remove all tabs; ending the
 * mode also hides the strip.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Iterator;

import valnonix.apps.vd.R;

final class TabActionModeCallback implements ActionMode.Callback {

    final TabManager tabManager;

    TabActionModeCallback(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        actionMode.getMenuInflater().inflate(R.menu.browser_vc_tabs_actions, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false reports that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.addTab:
                tabManager.addTab();
                break;
            case R.id.removeAllTabs:
                // Only the current tab is paused before destruction, since it alone holds the
                // toolbar URL field and a resumed WebView.
                BrowserTab currentTab = tabManager.getCurrentTab();
                for (Iterator iterator = tabManager.tabs.iterator(); iterator.hasNext();) {
                    BrowserTab tmpTab = (BrowserTab) iterator.next();
                    if (tmpTab == currentTab) {
                        tmpTab.pause();
                    }
                    tmpTab.destroy();
                }
                // The old WebView stays in the browser container until addTab, through
                // switchToTab, finds no current tab in the cleared list and replaces the
                // container's views with the new tab's WebView.
                tabManager.tabsContainer.removeAllViews();
                tabManager.tabs.clear();
                tabManager.addTab();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Leaving the action mode by any route closes the tab strip too.
        tabManager.hideTabs();
    }
}
