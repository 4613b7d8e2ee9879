/*
 * Manages the bookmarks panel in the activity's layout. It shows or hides the container and fills
 * its table with one row per stored bookmark, each with an icon, a title, open handlers and a
 * remove handler. Views are looked up lazily on the first toggle or hide, which also builds the
 * list. Before that, isVisible returns false and refreshList does nothing. Page icons reported by
 * the browser are saved to the matching bookmark, and the list is rebuilt to show them.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.database.DaoProvider;
import valnonix.apps.vd.database.dao.BookmarkDao;

public final class BookmarksPanel {
    private Activity activity;
    private TableLayout table;
    private ViewGroup container;
    TabManager tabManager;

    public BookmarksPanel(Activity activity, TabManager tabManager) {
        this.activity = activity;
        this.tabManager = tabManager;
    }

    public final void updateIcon(String pageUrl, Bitmap icon) {
        BookmarkDao dao = DaoProvider.getBookmarkDao();
        // Pages with no bookmark found for their URL are ignored, and the list is not rebuilt.
        BookmarkItem bmi = dao.findByUrl(pageUrl);

        if (bmi != null) {
            dao.updateThumbnail(bmi.getId(), icon);
            // refreshList returns early if the panel was never opened. The stored icon then
            // appears when the list is first built.
            refreshList();
        }
    }

    public final boolean isVisible() {
        return (container != null) && (container.getVisibility() == View.VISIBLE);
    }

    public final void toggle() {
        ensureInitialized();
        // Any state other than GONE, including INVISIBLE, switches to GONE.
        container.setVisibility((container.getVisibility() == View.GONE) ? View.VISIBLE : View.GONE);
    }

    public final void hide() {
        ensureInitialized();
        container.setVisibility(View.GONE);
    }

    private void ensureInitialized() {
        // Runs once, because container stays set after the first lookup. The add button and its
        // text share one listener, so both trigger the same handler.
        if (container == null) {
            container = (ViewGroup) activity.findViewById(R.id.bookmarksContainer);
            table = (TableLayout) container.findViewById(R.id.bookmarksTable);
            AddBookmarkClickListener listener = new AddBookmarkClickListener(this);
            container.findViewById(R.id.addButton).setOnClickListener(listener);
            container.findViewById(R.id.addText).setOnClickListener(listener);
            refreshList();
        }
    }

    final void refreshList() {
        // table is null until ensureInitialized has run, so icon updates that arrive before the
        // panel was opened skip the rebuild.
        if (table != null) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            BookmarkDao dao = DaoProvider.getBookmarkDao();
            List bookmarks = dao.getBookmarks();
            if (table != null) {
                // Rows are rebuilt from scratch on each refresh rather than updated, so the table
                // mirrors the DAO's current list.
                table.removeAllViews();
            }

            for (Object bookmark : bookmarks) {
                BookmarkItem bmi = (BookmarkItem) bookmark;
                // Each row is inflated without a parent, then added to the table below. The icon
                // and the title share one listener carrying this bookmark; the remove button gets
                // its own.
                TableRow row = (TableRow) layoutInflater.inflate(R.layout.bookmark_list_item, null);
                ImageView icon = (ImageView) row.findViewById(R.id.icon);
                icon.setImageBitmap(bmi.getIcon());
                TextView filename = (TextView) row.findViewById(R.id.filename);
                filename.setText(bmi.getTitle());
                BookmarkItemClickListener listener = new BookmarkItemClickListener(this, bmi);
                row.findViewById(R.id.icon).setOnClickListener(listener);
                row.findViewById(R.id.filename).setOnClickListener(listener);
                row.findViewById(R.id.removeButton).setOnClickListener(new RemoveBookmarkClickListener(this, bmi));
                table.addView(row);
            }

            table.requestLayout();
        }
    }
}
