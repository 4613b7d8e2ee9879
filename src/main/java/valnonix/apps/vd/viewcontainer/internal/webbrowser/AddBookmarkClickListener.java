/*
 * Saves the current tab's page as a bookmark when the attached view is clicked, then has the
 * owning panel redraw its list.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;

import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.util.UrlUtils;

final class AddBookmarkClickListener implements View.OnClickListener {

	final BookmarksPanel controller;

	AddBookmarkClickListener(BookmarksPanel controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		final String title = controller.tabManager.hasTabs() ? controller.tabManager.getCurrentTab().getPageTitle() : "";
		final String url = controller.tabManager.hasTabs() ? controller.tabManager.getCurrentTab().getPageUrl() : "";
		// A page with an empty title is named after its url's host. The third argument is the
		// url's hash code as decimal text, so equal urls give equal values. With no tabs, the
		// title, url and icon all fall back to empty or null.
		final BookmarkItem entry = new BookmarkItem((title.length() > 0) ? title : UrlUtils.getHost(url),
				url, Integer.toString(url.hashCode()), controller.tabManager.hasTabs() ? controller.tabManager.getCurrentTab().getFavicon() : null);
		DaoProvider.getBookmarkDao().addBookmark(entry);
		controller.refreshList();
	}

}
