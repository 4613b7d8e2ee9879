/*
 * Filters history suggestions by a lower-cased substring of the title or url. performFiltering
 * copies the adapter's lists under the adapter's lock, chooses which items to search, and records
 * the match range on each item. publishResults installs the matches as the visible list and tells
 * the adapter's listener whether any are left. lastFilter keeps the last published query, so
 * typing more characters searches only the items already shown.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import valnonix.apps.vd.common.Pair;

final class HistoryFilter extends Filter {

	/**
	 * Null means the next pass must search all items; it is set from the query that was last
	 * published.
	 */
	private String lastFilter;

	final HistoryAdapter adapter;

	HistoryFilter(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	public final void resetFilter() {
		lastFilter = null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		List visibleItems = new ArrayList();
		List allItems = new ArrayList();
		synchronized (adapter) {
			allItems.clear();
			allItems.addAll(adapter.allItems);
			visibleItems.clear();
			visibleItems.addAll(adapter.visibleItems);
		}

		final FilterResults filterResults = new FilterResults();
		if ((constraint != null) && (constraint.length() != 0)) {//Constraint not empty
			final String filter = constraint.toString().toLowerCase();
			// For example, after "goo", typing "goog" searches only the current visible items,
			// since an item that failed "goo" cannot match "goog". Deleting a character or
			// starting a new query searches all items again.
			final boolean filteringWithinTheFirstVisibleItems = (lastFilter != null) && filter.startsWith(lastFilter);
			if (!filteringWithinTheFirstVisibleItems) {
				visibleItems = allItems;
			}
			final List newItems = new ArrayList(visibleItems.size());
			for (final HistoryItem item : (List<HistoryItem>) visibleItems) {
				final boolean titleMatch;
				final boolean urlMatch;

				// Only the title is lower-cased before matching; the url is compared as it is.
				final Pair titleMatchPair = findMatch(item.getEntry().getTitle().toLowerCase(), filter);
				item.setTitleHighlight(titleMatchPair);
				titleMatch = titleMatchPair != null;

				final Pair urlMatchPair = findMatch(item.getEntry().getPageUrl(), filter);
				item.setUrlHighlight(urlMatchPair);
				urlMatch = urlMatchPair != null;

				if (titleMatch || urlMatch) {
					newItems.add(item);
				}
			}

			filterResults.values = newItems;
			filterResults.count = newItems.size();
		} else {//if constraint empty
			// An empty or null query clears every highlight and resets lastFilter, then returns
			// all items.
			clearHighlights(allItems);
			lastFilter = null;
			filterResults.values = allItems;
			filterResults.count = allItems.size();
		}
		return filterResults;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		if ((results != null) && (results.values != null)) {
			// The query is remembered only once its results are shown, for the narrowing test in
			// performFiltering.
			lastFilter = constraint.toString().toLowerCase();
			synchronized (adapter) {
				adapter.visibleItems = (List) results.values;
			}
			adapter.notifyDataSetChanged();
			// The listener is told about the result whether rows remain or none do, so it can show
			// or hide the list.
			if (results.count > 0) {
				adapter.listener.onListShown();
			} else {
				adapter.listener.onListEmpty();
			}
		}
	}

	private static Pair findMatch(String src, String match) {
		final Pair pair;
		// Returns the start and end-exclusive index of the first occurrence, e.g. "ex" in "index"
		// gives (3, 5), or null when there is no match.
		final int start = src.indexOf(match);
		if (start != -1) {
			pair = new Pair(Integer.valueOf(start), Integer.valueOf(start + match.length()));
		} else {
			pair = null;
		}
		return pair;
	}

	private static void clearHighlights(List itemsList) {
		for (Iterator iterator = itemsList.iterator(); iterator.hasNext();) {
			final HistoryItem item = (HistoryItem) iterator.next();
			item.setTitleHighlight(null);
			item.setUrlHighlight(null);
		}
	}

}
