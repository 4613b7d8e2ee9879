package valnonix.apps.vd.viewcontainer.internal.webbrowser;

public interface BrowserListener {

	void onListShown();

	void onListEmpty();

	void onItemSelected(String url);

}
