/*
 * Builds the search field from the container's subclass, inflated with the toolbar's context. It
 * wires the field so typing drives history suggestions and Enter notifies two submit listeners.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.LayoutInflater;
import android.widget.EditText;

final class SearchFieldFactory implements UrlFieldProvider {

	final BrowserViewContainer container;

	SearchFieldFactory(BrowserViewContainer container) {
		this.container = container;
	}

	@Override
	public final EditText getUrlField() {
		final EditText searchView = container.createSearchField(LayoutInflater.from(container.toolbarController.getContext()));
		searchView.addTextChangedListener(new SearchTextWatcher(container));
		final UrlInputKeyListener listener = new UrlInputKeyListener();
		// SearchSubmitListener is added first, so the history list is already hidden when the
		// subclass listener runs.
		listener.addListener(new SearchSubmitListener(container));
		listener.addListener(container.createSearchListener());
		searchView.setOnKeyListener(listener);
		return searchView;
	}

}
