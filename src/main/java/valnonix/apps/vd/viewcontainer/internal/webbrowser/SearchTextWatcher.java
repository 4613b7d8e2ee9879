/*
 * Keeps the history suggestions in step with the search text.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	final BrowserViewContainer container;

	SearchTextWatcher(BrowserViewContainer container) {
		this.container = container;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Items are reloaded from the database only while the list is hidden, which is at the
		// start of typing. After that, every change is filtered. Emptying the field hides the
		// list.
		if (s.length() > 0) {
			if (BrowserViewContainer.isHistoryEnabled() && !container.isHistoryVisible()) {
				container.getHistoryAdapter().reloadItems();
			}
			if (BrowserViewContainer.isHistoryEnabled()) {
				container.getHistoryAdapter().filterItems(s);
			}
		} else {
			container.hideHistory();
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
