/*
 * Keeps a list of site entries together with a size limit and reports which entries fall beyond
 * that limit, ranked by their stored index. add stores a copy. getEntries and findItem return
 * copies, while getOverflow returns the stored objects themselves. nextPosition gives one past the
 * highest index. getOverflow returns the entries with the lowest index once the list holds more
 * entries than the limit.
 */
package valnonix.apps.vd.e.a.store;

import valnonix.apps.vd.bookmark.SiteEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BoundedList {
    private static final String TAG = BoundedList.class.getSimpleName();
    private static final Comparator ORDER_BY_POSITION = new PositionComparator();
    private int limit;
    private List items = new ArrayList();

    public BoundedList(int limit) {
        this.limit = limit;
    }

    /**
     * Scans every entry for the largest index and adds one; an empty list gives 0, and indexes {0,
     * 3, 1} give 4.
     */
    public final int nextPosition() {
        int biggestPosition = -1;
        for (SiteEntry item : (List<SiteEntry>) this.items) {
            biggestPosition = item.getIndex() > biggestPosition ? item.getIndex() : biggestPosition;
        }
        return biggestPosition + 1;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final boolean isOverLimit() {
        // Only going past the limit counts: with a limit of 5, five entries are not over it and
        // six are.
        return this.items.size() > this.limit;
    }

    public final List getEntries() {
        List names = new ArrayList(this.items.size());
        for (SiteEntry item : (List<SiteEntry>) this.items) {
            names.add(item.copy());
        }
        return names;
    }

    public final SiteEntry findItem(String host) {
        SiteEntry found = findByName(host);
        return found != null ? found.copy() : null;
    }

    public final List getOverflow() {
        if (!isOverLimit()) {
            return new ArrayList();
        }
        // Number of entries beyond the limit; for example, 8 entries with a limit of 5 gives 3,
        // the three with the smallest index.
        int overflow = this.items.size() - this.limit;
        List result = new ArrayList(overflow);
        // A single overflow entry is found with one linear min pass, so the list is not copied and
        // sorted.
        if (overflow == 1) {
            result.add(Collections.min(this.items, ORDER_BY_POSITION));
        } else {
            result.addAll(this.items);
            Collections.sort(result, ORDER_BY_POSITION);
            result = result.subList(0, overflow);
        }
        return result;
    }

    public final boolean contains(SiteEntry entry) {
        return this.items.contains(entry);
    }

    public final void add(SiteEntry entry) {
        // Membership uses SiteEntry.equals, so an entry equal to one already stored is skipped
        // rather than added twice.
        if (!contains(entry)) {
            this.items.add(entry.copy());
        }
    }

    public final void renameItem(String key, String newValue) {
        SiteEntry target = findByName(key);
        if (target != null) {
            target.setTitle(newValue);
        }
    }

    /**
     * Removes only the first entry whose stored index equals position; if none matches, the list
     * stays unchanged.
     */
    public final void removeByPosition(int position) {
        int index = -1;
        for (int i = 0; i < this.items.size(); i++) {
            if (((SiteEntry) this.items.get(i)).getIndex() == position) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            this.items.remove(index);
        }
    }

    public final void clear() {
        this.items.clear();
    }

    private SiteEntry findByName(String name) {
        for (SiteEntry item : (List<SiteEntry>) this.items) {
            // Exact, case-sensitive match on page URL.
            if (item.getPageUrl().equals(name)) {
                return item;
            }
        }
        return null;
    }
}
