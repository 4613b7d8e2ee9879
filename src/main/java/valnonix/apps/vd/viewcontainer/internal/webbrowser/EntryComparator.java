/*
 * Orders history items so bookmarked ones come first; within each group, items sort by the domain
 * string of their entry.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import java.util.Comparator;

final class EntryComparator implements Comparator {

	@Override
	public final int compare(Object lhs, Object rhs) {
		// The comparator is raw, so any argument that is not a HistoryItem fails here with
		// ClassCastException.
		final HistoryItem e1 = (HistoryItem) lhs;
		final HistoryItem e2 = (HistoryItem) rhs;

		return (e1.isBookmarked() && !e2.isBookmarked()) ? -1
				: ((!e1.isBookmarked() && e2.isBookmarked()) ? 1
						: e1.getEntry().getDomain().compareTo(e2.getEntry().getDomain()));
	}
}
