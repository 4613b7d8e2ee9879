/*
 * Backs the history suggestion list. reloadItems merges stored bookmarks and history entries into
 * one sorted list, filterItems narrows it through a HistoryFilter, and getView draws each visible
 * row with the matched part of its title and url in bold accent colour. allItems and visibleItems
 * are shared with HistoryFilter, guarded by this adapter's monitor. The filter swaps in a new
 * visibleItems when it publishes. Row clicks go to one shared HistoryItemClickListener, and the
 * HistoryListListener hears whether a filter pass left rows or none.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import valnonix.apps.vd.R;
import valnonix.apps.vd.bookmark.BookmarkItem;
import valnonix.apps.vd.bookmark.SiteEntry;
import valnonix.apps.vd.common.Pair;
import valnonix.apps.vd.database.DaoProvider;

public final class HistoryAdapter extends BaseAdapter {

	HistoryListListener listener;
	private FragmentActivity activity;

	private HistoryItemClickListener itemClickListener = new HistoryItemClickListener(this);
	private ForegroundColorSpan matchColorSpan;
	private StyleSpan matchSpan;

	/**
	 * After reloadItems, visibleItems is the same list object as allItems until the filter
	 * publishes a new one.
	 */
	List allItems = new ArrayList();
	List visibleItems = new ArrayList();
	/**
	 * A single instance, shared by every adapter, orders the merged items.
	 */
	private static Comparator sorter = new EntryComparator();
	private HistoryFilter filter = new HistoryFilter(this);

	public HistoryAdapter(FragmentActivity activity, HistoryListListener listener) {
		this.activity = activity;
		this.listener = listener;
		matchColorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.accentColor));
		matchSpan = new StyleSpan(Typeface.BOLD);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given. The click listener and the holder
		// of child views are attached at that point, so recycled rows reuse them.
		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.browser_vc_history_item, null);
			final HistoryViewHolder holder = new HistoryViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.urlView = (TextView) convertView.findViewById(R.id.url);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		}
		final HistoryItem entry = getItemAt(position);
		final HistoryViewHolder holder = ((HistoryViewHolder) convertView.getTag());
		highlightMatch(holder.titleView, entry.getTitleHighlight(), entry.getEntry().getTitle());
		highlightMatch(holder.urlView, entry.getUrlHighlight(), entry.getEntry().getPageUrl());

		// The icon depends only on whether the item came from the bookmarks.
		holder.iconView.setImageResource(entry.isBookmarked() ? R.drawable.ic_history_bookmark_icon : R.drawable.ic_history_default_icon);
		return convertView;
	}

	/**
	 * highlight holds a start and an end-exclusive index into text; e.g. (0, 3) on "Example"
	 * colours and bolds "Exa". A null highlight shows plain text.
	 */
	private void highlightMatch(TextView textView, Pair highlight, String text) {
		if (highlight != null) {
			final Spannable spanText = new SpannableString(text);
			spanText.setSpan(matchColorSpan, (Integer) highlight.getFirst(), (Integer) highlight.getSecond(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanText.setSpan(matchSpan, (Integer) highlight.getFirst(), (Integer) highlight.getSecond(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spanText);
		} else {
			textView.setText(text);
		}
	}

	@Override
	public final int getCount() {
		return visibleItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	private HistoryItem getItemAt(int position) {
		return (HistoryItem) visibleItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reloaded or filtered.
		return position;
	}

	public final void reloadItems() {
		// This is the same monitor HistoryFilter locks, so a filter pass copies either the old
		// lists or the new ones, never a half-built pair.
		synchronized (this) {

			// Forgets the previous query, so the next filter pass searches all items instead of
			// narrowing the old results.
			filter.resetFilter();

			// The set relies on HistoryItem.equals, which compares only the SiteEntry. Bookmarks
			// go in first, and HashSet.add refuses an equal item, so the bookmarked version with
			// its bookmark icon wins over a matching history entry.
			HashSet set = new HashSet();
			for (BookmarkItem entry : DaoProvider.getBookmarkDao().getBookmarks()) {
				set.add(new HistoryItem(new SiteEntry(entry.getTitle(), entry.getPageUrl()), true));
			}
			for (SiteEntry siteEntry : DaoProvider.getHistoryDao().getEntries()) {
				set.add(new HistoryItem(siteEntry, false));
			}

			ArrayList entries = new ArrayList(set);
			Collections.sort(entries, sorter);
			allItems = entries;
			visibleItems = allItems;
		}
		HistoryAdapter.this.notifyDataSetChanged();
	}

	public final void clearItems() {
		synchronized (this) {
			filter.resetFilter();
			// Both lists are cleared; after a reload they are one object, and after filtering they
			// are separate.
			allItems.clear();
			visibleItems.clear();
		}
		HistoryAdapter.this.notifyDataSetChanged();
	}

	public final void filterItems(CharSequence constraint) {
		filter.filter(constraint);
	}

}
