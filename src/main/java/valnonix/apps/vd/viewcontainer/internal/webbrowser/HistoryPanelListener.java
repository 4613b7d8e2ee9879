/*
 * Connects history list events to the browser container: it shows the list when results exist and
 * history is enabled, hides it when results run out, and loads a picked url.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;

import valnonix.apps.vd.util.KeyboardUtils;

final class HistoryPanelListener implements HistoryListListener {

	final BrowserViewContainer container;

	HistoryPanelListener(BrowserViewContainer container) {
		this.container = container;
	}

	@Override
	public final void onListShown() {
		// A disabled history setting keeps the list hidden even when matches exist.
		if (BrowserViewContainer.isHistoryEnabled() && !container.isHistoryVisible()) {
			container.historyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onListEmpty() {
		container.hideHistory();
	}

	@Override
	public final void onItemSelected(String url) {
		container.webController.loadUrl(url);
		// The list is hidden and the keyboard dismissed after the load starts, so the page is left
		// in view.
		container.hideHistory();
		KeyboardUtils.hide(container.browserView);
	}

}
