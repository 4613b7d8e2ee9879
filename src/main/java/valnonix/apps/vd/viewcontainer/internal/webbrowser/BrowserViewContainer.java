/*
 * Builds and drives the browser screen. The constructor inflates the layout and wires a TabManager
 * to a WebViewFactory whose clients share the bookmarks panel and fullscreen controller. It then
 * sets up the history suggestion list and opens the first tab. Subclasses supply the tab host, the
 * search field and an extra submit listener through three abstract factory methods. createHost
 * runs first in the constructor, before any field here is set, so an override must not rely on
 * them. Lifecycle callbacks save and restore the action bar options and pause or resume the
 * current tab. Back presses close overlays in a fixed order before navigating back.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebViewDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import valnonix.apps.vd.R;
import valnonix.apps.vd.activity.MasterActivity;
import valnonix.apps.vd.common.Settings;
import valnonix.apps.vd.progress.ProgressListener;
import valnonix.apps.vd.toolbar.ToolbarController;
import valnonix.apps.vd.viewcontainer.BaseViewContainer;

/**
 * This is the view for the web browser.
 *
 * <br>
 * This is where the browser's UI is created and events are fired around.
 * This should be seen as the main page of the browser.
 *
 */
public abstract class BrowserViewContainer extends BaseViewContainer {

	private MasterActivity activity;

	/**
	 * The inflated layout root. It is package-visible so helpers such as HistoryPanelListener can
	 * hide the keyboard from it.
	 */
	View browserView;
	/**
	 * Package-visible so the history and search listeners can load urls through it.
	 */
	TabManager webController;
	ToolbarController toolbarController;

	private BookmarksPanel bookmarksPanel;
	private VideoFullscreenController fullscreenController;
	/**
	 * Its adapter is always the HistoryAdapter installed in the constructor, and
	 * getHistoryAdapter's cast depends on that.
	 */
	ListView historyView;

	/**
	 * Holds the action bar display options captured in onStart, so onStop can put back exactly
	 * what was there before.
	 */
	private int savedNavigationMode;

	/**
	 * Constructor for this class.
	 *
	 */
	public BrowserViewContainer(MasterActivity activity, ToolbarController toolbarController, ProgressListener progressListener) {
		final WebBrowserHost host = createHost();

		this.activity = activity;
		this.toolbarController = toolbarController;
		browserView = activity.getLayoutInflater().inflate(R.layout.browser_vc, null, false);
		// The SearchFieldFactory is given this container, so the search field and its listeners
		// are later built through the subclass's abstract methods.
		webController = new TabManager(toolbarController, activity, browserView, new SearchFieldFactory(this), host, new BrowserUrlController(activity));

		// The panel and fullscreen controller must exist before the ChromeClient below, which
		// receives both as arguments.
		bookmarksPanel = new BookmarksPanel(activity, webController);
		fullscreenController = new VideoFullscreenController(browserView, toolbarController);
		webController.setWebViewFactory(new WebViewFactory(activity, webController,
				new ClientWebViewClient(webController),
				new ChromeClient(bookmarksPanel, fullscreenController, progressListener),
				new DownloadHandler()));

		historyView = (ListView) browserView.findViewById(R.id.historyView);
		historyView.setAdapter(new HistoryAdapter(this.activity, new HistoryPanelListener(this)));
		final Drawable divider = historyView.getDivider();
		// Converts 8 dp to pixels for the screen's density, e.g. 16 px at density 2.0. The divider
		// is then inset by that amount on its left and right.
		final int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics());
		historyView.setDivider(new InsetDrawable(divider, pixels, 0, pixels, 0));

		// Opens the favicon store in the app-private "icons" directory; onDestroy removes all its
		// icons again.
		WebIconDatabase.getInstance().open(this.activity.getDir("icons", Context.MODE_PRIVATE).getPath());

