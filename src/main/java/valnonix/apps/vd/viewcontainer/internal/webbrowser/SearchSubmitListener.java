/*
 * On Enter in the search field, closes the history list; the submitted url is not used here.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

final class SearchSubmitListener implements UrlSubmitListener {

	final BrowserViewContainer container;

	SearchSubmitListener(BrowserViewContainer container) {
		this.container = container;
	}

	@Override
	public final void onUrlSubmit(String url) {
		container.hideHistory();
	}

}
