/*
 * Stores items in a list; a key extractor supplies each item's long id and the payload that is
 * stored or returned. Several items may share one id, so lookups by id return every match and
 * removeById drops them all.
 */
package valnonix.apps.vd.e.a.store;

import java.util.ArrayList;
import java.util.List;

public class KeyedList {
    private KeyExtractor keyExtractor;
    private Filter filter;
    private List items;

    public KeyedList(KeyExtractor keyExtractor) {
        this.filter = new AcceptAllFilter();
        this.items = new ArrayList();
        this.keyExtractor = keyExtractor;
    }

    public final List getAll() {
        return filterItems(this.filter);
    }

    public final List findById(long id) {
        return filterItems(new IdFilter(this.keyExtractor, id));
    }

    public final boolean containsId(long id) {
        Filter filter = new IdFilter(this.keyExtractor, id);
        for (Object item : this.items) {
            if (filter.matches(item)) {
                return true;
            }
        }
        return false;
    }

    public final boolean contains(Object item) {
        return this.items.contains(item);
    }

    public final void add(Object item) {
        if (!contains(item)) {
            // Stores the extractor's payload, not the argument itself; contains checks the
            // argument against stored payloads with equals.
            this.items.add(this.keyExtractor.getPayload(item));
        }
    }

    public final void replace(Object updated) {
        // Only an item already present, by equals, is replaced: the equal element is removed and
        // the new payload is added at the end, so its position changes.
        if (contains(updated)) {
            this.items.remove(updated);
            add(updated);
        }
    }

    public final void removeById(long id) {
        Filter filter = new IdFilter(this.keyExtractor, id);
        List updated = new ArrayList(this.items.size());
        for (Object item : this.items) {
            if (!filter.matches(item)) {
                updated.add(item);
            }
        }
        // Builds a new list of the remaining items and swaps it in, so nothing is removed from the
        // list while iterating over it.
        this.items = updated;
    }

    private List filterItems(Filter filter) {
        List filtered = new ArrayList(this.items.size());
        for (Object item : this.items) {
            if (filter.matches(item)) {
                filtered.add(this.keyExtractor.getPayload(item));
            }
        }
        return filtered;
    }
}
