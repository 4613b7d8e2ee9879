package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;

import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.util.UrlUtils;

final class OpenHistoryItemListener implements View.OnClickListener {

	final BookmarksPanel controller;

	OpenHistoryItemListener(BookmarksPanel controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		final String title = controller.bookmarkHandler.hasTabs() ? controller.bookmarkHandler.getCurrentTab().getPageTitle() : "";
		final String url = controller.bookmarkHandler.hasTabs() ? controller.bookmarkHandler.getCurrentTab().getPageUrl() : "";
		final BookmarkItem entry = new BookmarkItem((title.length() > 0) ? title : UrlUtils.getHost(url),
				url, Integer.toString(url.hashCode()), controller.bookmarkHandler.hasTabs() ? controller.bookmarkHandler.getCurrentTab().getFavicon() : null);
		DaoProvider.getBookmarkDao().addBookmark(entry);
		controller.refreshList();
	}

}
