/*
 * Selects the tab whose screenshot or placeholder was clicked. When no tab matches, the index
 * stays -1, no switch happens, and the tab strip is still hidden.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;

final class TabSelectListener implements View.OnClickListener {

    final TabManager tabManager;

    TabSelectListener(TabManager tabManager) {
        this.tabManager = tabManager;
    }

    @Override
    public void onClick(View view) {
        int index = -1;
        for (int i = 0; i < tabManager.tabs.size(); i++) {
            if (((BrowserTab) tabManager.tabs.get(i)).isScreenShotView(view)) {
                index = i;
                break;
            }
        }
        tabManager.selectTab(index);
    }

}
