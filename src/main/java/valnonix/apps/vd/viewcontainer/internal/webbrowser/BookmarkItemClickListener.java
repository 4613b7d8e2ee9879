/*
 * Opens a chosen bookmark: a click loads its url through the panel's tab manager, closes the
 * bookmarks panel and hides the soft keyboard for the clicked view.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;

import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.util.KeyboardUtils;

final class BookmarkItemClickListener implements View.OnClickListener {

	private BookmarkItem entry;
	final BookmarksPanel controller;

	public BookmarkItemClickListener(BookmarksPanel controller, BookmarkItem entry) {
		this.controller = controller;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		controller.tabManager.loadUrl(entry.getPageUrl());
		controller.hide();
		KeyboardUtils.hide(v);
	}

}
