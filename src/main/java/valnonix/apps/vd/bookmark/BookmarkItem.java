/*
 * Holds one bookmark: an id, a title, a page URL, an icon name and the icon bitmap shown for it. A
 * new bookmark that the caller supplies an icon for starts with id -1 until setId assigns one. One
 * that is built from stored data loads its bitmap by icon name through a shared BitmapStorage.
 * Either path falls back to a shared default icon when no bitmap is available.
 */
package valnonix.apps.vd.bookmark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import valnonix.apps.vd.MyApplication;
import valnonix.apps.vd.R;
import valnonix.apps.vd.e.a.store.BitmapStorage;

public final class BookmarkItem {
    // Variables:
    private long id;
    private String iconName;
    private String title;
    private String pageUrl;
    private Bitmap icon;
    // Constants:
    private static final Bitmap DEFAULT_ICON = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources()
            , R.drawable.ic_bookmark_default_icon);
    private static final BitmapStorage iconLoader = new BitmapStorage();
    // Constructors:


    private BookmarkItem(long id, String title, String pageUrl, String iconName, Bitmap icon) {
        this.id = id;
        this.title = title;
        this.pageUrl = pageUrl;
        this.iconName = iconName;
        this.icon = icon;
    }


    public BookmarkItem(String title, String pageUrl, String iconName, Bitmap icon) {
        // -1 marks an id that has not been assigned yet; a null icon is swapped for DEFAULT_ICON.
        this(-1, title, pageUrl, iconName, orDefaultIcon(icon));
    }


    public BookmarkItem(long id, String title, String pageUrl, String iconName) {
        // The icon is looked up by name each time this constructor runs; a null result from the
        // loader falls back to DEFAULT_ICON.
        this(id, title, pageUrl, iconName, orDefaultIcon(iconLoader.load(iconName)));
    }


    public final BookmarkItem copy() {
        // Uses the private constructor so the icon is not re-resolved; the copy holds the same
        // Bitmap instance as the original.
        return new BookmarkItem(id, title, pageUrl, iconName, icon);
    }


    // Getters & Setters:
    public final void setId(long id) {
        this.id = id;
    }


    public final void setIcon(Bitmap icon) {
        this.icon = icon;
    }


    public final long getId() {
        return id;
    }


    public final Bitmap getIcon() {
        return icon;
    }


    public final String getIconName() {
        return iconName;
    }


    public final String getTitle() {
        return title;
    }


    public final String getPageUrl() {
        return pageUrl;
    }


    // Routines:
    private static Bitmap orDefaultIcon(Bitmap icon) {
        return icon == null ? DEFAULT_ICON : icon;
    }
}
