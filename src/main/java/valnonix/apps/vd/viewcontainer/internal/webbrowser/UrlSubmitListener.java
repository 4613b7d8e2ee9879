package valnonix.apps.vd.viewcontainer.internal.webbrowser;

/**
 * This class is used to mark a listener of a {@link UrlInputKeyListener}.
 *
 */
public interface UrlSubmitListener {

	/**
	 * This is fired by a UrlInputKeyListener when the user presses the "Return" key
	 * for the url field.
	 *
	 */
	void onUrlSubmit(String url);
}