		// Comes after setWebViewFactory, so the factory is already on the manager when the first
		// tab is added.
		webController.addTab();
	}

	@Override
	public final Activity getActivity() {
		return activity;
	}

	@Override
	public final void onStart() {
		super.onStart();

		// Read before the calls below change the options; otherwise onStop would restore the
		// altered values.
		savedNavigationMode = activity.getSupportActionBar().getDisplayOptions();
		final android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		activity.setTitle(R.string.browserViewContainerTitle);
		webController.resumeCurrentTab();
	}

	@Override
	public final void onStop() {
		super.onStop();

		final android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
		// Undoes onStart's action bar changes, empties the toolbar and pauses the current tab,
		// which onStart resumes on return.
		actionBar.setDisplayOptions(savedNavigationMode);
		toolbarController.clear();
		webController.pauseCurrentTab();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		// Releases every tab and clears the favicon store opened in the constructor.
		webController.destroyAllTabs();
		WebIconDatabase.getInstance().removeAllIcons();
	}

	@Override
	public final View getView() {
		return browserView;
	}

	@Override
	public final boolean onBackPressed() {
		// Each press undoes only the topmost state, in this order: fullscreen video, the tab list,
		// the bookmarks panel, the history list, then page history. Only when none applies does
		// the base class decide.
		final boolean handled;
		if (fullscreenController.isShowing()) {
			fullscreenController.hide();
			handled = true;
		} else if (webController.isTabsVisible()) {
			webController.hideTabs();
			handled = true;
		} else if (bookmarksPanel.isVisible()) {
			bookmarksPanel.hide();
			handled = true;
		} else if (isHistoryVisible()) {
			hideHistory();
			handled = true;
		} else if (webController.canGoBack()) {
			webController.goBack();
			handled = true;
		} else {
			handled = super.onBackPressed();
		}
		return handled;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// The download item is added only while the tab manager reports a pending navigation. Its
		// string resource id also serves as its item id, which onOptionsItemSelected matches.
		if (webController.hasPendingNavigation()) {
			android.support.v4.view.MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.string.downloadMediaMenuTxt,
					Menu.NONE, R.string.downloadMediaMenuTxt).setIcon(R.drawable.ic_menu_download_ready),
					MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}

		activity.getMenuInflater().inflate(R.menu.browser_vc_actions, menu);

		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		final boolean value;
		switch (item.getItemId()) {
		// Every action in this switch except the download item also closes the history list.
		case R.id.back:
			webController.goBack();
			hideHistory();
			value = true;
			break;
		case R.id.forward:
			webController.goForward();
			hideHistory();
			value = true;
			break;
		case R.id.home:
			webController.loadHomePage();
			hideHistory();
			value = true;
			break;
		case R.id.bookmarks:
			bookmarksPanel.toggle();
			hideHistory();
			value = true;
			break;
		case R.id.tabs:
			webController.toggleTabsVisibility();
			hideHistory();
			value = true;
			break;
		case R.id.clearData:
			// The sync manager instance is created before the cookie manager is used. Lollipop and
			// later use removeAllCookies with no callback; older releases use removeAllCookie.
			CookieSyncManager.createInstance(activity);
			final WebViewDatabase instance = WebViewDatabase.getInstance(activity);
			instance.clearFormData();
			instance.clearUsernamePassword();
			instance.clearHttpAuthUsernamePassword();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().removeAllCookies(null);
			} else {
				CookieManager.getInstance().removeAllCookie();
			}
			webController.clearAllData();
			Toast.makeText(activity, R.string.dataClearedMsg, Toast.LENGTH_SHORT).show();
			hideHistory();
			value = true;
			break;
		// The download item acts by reloading the current tab.
		case R.string.downloadMediaMenuTxt:
			webController.reloadCurrentTab();
			value = true;
			break;
		default:
			value = super.onOptionsItemSelected(item);
		}
		return value;
	}

	/**
	 * Passes the query unchanged to the tab manager's loadUrl.
	 */
	public final void search(String query) {
		webController.loadUrl(query);
	}

	/**
	 * Delegates to the tab manager's updateUserAgent.
	 */
	public final void refresh() {
		webController.updateUserAgent();
	}

	/*
	 * Hides the history suggestions list and clears its items.
	 */
	final void hideHistory() {
		// The list is cleared only when it is visible. SearchTextWatcher reloads the items
		// whenever typing starts with the list hidden.
		if (isHistoryVisible()) {
			historyView.setVisibility(View.GONE);
			getHistoryAdapter().clearItems();
		}
	}

	final boolean isHistoryVisible() {
		return historyView.getVisibility() == View.VISIBLE;
	}

	final HistoryAdapter getHistoryAdapter() {
		// Returns null while historyView is unset; once it is set, the cast holds because the
		// constructor installs a HistoryAdapter.
		return (historyView != null) ? (HistoryAdapter) historyView.getAdapter() : null;
	}

	/**
	 * This method is called at the creation of the browser view.
	 * Create the host of the tabs here.
	 *
	 * @return the WebBrowserHost for the page.
	 */
	protected abstract WebBrowserHost createHost();

	/**
	 * Creates the search field for the view.
	 * This field should be placed where it is viewable at all times.
	 *
	 * @param inflater
	 * @return the search field.
	 */
	protected abstract EditText createSearchField(LayoutInflater inflater);

	/**
	 * @return the listener for the search text field.
	 */
	protected abstract UrlSubmitListener createSearchListener();

	/**
	 * Settings is read on every call, so SearchTextWatcher and HistoryPanelListener pick up a
	 * change at their next event.
	 */
	static boolean isHistoryEnabled() {
		return Settings.isBrowserHistoryEnabled();
	}

}
