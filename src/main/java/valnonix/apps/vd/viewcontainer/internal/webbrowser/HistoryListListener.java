/*
 * Callbacks from the history list for rows shown, no rows left, or a url picked.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

public interface HistoryListListener {

	void onListShown();

	void onListEmpty();

	void onItemSelected(String url);

}
