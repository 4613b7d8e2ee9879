/*
 * Orders site entries by ascending stored index, so an entry with index 2 comes before one with
 * index 7.
 */
package valnonix.apps.vd.e.a.store;

import valnonix.apps.vd.bookmark.SiteEntry;

import java.util.Comparator;

final class PositionComparator implements Comparator {
    PositionComparator() {
    }

    @Override
    public final int compare(Object x, Object y) {
        SiteEntry lhs = (SiteEntry) x;
        SiteEntry rhs = (SiteEntry) y;
        return lhs.getIndex() - rhs.getIndex();
    }
}
