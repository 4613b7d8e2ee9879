/*
 * Holds bookmark items keyed by id. values, get and findByName return copies of the stored items.
 * put stores a copy and ignores an id that is already present, while setBitmap changes the stored
 * item in place.
 */
package valnonix.apps.vd.e.a.store;

import android.graphics.Bitmap;

import valnonix.apps.vd.bookmark.BookmarkItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ItemCache {
    /**
     * LinkedHashMap keeps iteration in first-insertion order, which both values and keys follow.
     */
    private Map items = new LinkedHashMap();

    public final Set keys() {
        // Returns the map's live key view, so removing a key through it also removes the item from
        // the cache.
        return this.items.keySet();
    }

    public final List values() {
        List copy = new ArrayList(this.items.size());
        for (Map.Entry e : (Set<Map.Entry>) this.items.entrySet()) {
            copy.add(((BookmarkItem) e.getValue()).copy());
        }
        return copy;
    }

    public final BookmarkItem get(long key) {
        return containsId(key) ? ((BookmarkItem) this.items.get(Long.valueOf(key))).copy() : null;
    }

    public final BookmarkItem findByName(String name) {
        for (Map.Entry e : (Set<Map.Entry>) this.items.entrySet()) {
            if (((BookmarkItem) e.getValue()).getPageUrl().equals(name)) {
                return ((BookmarkItem) e.getValue()).copy();
            }
        }
        return null;
    }

    public final boolean containsId(long key) {
        return this.items.containsKey(Long.valueOf(key));
    }

    public final boolean contains(BookmarkItem value) {
        for (Map.Entry e : (Set<Map.Entry>) this.items.entrySet()) {
            // Compares by page URL, while put checks for duplicates by id, so two items with
            // different ids and the same URL can both be stored.
            if (((BookmarkItem) e.getValue()).getPageUrl().equals(value.getPageUrl())) {
                return true;
            }
        }
        return false;
    }

    public final void put(BookmarkItem item) {
        if (!containsId(item.getId())) {
            this.items.put(Long.valueOf(item.getId()), item.copy());
        }
    }

    public final void setBitmap(long key, Bitmap bitmap) {
        BookmarkItem item = (BookmarkItem) this.items.get(Long.valueOf(key));
        if (item != null) {
            item.setIcon(bitmap);
        }
    }

    public final void remove(long key) {
        this.items.remove(Long.valueOf(key));
    }
}
