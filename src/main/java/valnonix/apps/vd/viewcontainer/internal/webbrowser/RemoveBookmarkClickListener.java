/*
 * On a click, deletes one bookmark through the bookmark DAO and then asks the owning
 * BookmarksPanel to refresh its list.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;

import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.database.DaoProvider;

final class RemoveBookmarkClickListener implements View.OnClickListener {

	private BookmarkItem entry;
	final BookmarksPanel controller;

	public RemoveBookmarkClickListener(BookmarksPanel controller, BookmarkItem entry) {
		this.controller = controller;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		DaoProvider.getBookmarkDao().removeBookmark(entry);
		// The refresh comes after the removal, so the reloaded list no longer contains the deleted
		// entry.
		controller.refreshList();
	}

}
