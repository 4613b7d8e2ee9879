/*
 * Turns text from the browser's address field into a URL to open, or shows a warning instead.
 */
package valnonix.apps.vd.viewcontainer;

import android.net.Uri;

import valnonix.apps.vd.util.UrlUtils;
import valnonix.apps.vd.util.YoutubeUtils;
import valnonix.apps.vd.viewcontainer.internal.webbrowser.UrlSubmitListener;

final class SearchSubmitListener implements UrlSubmitListener {
	final BrowserViewContainer container;
	
	SearchSubmitListener(final BrowserViewContainer container) {
		this.container = container;
	}
    @Override
    public final void onUrlSubmit(final String value) {
        String url = value;
        // For example, "example.com" has no protocol and contains a dot, so it gets the http
        // scheme; "cats" is left as it is here.
        if (!UrlUtils.hasProtocol(url) && url.contains(".")) {
            url = UrlUtils.addHttpScheme(url);
        }

        // YouTube URLs only show a warning and are never loaded.
        if (YoutubeUtils.isYoutubeUrl(url)) {
            YoutubeUtils.showYoutubeWarning(container.getActivity());
        } else {
            // Text with no dot becomes a Google search query, URI-encoded, so "red cats" becomes
            // q=red%20cats.
            if (!url.contains(".")) {
                url = String.format("https://www.google.com/search?q=%s", Uri.encode(url));
            }
            container.search(url);
        }
    }
}
