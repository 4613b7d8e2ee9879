/*
 * Turns a click on a history row into a selection callback on the adapter's listener.
 */
package valnonix.apps.vd.viewcontainer.internal.webbrowser;

import android.view.View;

final class HistoryItemClickListener implements View.OnClickListener {

	final HistoryAdapter adapter;

	HistoryItemClickListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view's tag must hold a HistoryViewHolder; the URL passed on is the text that
		// row shows.
		String url = ((HistoryViewHolder) v.getTag()).urlView.getText().toString();
		adapter.listener.onItemSelected(url);
	}

}
