/*
 * Wraps a SiteEntry for the suggestion list, together with a bookmark flag and the title and url
 * match ranges that HistoryFilter sets.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import valnonix.apps.vd.bookmark.SiteEntry;
import valnonix.apps.vd.common.Pair;

final class HistoryItem {

	private SiteEntry entry;
	private boolean bookmarked;

	/**
	 * Start and end-exclusive index pairs, or null when that field has no match, in which case
	 * getView shows plain text.
	 */
	private Pair titleHighlight;
	private Pair urlHighlight;

	public HistoryItem(SiteEntry entry, boolean bookmarked) {
		this.entry = entry;
		this.bookmarked = bookmarked;
	}

	public final SiteEntry getEntry() {
		return entry;
	}

	public final boolean isBookmarked() {
		return bookmarked;
	}

	public final Pair getTitleHighlight() {
		return titleHighlight;
	}

	public final void setTitleHighlight(Pair titleHighlight) {
		this.titleHighlight = titleHighlight;
	}

	public final Pair getUrlHighlight() {
		return urlHighlight;
	}

	public final void setUrlHighlight(Pair urlHighlight) {
		this.urlHighlight = urlHighlight;
	}

	/**
	 * Equality and hash use only the entry and ignore the flag and highlights, so a bookmark and a
	 * history record with equal entries count as one item in HistoryAdapter's set.
	 */
	@Override
	public final boolean equals(Object o) {
		return (o instanceof HistoryItem) && entry.equals(((HistoryItem) o).entry);
	}

	@Override
	public final int hashCode() {
		return entry.hashCode();
	}

}
